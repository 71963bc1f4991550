/*
 * Sends the three end-of-ride requests (completing the booking with the end-ride OTP, fetching a
 * payment summary and recording the final payment) through the shared ApiAuthService and relays
 * the results. Each call method builds a parameter map, issues the request, then registers this
 * object as the service's callback. Replies come back through onSuccess or onFailure keyed by a
 * tag and go to the listener saved by the latest call. Because mListener and mContext are
 * overwritten on every call, only the most recent caller receives results, and a null result
 * becomes a generic failure message.
 */
package in.zenvalia.activity.final_booking_summary;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class FinalBookingSummaryInteractor implements IApisCallbacks {

    private onApiCall mListener;
    private Context mContext;

    /**
     * Contract the presenter implements; the tag passed to onSuccess tells it which request the
     * object belongs to.
     */
    interface onApiCall {
        void onSuccess(Object object, String tag);

        void onFailure(String s);
    }

    void callBookingCompleteApi(String id, String otp,
                                Context context, onApiCall listener) {
        mListener = listener;
        mContext = context;

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("otp_end_ride", otp);
        // The status is fixed, so this request always asks to mark the booking completed, whatever
        // its current state.
        params.put("booking_status", "Booking Completed");

        ApiAuthService.getInstance(mContext).bookingCompleteApi(id, params);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callPaymentSummaryApi(String mode, String amount, Context context, onApiCall listener) {
        mListener = listener;
        mContext = context;

        Map<String, Object> params = new HashMap<>();
        params.put("payment_method", mode);
        // The amount is left out when it is null or empty; otherwise "120.50" becomes 120.5f, and
        // a non-numeric string throws NumberFormatException before any request is sent.
        if (!TextUtils.isEmpty(amount)) {
            params.put("amount", Float.parseFloat(amount));
        }

        ApiAuthService.getInstance(mContext).getPaymentSummary(params);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callPayFinalPaymentApi(String bookingId, String paymentMethod, String transactionId,
                                String amountPaid, String convenienceFee, Context context,
                                onApiCall listener) {
        mListener = listener;
        mContext = context;

        Map<String, Object> params = new HashMap<>();
        params.put("booking_id", bookingId);
        params.put("payment_method", paymentMethod);
        params.put("transaction_id", transactionId);
        // Unlike the summary call, the amounts here go to the server as the raw strings received.
        params.put("final_amount_paid", amountPaid);
        params.put("final_processing_fee", convenienceFee);

        ApiAuthService.getInstance(mContext).payFinalPayment(params);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object object, String tag) {
        // Each known tag forwards a non-null result unchanged or turns a null result into a
        // failure; any other tag falls through and the listener is not called.
        switch (tag) {
            case "TAG_BOOKING_COMPLETED":
                if (object != null) {
                    mListener.onSuccess(object, "TAG_BOOKING_COMPLETED");
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.GET_PAYMENT_SUMMARY:
                if (object != null) {
                    mListener.onSuccess(object, ApiConstants.GET_PAYMENT_SUMMARY);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.PAY_FINAL_PAYMENT:
                if (object != null) {
                    mListener.onSuccess(object, ApiConstants.PAY_FINAL_PAYMENT);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        // Server or network error text is passed on unchanged.
        mListener.onFailure(message);
    }
}
