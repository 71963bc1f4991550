/*
 * Fetches the vendor's pickup-station addresses through the shared ApiAuthService and reports the
 * result to the onApiCall listener given with the request. Each call replaces the stored listener
 * and context, so only the latest caller is notified.
 */
package in.zenvalia.dialogfragment.drop_location;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class DropLocationInteractor implements IApisCallbacks {

    interface onApiCall {
        void onSuccess(Object response, String url);

        void onFailure(String error);
    }

    private onApiCall mListener;
    private Context mContext;

    void callGetPickUpStationAddressApi(String vendorId, Context mContext, onApiCall onApiCall) {
        this.mListener = onApiCall;
        this.mContext = mContext;
        // The callback is registered on the shared service after the request is issued, and the
        // latest registrant receives the response.
        ApiAuthService.getInstance(this.mContext).getPickUpStationAddressList(vendorId);
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object object, String serviceCode) {
        // Only the pickup-station service code is handled; responses for other codes are ignored.
        switch (serviceCode) {
            case ApiConstants.GET_PICKUP_STATIONS_ADDRESS:
                if (object != null) {
                    mListener.onSuccess(object, ApiConstants.GET_PICKUP_STATIONS_ADDRESS);
                } else {
                    // A null response is turned into a failure with a generic message.
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mListener.onFailure(error);
    }
}
