/*
 * Handles the battery point details request: it checks connectivity, shows progress and starts the
 * interactor. When a response arrives it hides progress and passes the model or the error message
 * to the view.
 */
package in.zenvalia.activity.battery_point_details;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.BatteryPointsModel;
import in.zenvalia.utils.Utils;

public class BatteryPointDetailsPresenter implements BatteryPointDetailsInteractor.onApiCall {


    private BatteryPointDetailsView mView;
    private BatteryPointDetailsInteractor mInteractor;

    BatteryPointDetailsPresenter(BatteryPointDetailsView mView, BatteryPointDetailsInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }


    void callGetBatteryPointDetailsApi(String pointId, Context mContext) {
        // A null view skips the request; when offline the no-internet string goes to setError and
        // the interactor is not called.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetBatteryPointDetailsApi(pointId, mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object data, String api) {
        mView.hideProgress();
        // The api tag is not checked; the data is always cast to BatteryPointsModel, and a null
        // result is dropped.
        BatteryPointsModel batteryPointDetails = (BatteryPointsModel) data;
        if (batteryPointDetails != null)
            mView.getBatteryPointDetails(batteryPointDetails);
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
