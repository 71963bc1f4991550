/*
 * Runs the notification list and delete requests on the shared ApiAuthService instance and relays
 * its callbacks to one onApiCall listener. Each call method stores the listener, starts the
 * request, and then registers this object as the service's callback target. onSuccess routes by
 * request url: it passes a non-null result on and turns a null result into a generic failure
 * message. Failures pass through unchanged.
 */
package in.zenvalia.activity.Notifications;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

/**
 * This interactor class is created to integrate notification list api from retrofit
 */
public class NotificationsInteractor implements  IApisCallbacks {
    /**
     * Overwritten by each call method, so callbacks go to the listener stored by the most recent
     * call.
     */
    private onApiCall mListner;
    private Context mContext;

    interface onApiCall {
        void onSuccess(Object object, String url);
        void onFailure(String errorMsg);
    }

    void callGetNotificationListApi(Context context, onApiCall listener) {
        mListner = listener;
        mContext = context;

        ApiAuthService.getInstance(mContext).getNotificationListApi();
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callDeleteNotificationData(Context context, String bookingId, onApiCall listener) {
        mListner = listener;
        ApiAuthService.getInstance(context).deleteNotificationList(bookingId);
        ApiAuthService.getInstance(context).setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object object, String url) {
        // Urls other than the two notification endpoints are ignored, so other replies on the
        // shared service reach no listener from here.
        switch (url) {
            case ApiConstants.GET_NOTIFICATION:
                if (object != null) {
                    mListner.onSuccess(object, url);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            case ApiConstants.NOTIFICATION_DELETE:
                if (object != null) {
                    mListner.onSuccess(object, url);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        mListner.onFailure(errorMsg);
    }
}
