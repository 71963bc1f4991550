/*
 * Sends the battery-point request and relays its outcome to whoever asked.
 * callGetBatteryPointListApi stores the listener and context, builds the request map and calls
 * ApiAuthService, registering itself for callbacks on that shared instance. onSuccess and
 * onFailure then forward to the stored listener. Because the listener field is overwritten on each
 * call, only the latest caller receives results.
 */
package in.zenvalia.activity.battery_points;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class BatteryPointsInteractor implements IApisCallbacks {
    private onApiCall mListner;
    private Context mContext ;

    void callGetBatteryPointListApi(String vendorId, String latitude, String longitude,Context mContext, onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = mContext ;
        Map<String, Object> request = new HashMap<>();
        // vendor_id is sent only when non-empty, while latitude and longitude are always sent.
        if(!TextUtils.isEmpty(vendorId)){
            request.put("vendor_id", vendorId);
        }
        request.put("latitude", latitude);
        request.put("longitude", longitude);
        ApiAuthService.getInstance(this.mContext).getBatteryPointList(request);
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String tag) {
        switch (tag) {
            // Only the battery-point tag is handled, and other success tags are ignored; a null
            // response becomes a failure carrying a fixed message.
            case ApiConstants.GET_BATTERY_POINT:
                if(response != null)
                    mListner.onSuccess(response,tag);
                else
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        // Every failure is forwarded, whatever request it belongs to.
        mListner.onFailure(message);
    }

    interface onApiCall {
        void onSuccess(Object response, String tag);
        void onFailure(String message);
    }
}
