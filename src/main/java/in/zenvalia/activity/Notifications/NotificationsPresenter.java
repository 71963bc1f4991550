/*
 * Connects the notifications screen to NotificationsInteractor. Each call first checks
 * connectivity: when offline it reports the no_internet string through setError; otherwise it
 * shows progress and starts the request. The interactor reports back through onSuccess or
 * onFailure, which hide progress before passing the result to the view.
 */
package in.zenvalia.activity.Notifications;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.NotificationItem;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

/**
 * This presenter class is created to integrate notification list api from activity
 */
public class NotificationsPresenter implements NotificationsInteractor.onApiCall {
    private NotificationsView mView;
    private NotificationsInteractor mInteractor;

    NotificationsPresenter(NotificationsView view, NotificationsInteractor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    void callGetNotificationListApi(Context context) {
        if (mView != null) {
            // When offline, no progress dialog is shown and no request is made.
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetNotificationListApi(context, this);
            }
        }
    }

    void callDeleteNotificationData(Context context, String bookingId) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callDeleteNotificationData(context, bookingId,this);
            }
        }
    }

    @Override
    public void onSuccess(Object object, String url) {
        // Progress is hidden before the url dispatch, so it closes for both endpoints.
        mView.hideProgress();
        switch (url) {
            case ApiConstants.GET_NOTIFICATION:
                // The result object is cast to a list of NotificationItem. The view treats a null
                // or empty list as no data.
                ArrayList<NotificationItem> mNotificationList = (ArrayList<NotificationItem>) object;
                mView.getNotificationList(mNotificationList);
                break;

            case ApiConstants.NOTIFICATION_DELETE:
                mView.onDeleteCall();
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        mView.hideProgress();
        mView.setError(errorMsg);
    }
}
