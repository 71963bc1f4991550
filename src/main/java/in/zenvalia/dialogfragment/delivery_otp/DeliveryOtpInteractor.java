/*
 * Sends a pickup-station address request through ApiAuthService and relays the outcome to an
 * onApiCall listener. The request method stores the listener and context, issues the call, and
 * then registers this object for the service's callbacks. onSuccess forwards a non-null result
 * tagged with the API name, and onFailure passes the message straight on.
 */
package in.zenvalia.dialogfragment.delivery_otp;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class DeliveryOtpInteractor implements IApisCallbacks {

    /**
     * Must stay a compile-time constant to serve as the case label in onSuccess; results for other
     * API names are ignored.
     */
    private static final String API_USER_PICKUP_STATION_ADDRESS = ApiConstants.GET_PICKUP_STATIONS_ADDRESS;

    interface onApiCall {
        void onSuccess(Object mObject, String mApiName);

        void onFailure(String message);
    }

    private onApiCall mListener;
    private Context mContext;


    /**
     * GET pick up station address list
     * URL: pickup_stations_address
     */
    void callGetPickUpStationAddressApi(String vendorId, Context context, onApiCall listener) {
        mListener = listener;
        mContext = context;
        ApiAuthService.getInstance(mContext).getPickUpStationAddressList(vendorId);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object mObject, String mApiName) {
        switch (mApiName) {
            case API_USER_PICKUP_STATION_ADDRESS:
                if (mObject != null) {
                    mListener.onSuccess(mObject, API_USER_PICKUP_STATION_ADDRESS);
                } else {
                    // A null body for this API is reported as a failure with a fixed apology
                    // message.
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mListener.onFailure(message);
    }
}
