/*
 * Requests the user's rides through the shared ApiAuthService and forwards the result to the
 * presenter's onApiCall listener. The listener and context are stored first, then the request is
 * started and this object is registered as the service callback. A null GET_MY_RIDE reply is
 * reported as a failure with a fixed apology message, and replies for other urls are dropped.
 */
package in.zenvalia.activity.my_ride;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class MyRideInteractor implements IApisCallbacks {
    private onApiCall mListener;
    private Context mContext;

    void callGetMyRidesApi(Context context, onApiCall listener) {
        this.mListener = listener;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).getMyRides();
        ApiAuthService.getInstance(mContext).setApisCallbacks(MyRideInteractor.this);
    }

    @Override
    public void onSuccess(Object response, String url) {
        switch (url) {
            case ApiConstants.GET_MY_RIDE:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_MY_RIDE);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mListener.onFailure(error);
    }

    interface onApiCall {
        void onSuccess(Object response, String url);

        void onFailure(String error);
    }
}
