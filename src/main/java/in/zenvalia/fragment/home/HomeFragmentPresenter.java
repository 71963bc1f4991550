/*
 * Sits between HomeFragmentView and HomeFragmentInteractor. Each request method checks for a view
 * and a network connection, shows progress, and passes itself to the interactor as the listener.
 * The interactor's callbacks come back here, where progress is hidden and the result goes to the
 * matching view method by endpoint name.
 */
package in.zenvalia.fragment.home;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.StationModel;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class HomeFragmentPresenter implements HomeFragmentInteractor.onApiCall {

    private HomeFragmentView mView;
    private HomeFragmentInteractor mInteractor;

    HomeFragmentPresenter(HomeFragmentView view, HomeFragmentInteractor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    void callGetPickUpPointsApi(String latitude, String longitude, Context context) {
        // With no view attached, nothing happens. With no connection, the view gets the
        // no-internet error and progress is never shown, so there is no indicator to hide.
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
                return;
            }
            mView.showProgress();
            mInteractor.callGetPickUpPointsApi(latitude, longitude, context, this);
        }
    }

    void callSendRequestForServiceApi(String location, String latitude, String longitude, Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
                return;
            }
            mView.showProgress();
            mInteractor.callSendRequestForServiceApi(location, latitude, longitude, context, this);
        }
    }

    @Override
    public void onSuccess(Object response, String apiEndPoint) {
        mView.hideProgress();

        switch (apiEndPoint) {
            case ApiConstants.GET_PICKUP_POINTS:

                // Unchecked cast: the pickup-points response is taken to be a list of
                // StationModel. A null list is dropped, after progress has already been hidden.
                ArrayList<StationModel> stationArrayList = (ArrayList<StationModel>) response;

                if (stationArrayList != null) {
                    mView.getStationList(stationArrayList);
                }
                break;

            case ApiConstants.SEND_REQUEST_FOR_SERVICE:

                mView.requestForServiceSuccess(response);

                break;

        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }

}
