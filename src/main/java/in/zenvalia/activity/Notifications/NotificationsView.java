package in.zenvalia.activity.Notifications;

import in.zenvalia.model.NotificationItem;

import java.util.ArrayList;

/**
 * This view interface class is created for notification list screen views
 */
public interface NotificationsView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String errorMsg);
    /**
     * Receives the fetched list. Implementations handle both null and empty.
     */
    void getNotificationList(ArrayList<NotificationItem> list);
    /**
     * Called after a delete succeeds.
     */
    void onDeleteCall();
}
