/*
 * Builds the request body for extending a ride and sends it through the shared ApiAuthService. It
 * registers itself as that service's callback and relays results to the onApiCall listener given
 * with each call. Each call replaces the stored listener and context, so results go to whoever
 * called most recently.
 */
package in.zenvalia.dialogfragment.FinalPaymentSummary;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.IApisCallbacks;
import in.zenvalia.utils.DateFormatUtility;

import java.util.HashMap;
import java.util.Map;

public class FinalPaymentSummaryInteractor implements IApisCallbacks {

    interface onApiCall{
        void onSuccess(Object object, String type);
        void onFailure(String error);
    }

    private onApiCall mListner;
    private Context mContext;

    /**
     * requestId is used as the extended start time. The end time adds extendTime plus previousTime
     * minutes to it: "30" and "15" add 45 minutes. An empty previousTime adds only extendTime. A
     * non-numeric extendTime makes parseInt throw.
     */
    void callExtendRideTimeApi(String rideId,String requestId,String  extendTime, String previousTime, Context mContext, onApiCall onApiCall){
            this.mListner = onApiCall;
            this.mContext = mContext;
            Map<String,Object> data = new HashMap<>();
            data.put("booking_status", "Ride Extended");
            data.put("extended_ride_start_time", requestId);
        data.put("extended_time", extendTime);
        int fromTimeInt = Integer.parseInt(extendTime);
        int additionalTimeInt ;

        if(!TextUtils.isEmpty(previousTime)) {
            additionalTimeInt = Integer.parseInt(previousTime);
            fromTimeInt = fromTimeInt + additionalTimeInt;
        }
        // requestId must match the yyyy-MM-dd HH:mm:ss pattern for the minutes to be added.
        String addedMinutesTime = DateFormatUtility.getInstance().stringAddMinuteToExistingDateFormat(requestId,"yyyy-MM-dd HH:mm:ss",fromTimeInt);

        data.put("extended_ride_end_time", addedMinutesTime);
            ApiAuthService.getInstance(mContext).extendRideTime(rideId,data);
            // After this, the shared service instance reports the result to onSuccess or onFailure
            // below.
            ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String type) {
        // Only "TAG_EXTEND_RIDE" is handled, and other types are ignored. A null response becomes
        // a failure with a fixed apology message.
        switch (type){
            case "TAG_EXTEND_RIDE":
                if(response != null){
                    mListner.onSuccess(response,"TAG_EXTEND_RIDE");
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mListner.onFailure(error);
    }
}
