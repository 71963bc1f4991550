/*
 * Connects the presenter to the shared ApiAuthService. It stores the caller's listener and
 * context, sends the pickup station detail request, and registers itself for the service's
 * callbacks. Responses to that request are passed on as a success. When the returned object is
 * null, they are passed on as a failure with a fixed apology message instead.
 */
package in.zenvalia.activity.vendor_details;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class VendorDetailsInteractor implements IApisCallbacks {

    /**
     * Stored by callGetPickUpStationDetailsApi, which must run before any callback is forwarded
     * through it.
     */
    private onApiCall mListner;
    private Context mContext;

    void callGetPickUpStationDetailsApi(String stationId, String vendorId, Context context, onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).getPickUpStationAddressDetails(stationId, vendorId);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object object, String url) {
        // Only the pickup station details URL is handled; results for any other URL are ignored.
        switch (url) {
            case ApiConstants.GET_PICKUP_STATIONS_ADDRESS_DETAILS:
                if (object != null) {
                    mListner.onSuccess(object, ApiConstants.GET_PICKUP_STATIONS_ADDRESS_DETAILS);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String msg) {
        mListner.onFailure(msg);
    }

    interface onApiCall {
        void onSuccess(Object object, String url);

        void onFailure(String msg);
    }
}
