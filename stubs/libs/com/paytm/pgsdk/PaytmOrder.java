/*
 * Stand-in for the Paytm payment SDK's order, which no registry serves. It only carries the
 * request parameters the server sent (ORDER_ID, TXN_AMOUNT, ...) to PaytmPGService.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/** The parameters of one payment request, as the server built them. */
public class PaytmOrder {

    private final Map<String, String> mRequestParams;

    public PaytmOrder(Map<String, String> requestParams) {
        mRequestParams = requestParams != null ? requestParams : new HashMap<String, String>();
    }

    /** The request parameters; never null. */
    public Map<String, String> getRequestParamMap() {
        return mRequestParams;
    }
}
