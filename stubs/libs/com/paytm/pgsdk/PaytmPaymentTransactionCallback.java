/*
 * Stand-in for the Paytm payment SDK's transaction callback, which no registry serves. The
 * stand-in service only ever calls onTransactionCancel (the payment is never made).
 */
package com.paytm.pgsdk;

import android.os.Bundle;

/** Receives the outcome of PaytmPGService.startPaymentTransaction. */
public interface PaytmPaymentTransactionCallback {

    /** The payment page could not be shown. */
    void someUIErrorOccurred(String inErrorMessage);

    /** The gateway answered; inResponse holds STATUS ("TXN_SUCCESS", "TXN_FAILURE"), TXNID, ... */
    void onTransactionResponse(Bundle inResponse);

    /** There was no network to reach the gateway. */
    void networkNotAvailable();

    /** The gateway refused the merchant's credentials. */
    void clientAuthenticationFailed(String inErrorMessage);

    /** The payment web page failed to load. */
    void onErrorLoadingWebPage(int iErrorCode, String inErrorMessage, String inFailingUrl);

    /** The user left the payment page with Back. */
    void onBackPressedCancelTransaction();

    /** The transaction was cancelled; inResponse describes the unpaid order. */
    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
