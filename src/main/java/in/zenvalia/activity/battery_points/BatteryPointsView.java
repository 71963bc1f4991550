/*
 * Lets the presenter drive the screen: progress dialog, error messages and delivery of fetched
 * points.
 */
package in.zenvalia.activity.battery_points;

import in.zenvalia.model.BatteryPointsModel;

import java.util.ArrayList;

public interface BatteryPointsView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void getBatteryPointList(ArrayList<BatteryPointsModel> list);
}
