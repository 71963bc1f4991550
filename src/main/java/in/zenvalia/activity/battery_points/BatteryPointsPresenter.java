/*
 * Sits between the screen and the interactor. callGetBatteryPointsApi checks connectivity, shows
 * progress and starts the interactor with itself as the listener. The callbacks then hide progress
 * and pass either the list or the error message back to the view.
 */
package in.zenvalia.activity.battery_points;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.BatteryPointsModel;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class BatteryPointsPresenter implements BatteryPointsInteractor.onApiCall {
    private BatteryPointsView mView;
    private BatteryPointsInteractor mInteractor;

    BatteryPointsPresenter(BatteryPointsView mView, BatteryPointsInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void callGetBatteryPointsApi(String vendorId, String latitude, String longitude, Context mContext) {
        if (mView != null) {
            // When offline, the view gets the no-internet error and no request or progress dialog
            // is started.
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));

            } else {
                mView.showProgress();
                mInteractor.callGetBatteryPointListApi(vendorId, latitude, longitude,mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object response, String tag) {
        mView.hideProgress();
        // An unchecked cast: the response is taken to be a list of BatteryPointsModel, and a null
        // list leaves the view untouched.
        ArrayList<BatteryPointsModel> list = (ArrayList) response;
        if(list != null){
            mView.getBatteryPointList(list);
        }

    }

    @Override
    public void onFailure(String message) {
        // Progress is hidden before the error is shown, so the dialog never stays up behind the
        // error.
        mView.hideProgress();
        mView.setError(message);
    }
}
