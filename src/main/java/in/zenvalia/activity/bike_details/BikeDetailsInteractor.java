/*
 * Sends the bike details and KYC verification requests through the shared ApiAuthService and
 * passes the results to the presenter's onApiCall listener. Each call stores the listener and
 * context, starts the request, then registers itself as the service's callback. Responses are
 * routed by their URL constant.
 */
package in.zenvalia.activity.bike_details;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class BikeDetailsInteractor implements IApisCallbacks {
    private Context mContext;
    /**
     * Overwritten by each call, so any response goes to the listener of the latest request.
     */
    private onApiCall mListner;

    /**
     * <p>Apis Callback interface
     */
    interface onApiCall {
        void onFailure(String error);

        void onSuccess(Object obj, String url);
    }

    /**
     * <p>Call Get KYC Verification
     *
     * @param id       bike id
     * @param context  Activity Context
     * @param listener for apis callbacks
     */
    void callGetKycVerificationApi(String id, Context context, onApiCall listener) {
        this.mListner = listener;
        this.mContext = context;
        // The KYC request sends the bike id in a map under "bike_id"; the details request passes
        // the id directly.
        Map<String, Object> params = new HashMap<>();
        params.put("bike_id", id);
        ApiAuthService.getInstance(mContext).getKycVerificationApi(params);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * <p>Call Get Bike Details API
     */
    void callGetBikeDetailsApi(String bikeId, Context context, onApiCall listener) {
        this.mListner = listener;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).getBikeDetails(bikeId);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object obj, String url) {
        // A null result for either known URL is reported as a failure with a fixed message;
        // responses for other URLs are ignored.
        switch (url) {
            case ApiConstants.GET_BIKE_DETAILS:
                if (obj != null)
                    mListner.onSuccess(obj, ApiConstants.GET_BIKE_DETAILS);
                else
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                break;
            case ApiConstants.GET_KYC_VERIFICATION:
                if (obj != null)
                    mListner.onSuccess(obj, ApiConstants.GET_KYC_VERIFICATION);
                else
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mListner.onFailure(error);
    }
}
