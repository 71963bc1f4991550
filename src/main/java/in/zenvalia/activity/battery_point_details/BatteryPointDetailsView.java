/*
 * Callbacks the battery point screen implements so its presenter can toggle progress, deliver
 * details and report errors.
 */
package in.zenvalia.activity.battery_point_details;

import in.zenvalia.model.BatteryPointsModel;

public interface BatteryPointDetailsView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void getBatteryPointDetails(BatteryPointsModel batteryPoint);

    void setError(String message);

}
