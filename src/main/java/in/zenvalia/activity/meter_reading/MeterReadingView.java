/*
 * Callbacks the meter-reading presenter uses to update the screen.
 */
package in.zenvalia.activity.meter_reading;

import in.zenvalia.model.MyRideItem;

public interface MeterReadingView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void uploadedBikeMeter(MyRideItem mMyRideItem);
}
