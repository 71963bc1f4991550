/*
 * Sends active-booking API requests through the shared ApiAuthService instance and turns its
 * tagged replies into calls on an onApiCall listener. Each call method first stores the listener
 * and context in fields. It then starts the request and registers this object as the service's
 * callback receiver. onSuccess dispatches on the reply tag, so results go to whichever listener
 * the most recent call stored, and a later call replaces the earlier one.
 */
package in.zenvalia.activity.active_booking;

import android.content.Context;

import in.zenvalia.model.BatteryReplacementRequest;
import in.zenvalia.model.BookingConfig;
import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class ActiveBookingInteractor implements IApisCallbacks {
    /**
     * Both onSuccess and onFailure use this field without a null check, so one of the call methods
     * must have set it before any reply arrives.
     */
    private onApiCall mListener;
    private Context mContext;

    void callGetMyRideBookingDetailsApi(String rideId, Context context, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).getMyRideBookingDetails(rideId, this);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callGetCancellationCharges(Context context, onApiCall mListener){
        this.mListener = mListener;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).getCancellationCharges();
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callGetBatteryReplacementsApi(BatteryReplacementRequest request, Context context,
                                       onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = context;
        // The status is written into the request here, so any status the caller set is
        // overwritten.
        request.setBooking_status("Replacement Requested");
        // The customer id comes from the stored user object; when none is stored, the request
        // keeps whatever customer it already carried.
        UserDetails userObj = new MyPreferences(mContext).getUserObj(context);
        if(userObj != null){
            request.setCustomer(userObj.getUser_id());
        }
        ApiAuthService.getInstance(mContext).getBatteryReplacement(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callBookingCompleteApi( String id, String otpCode, String lat, String lon,
                                Context context, onApiCall mListener){
        this.mListener = mListener;
        this.mContext = context;

        // Body for completing a ride, with a fixed status that marks the booking completed. The id
        // is both put in the map and passed separately to bookingCompleteApi.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("otp_end_ride", otpCode);
        map.put("latitude", lat);
        map.put("longitude", lon);
        map.put("booking_status", "Booking Completed");

        ApiAuthService.getInstance(mContext).bookingCompleteApi(id, map);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callExtendRideTimeApi(String rideId, String startTime, String endTime, String latitude, String longitude,
                               Context mContext, onApiCall mListener){
        this.mListener = mListener;
        this.mContext = mContext;
        // Body for extending a ride with a fixed "Ride Extended" status; the ride id is passed
        // separately, not in the map.
        Map<String, Object> map = new HashMap<>();
        map.put("booking_status", "Ride Extended");
        map.put("extended_ride_start_time", startTime);
        map.put("extended_ride_end_time", endTime);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        ApiAuthService.getInstance(mContext).extendRideTime(rideId, map);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object object, String tag) {
        // A tag with no case here is dropped, so the listener hears neither success nor failure
        // for it. For each handled tag, a null result becomes the generic onFailure message
        // instead of a success.
        switch (tag) {
            case ApiConstants.SEND_REQUEST_BATTERY_REPLACEMENT:
                if(object != null){
                    mListener.onSuccess(object, ApiConstants.SEND_REQUEST_BATTERY_REPLACEMENT);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            // Cancellation charges arrive under BOOKING_CONFIG. They are cast to BookingConfig and
            // go to onSuccessCancellation rather than onSuccess.
            case ApiConstants.BOOKING_CONFIG:
                if(object != null) {
                    mListener.onSuccessCancellation((BookingConfig) object);
                } else{
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            // These literal tags are compared as exact strings, so a reply must carry exactly
            // "TAG_EXTEND_RIDE" or "TAG_BOOKING_COMPLETED" to be handled.
            case "TAG_EXTEND_RIDE":
                if(object != null){
                    mListener.onSuccess(object, "TAG_EXTEND_RIDE");
                } else{
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case "TAG_BOOKING_COMPLETED":
                if(object != null){
                    mListener.onSuccess(object, "TAG_BOOKING_COMPLETED");
                } else{
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.GET_MY_RIDE_BOOKING_DETAILS:
                if (object != null) {
                    mListener.onSuccess(object, ApiConstants.GET_MY_RIDE_BOOKING_DETAILS);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        // Failure messages pass through unchanged and carry no tag, so the listener cannot tell
        // which request failed.
        mListener.onFailure(message);
    }

    /**
     * Callbacks the presenter implements: onSuccess receives the raw reply with its tag, and
     * onSuccessCancellation receives only the cancellation config.
     */
    interface onApiCall {
        public void onSuccess(Object object, String tag);
        public void onFailure(String message);
        public void onSuccessCancellation(BookingConfig bookingConfig);
    }
}
