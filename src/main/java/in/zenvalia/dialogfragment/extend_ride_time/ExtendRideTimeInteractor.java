/*
 * Sends the ride-extension request and passes the outcome to a presenter. callExtendRideTimeApi
 * stores the listener and context, builds the request body, hands it to the shared ApiAuthService
 * and registers itself for that service's callbacks. onSuccess and onFailure then forward to the
 * stored listener, so a request must be made before any callback arrives.
 */
package in.zenvalia.dialogfragment.extend_ride_time;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class ExtendRideTimeInteractor implements IApisCallbacks {
    private Context mContext;
    /**
     * Listener from the most recent request, replaced on each call.
     */
    private onApiCall mListner;

    void callExtendRideTimeApi(String orderId,
                               String startEndTime,
                               String endTime,
                               Context mContext,
                               onApiCall listener){
        this.mListner = listener;
        this.mContext = mContext;
        Map<String,Object> params = new HashMap<>();
        // A fixed status marks the booking as extended; the start and end strings are sent exactly
        // as passed in.
        params.put("booking_status","Ride Extended");
        params.put("extended_ride_start_time",startEndTime);
        params.put("extended_ride_end_time",endTime);
        ApiAuthService.getInstance(this.mContext).extendRideTime(orderId,params);
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    interface onApiCall{
        void onSuccess(Object response,String tag);
        void onFailure(String error);
    }

    @Override
    public void onSuccess(Object response, String tag) {
        switch (tag){
            // Only this tag is handled. A null body becomes a failure with a generic message, and
            // other tags are ignored.
            case "TAG_EXTEND_RIDE":

                if(response != null){
                    mListner.onSuccess(response,"TAG_EXTEND_RIDE");
                }else {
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
