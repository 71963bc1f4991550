/*
 * Callbacks the extension presenter uses to show progress and errors and deliver the updated ride.
 */
package in.zenvalia.dialogfragment.extend_ride_time;

import in.zenvalia.model.MyRideItem;

public interface ExtendRideTimeView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String msg);
    void getExtendTimeLimit(MyRideItem rideDetails);
}
