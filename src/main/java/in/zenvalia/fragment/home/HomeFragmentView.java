/*
 * Screen operations that the home presenter drives: progress control, error messages, the station
 * list and the service-request result.
 */
package in.zenvalia.fragment.home;

import in.zenvalia.model.StationModel;

import java.util.ArrayList;

public interface HomeFragmentView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String msg);

    void getStationList(ArrayList<StationModel> stationArrayList);

    void requestForServiceSuccess(Object body);
}
