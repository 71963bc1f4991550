/*
 * Connects MyRideView to MyRideInteractor. With a view attached and the device online, it shows
 * progress and starts the ride request. Offline, it only shows the no_internet error. Results come
 * back through onSuccess and onFailure, and both hide the progress dialog first.
 */
package in.zenvalia.activity.my_ride;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class MyRidePresenter implements MyRideInteractor.onApiCall {

    private MyRideView mView;
    private MyRideInteractor mInteractor;

    MyRidePresenter(MyRideView view, MyRideInteractor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
    }

    void callGetMyRidesApi(Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetMyRidesApi(context, this);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object response, String url) {
        mView.hideProgress();
        // The reply is cast without a check to a ride list. A null list leaves the screen
        // unchanged apart from the hidden progress.
        ArrayList<MyRideItem> list = (ArrayList<MyRideItem>) response;
        if (list != null) {
            mView.getMyRideList(list);
        }
    }

    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
    }
}
