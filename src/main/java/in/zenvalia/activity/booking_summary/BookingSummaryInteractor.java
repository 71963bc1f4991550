/*
 * Sends the booking-summary requests (pickup stations, bike availability, price details) through
 * ApiAuthService and relays the results to the presenter. Each call method first stores the
 * listener and context in fields, then starts the request, then registers this object as the
 * callback receiver, so results go to whichever listener called last. onSuccess routes by the url
 * the service reports and turns a null response into a generic failure message. onFailure passes
 * the service's message through unchanged.
 */
package in.zenvalia.activity.booking_summary;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class BookingSummaryInteractor implements IApisCallbacks {


    //------- variable -------//
    private onApiCall mListener;
    private Context mContext;

    /**
     * The listener is stored before the request starts, so it is already set by the time onSuccess
     * routes a result to it.
     */
    void callGetPickUpStationAddressApi(String id, Context mContext, onApiCall listener) {
        this.mListener = listener;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).getPickUpStationAddressList(id);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callGetBikeAvailabilityApi(String id, String pickUpDate, String dropDate, Context mContext, onApiCall listener) {
        this.mListener = listener;
        this.mContext = mContext;

        // Dates are passed through as given, with no parsing or formatting, under the keys
        // bike_id, start_date and end_date.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("bike_id", id);
        jsonParams.put("start_date", pickUpDate);
        jsonParams.put("end_date", dropDate);
        ApiAuthService.getInstance(mContext).getBikeAvailability(jsonParams);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * Builds one map of all pricing inputs. Every key is put in the map on every call, even when
     * its value is null.
     */
    void callGetPriceDetailsApi(String bike_id,
                                String slabId,
                                String startDate,
                                String endDate,
                                String deliveryMode,
                                String returnMode,
                                String paymentMethod,
                                boolean isDropLocation,
                                boolean isSunOrRainCover,
                                String stationLatitude,
                                String stationLongitude,
                                String homeDeliveryLatitude,
                                String homeDeliveryLongitude,
                                String homePickupLatitude,
                                String homePickupLongitude,
                                Context mContext,
                                onApiCall listener) {

        this.mListener = listener;
        this.mContext = mContext;

        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("bike_id", bike_id);
        jsonParams.put("slab_id", slabId);
        jsonParams.put("start_date_time", startDate);
        jsonParams.put("end_date_time", endDate);
        jsonParams.put("delivery_mode", deliveryMode);

        // return_mode carries the chosen mode only when a separate drop location is used.
        // Otherwise it is sent as an empty string; for example, isDropLocation false with
        // returnMode "home" still sends "".
        if (isDropLocation)
            jsonParams.put("return_mode", returnMode);
        else
            jsonParams.put("return_mode", "");

        jsonParams.put("payment_method", paymentMethod);
        // The two flags go in as Boolean values, while the coordinates stay as the strings they
        // were given.
        jsonParams.put("is_drop_location", isDropLocation);
        jsonParams.put("is_sun_or_rain_cover", isSunOrRainCover);
        jsonParams.put("home_delivery_latitude", homeDeliveryLatitude);
        jsonParams.put("home_delivery_longitude", homeDeliveryLongitude);
        jsonParams.put("home_pickup_latitude", homePickupLatitude);
        jsonParams.put("home_pickup_longitude", homePickupLongitude);
        jsonParams.put("station_latitude", stationLatitude);
        jsonParams.put("station_longitude", stationLongitude);

        ApiAuthService.getInstance(mContext).getPriceDetails(jsonParams);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String url) {

        // A url with no case here is ignored, so the presenter is never called back and its
        // progress dialog stays shown.
        switch (url) {
            case ApiConstants.GET_PICKUP_STATIONS_ADDRESS:
                // A null body becomes a failure with a fixed message, so the presenter receives
                // onSuccess for these three keys only with a non-null response.
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_PICKUP_STATIONS_ADDRESS);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            case ApiConstants.GET_BIKE_AVAILABILITY:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_BIKE_AVAILABILITY);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            case ApiConstants.GET_PRICE_DETAILS:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_PRICE_DETAILS);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mListener.onFailure(message);
    }

    //----------- interface for getting response on success or on failure -------------//
    interface onApiCall {
        /**
         * apiName is one of the ApiConstants keys; the presenter switches on it to choose the cast
         * for response.
         */
        void onSuccess(Object response, String apiName);

        void onFailure(String errorMessage);
    }
}
