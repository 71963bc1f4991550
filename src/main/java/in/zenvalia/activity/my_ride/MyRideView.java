/*
 * Screen callbacks the ride presenter drives: progress dialog control, error display and delivery
 * of the fetched ride list.
 */
package in.zenvalia.activity.my_ride;

import in.zenvalia.model.MyRideItem;

import java.util.ArrayList;

public interface MyRideView {

    void getMyRideList(ArrayList<MyRideItem> list);

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String error);
}
