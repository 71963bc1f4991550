/*
 * Sends the battery point details request through the shared ApiAuthService and relays the outcome
 * to the presenter's onApiCall listener. The listener is replaced on each call, so responses go to
 * the latest caller.
 */
package in.zenvalia.activity.battery_point_details;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class BatteryPointDetailsInteractor implements IApisCallbacks {

    private onApiCall mListner;
    private Context mContext;


    //    call battery point details api
    void callGetBatteryPointDetailsApi(String pointId, Context mContext, onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = mContext;
        ApiAuthService.getInstance(this.mContext).getBatteryPointDetails(pointId);
        // Registering this object as the service's callbacks routes the response into onSuccess or
        // onFailure below.
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object data, String api) {
        switch (api) {

            case ApiConstants.GET_BATTERY_POINT_DETAILS:
                // A null payload becomes a failure with a fixed message; tags other than
                // GET_BATTERY_POINT_DETAILS are ignored.
                if (data != null)
                    mListner.onSuccess(data, ApiConstants.GET_BATTERY_POINT_DETAILS);
                else
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mListner.onFailure(error);
    }


    interface onApiCall {
        void onSuccess(Object data, String api);

        void onFailure(String message);
    }
}
