/*
 * Stand-in for the Paytm payment SDK, which no registry serves. There is no gateway to reach, so
 * it always answers unpaid: startPaymentTransaction shows an Android AlertDialog saying that
 * online payment is unavailable and no money was taken, and when the user closes it reports
 * onTransactionCancel with STATUS "TXN_FAILURE". It never reports a success.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Runs one payment for a PaytmOrder and reports the outcome to a callback. */
public class PaytmPGService {

    /** The message the cancel callback carries. */
    public static final String UNPAID_MESSAGE = "Online payment is not available; nothing was charged.";

    private final boolean mProduction;
    private PaytmOrder mOrder;

    private PaytmPGService(boolean production) {
        mProduction = production;
    }

    /** The service for live payments. */
    public static PaytmPGService getProductionService() {
        return new PaytmPGService(true);
    }

    /** The service for test payments; inURL (may be null) would name the staging host. */
    public static PaytmPGService getStagingService(String inURL) {
        return new PaytmPGService(false);
    }

    /** Sets the order to pay. certificate is a client certificate; callers pass null. */
    public void initialize(PaytmOrder order, Object certificate) {
        mOrder = order;
    }

    /**
     * Starts the payment of the initialized order. The user sees a dialog on context (when it is
     * an Activity) that says the order was not paid; closing it calls
     * callback.onTransactionCancel. Without an Activity the cancel is posted straight away.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader,
                                        boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        String orderId = param("ORDER_ID");
        String amount = param("TXN_AMOUNT");
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("ORDERID", orderId);
        response.putString("TXNAMOUNT", amount);
        response.putString("RESPMSG", UNPAID_MESSAGE);

        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onTransactionCancel(UNPAID_MESSAGE, response);
                }
            });
            return;
        }

        StringBuilder message = new StringBuilder(UNPAID_MESSAGE);
        if (!TextUtils.isEmpty(orderId)) {
            message.append("\n\nOrder: ").append(orderId);
        }
        if (!TextUtils.isEmpty(amount)) {
            message.append("\nAmount: \u20B9 ").append(amount);
        }
        if (!mProduction) {
            message.append("\n(test mode)");
        }
        new AlertDialog.Builder(context)
                .setTitle("Paytm")
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onTransactionCancel(UNPAID_MESSAGE, response);
                    }
                })
                .show();
    }

    private String param(String key) {
        return mOrder != null ? mOrder.getRequestParamMap().get(key) : null;
    }
}
