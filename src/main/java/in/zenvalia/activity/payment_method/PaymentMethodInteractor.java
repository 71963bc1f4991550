/*
 * Builds request parameters for the payment screen's server calls and relays each outcome to a
 * listener; the calls are price details, payment options, payment summary, bike booking, booking
 * completion and final payment. Every call method first stores the caller's listener and context
 * in fields, then starts the request on ApiAuthService and registers this object through
 * setApisCallbacks. Results then come back through onSuccess and onFailure. Those callbacks use
 * whichever listener was stored last, so a second call made before the first answers sends the
 * first result to the second listener. onSuccess picks the outcome by api tag and turns a null
 * result into a failure message.
 */
package in.zenvalia.activity.payment_method;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.model.BookingRequest;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class PaymentMethodInteractor implements IApisCallbacks {

    /**
     * Listener of the most recent call. Every call method replaces it and both callbacks read it,
     * so it must be set before any result arrives.
     */
    private onApiCall mListener;
    private Context mContext;

    /**
     * Flattens the booking choices into one map under the server's key names. wallet_amount is
     * sent only when isWallet is true. A null or empty coupon code or amount is sent as an empty
     * string, so those keys are always present: for example, couponCode null gives coupon_code "".
     * The station coordinates go out as station_latitude and station_longitude.
     */
    void callGetPriceDetailsApi(String bikeId, String slabId, String startDateTime,
                                          String endDateTime, String deliveryMode, String returnMode,
                                          String paymentMethod,boolean isDropLocation,boolean isSunOrRainCover,
                                          boolean isWallet, String walletAmount, String home_station_latitude, String home_station_longitude,
                                          String home_delivery_latitude, String home_delivery_longitude, String home_pickup_latitude,
                                          String home_pickup_longitude, boolean isCoupon, String couponCode,
                                          String couponAmount, Context mContext,
                                           onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        Map<String, Object> params = new HashMap<>();
        params.put("bike_id", bikeId);
        params.put("slab_id", slabId);
        params.put("start_date_time", startDateTime);
        params.put("end_date_time", endDateTime);
        params.put("delivery_mode", deliveryMode);
        params.put("return_mode", returnMode);
        params.put("payment_method", paymentMethod);
        params.put("is_drop_location", isDropLocation);
        params.put("is_sun_or_rain_cover", isSunOrRainCover);
        params.put("is_wallet", isWallet);
        if (isWallet){
            params.put("wallet_amount", walletAmount);
        }
        params.put("home_delivery_latitude", home_delivery_latitude);
        params.put("home_delivery_longitude", home_delivery_longitude);
        params.put("home_pickup_latitude", home_pickup_latitude);
        params.put("home_pickup_longitude", home_pickup_longitude);

        params.put("station_latitude", home_station_latitude);
        params.put("station_longitude", home_station_longitude);

        params.put("is_coupon", isCoupon);

        if (TextUtils.isEmpty(couponCode)){
            params.put("coupon_code", "");
        }else {
            params.put("coupon_code", couponCode);
        }
        if (TextUtils.isEmpty(couponAmount)){
            params.put("coupon_amount", "");
        }else {
            params.put("coupon_amount", couponAmount);
        }

        ApiAuthService.getInstance(mContext).getPriceDetails(params);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * Sends no parameters; only the listener and context are recorded before the request.
     */
    void callGetPaymentOptionsApi(Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).getPaymentOptionsApi();
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * The amount is parsed to a float only when it is non-empty, so "250.5" becomes 250.5f, while
     * a null or empty amount leaves the key out. A non-numeric amount makes Float.parseFloat throw
     * NumberFormatException before any request is sent. An empty return delivery fee is sent as
     * the string "0", and wallet_amount is added only when isWallet is true.
     */
    void callPaymentSummaryApi(String paymentMethod, String amount, String bookingId, boolean isWallet,
                               String walletAmount, String returnDeliveryFee, Context context,
                               onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = context;
        Map<String, Object> params = new HashMap<>();
        params.put("payment_method", paymentMethod);
        if(!TextUtils.isEmpty(amount)) {
            params.put("amount", Float.parseFloat(amount));
        }
        params.put("booking_id", bookingId);
        if(TextUtils.isEmpty(returnDeliveryFee)){
            params.put("return_delivery_fee", "0");
        }else {
            params.put("return_delivery_fee", returnDeliveryFee);
        }
        params.put("is_wallet", isWallet);
        if (isWallet){
            params.put("wallet_amount", walletAmount);
        }
        ApiAuthService.getInstance(mContext).getPaymentSummary(params);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callBookBikeApi(BookingRequest bookingRequest,
                            Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).bookBike(bookingRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * The booking id is passed both to the request call and in the body under id, together with a
     * fixed booking_status value.
     */
    void callBookingCompleteApi(String bookingId, Context mContext,onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        Map<String, Object> params = new HashMap<>();
        params.put("id", bookingId);
        params.put("booking_status", "Booking Completed");
        ApiAuthService.getInstance(mContext).bookingCompleteApi(bookingId, params);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * The caller builds the whole parameter map, and it is passed on unchanged.
     */
    void callPayFinalPaymentApi(Map<String, Object> params, Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).payFinalPayment(params);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * Contract the presenter implements to receive results: onSuccess carries the response object
     * with the tag of the request it answers, and onFailure carries a displayable message.
     */
    interface onApiCall {

        void onSuccess(Object obj, String apiTag);

        void onFailure(String message);
    }

    @Override
    public void onSuccess(Object obj, String apiTag) {
        switch (apiTag) {
            case ApiConstants.GET_PAYMENT_OPTION:
                if (obj != null) {
                    mListener.onSuccess(obj, ApiConstants.GET_PAYMENT_OPTION);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.GET_PRICE_DETAILS:
                if (obj != null) {
                    mListener.onSuccess(obj, ApiConstants.GET_PRICE_DETAILS);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.BOOK_BIKE:
                if (obj != null) {
                    mListener.onSuccess(obj, ApiConstants.BOOK_BIKE);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.GET_PAYMENT_SUMMARY:
                if (obj != null) {
                    mListener.onSuccess(obj, ApiConstants.GET_PAYMENT_SUMMARY);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.PAY_FINAL_PAYMENT:
                if (obj != null) {
                    mListener.onSuccess(obj, ApiConstants.PAY_FINAL_PAYMENT);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case "TAG_BOOKING_COMPLETED":
                if (obj != null) {
                    mListener.onSuccess(obj, "TAG_BOOKING_COMPLETED");
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String msg) {
        mListener.onFailure(msg);
    }
}
