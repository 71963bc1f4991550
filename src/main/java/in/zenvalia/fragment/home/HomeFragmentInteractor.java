/*
 * Sends the home screen's two network requests through ApiAuthService and passes each outcome to
 * an onApiCall listener supplied by the caller. Each call method stores the listener and context,
 * starts the request, and then registers this object with the service as its callback receiver.
 * The service later calls onSuccess or onFailure on this object. onSuccess picks a branch by
 * endpoint name and turns a null response into a failure with a fixed apology message.
 */
package in.zenvalia.fragment.home;

import android.content.Context;

import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentInteractor implements IApisCallbacks {

    /**
     * Both fields are overwritten on every request, so any response goes to the listener from the
     * most recent call, even if it answers an earlier request.
     */
    private Context mContext;
    private onApiCall mListner;

    interface onApiCall {
        void onSuccess(Object response, String apiEndPoint);

        void onFailure(String message);
    }

    void callGetPickUpPointsApi(String latitude, String longitude, Context context, onApiCall listner) {
        mListner = listner;
        mContext = context;
        ApiAuthService.getInstance(mContext).getPickUpPoints(latitude, longitude);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callSendRequestForServiceApi(String location, String latitude, String longitude,Context context, onApiCall listner) {
        mListner = listner;
        mContext = context;

        // The request body holds the location and coordinates as given. The user key is added only
        // when a stored UserDetails exists; otherwise the request is sent without it.
        Map<String, Object> map = new HashMap<>();
        map.put("location", location);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        UserDetails userDetails  = new MyPreferences(mContext).getUserObj(mContext);
        if (userDetails != null) {
            map.put("user", userDetails.getUser_id());
        }

        ApiAuthService.getInstance(mContext).sendRequestForService(map);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String apiEndPoint) {
        // An endpoint other than the two handled here falls through, and the listener is not
        // notified.
        switch (apiEndPoint) {
            case ApiConstants.GET_PICKUP_POINTS:

                if (response != null) {
                    mListner.onSuccess(response, ApiConstants.GET_PICKUP_POINTS);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            case ApiConstants.SEND_REQUEST_FOR_SERVICE:

                if (response != null) {
                    mListner.onSuccess(response, ApiConstants.SEND_REQUEST_FOR_SERVICE);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;


        }
    }

    @Override
    public void onFailure(String message) {
        mListner.onFailure(message);
    }


}
