/*
 * Sits between the city screen and CitySelectionInteractor. Each call method checks connectivity,
 * then either reports the no-internet string or shows progress and starts a request. Replies
 * arrive through onSuccess or onFailure; both hide progress first, and onSuccess casts the
 * response by its URL key before handing it to the view.
 */
package in.zenvalia.activity.city_selection;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.GetAllCity;
import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class CitySelectionPresenter implements CitySelectionInteractor.onApiListener {
    private CitySelectionView mView;
    private CitySelectionInteractor mInteractor;
    public CitySelectionPresenter(CitySelectionView view, CitySelectionInteractor mInteractor) {
        mView = view;
        this.mInteractor = mInteractor;
    }

    /**
     * GET_GUEST_LOGIN must carry a GuestLoginResponse and both city keys an ArrayList of
     * GetAllCity; otherwise a ClassCastException is thrown, and for the list's elements only when
     * they are read.
     */
    @Override
    public void onSuccess(Object response, String url) {
        mView.hideProgress();
        switch (url) {
            case ApiConstants.GET_GUEST_LOGIN:
                GuestLoginResponse guestLoginResponse = (GuestLoginResponse) response;
                mView.guestLoginSuccess(guestLoginResponse);
                break;
            case ApiConstants.GET_CITY_VISIT_COUNT:
                ArrayList<GetAllCity> mGetCityList = (ArrayList<GetAllCity>) response;
                mView.getCity(mGetCityList);
                break;
            // A count-increase reply is treated as a complete city list and replaces the grid.
            case ApiConstants.GET_CITY_Increase_COUNT:
                ArrayList<GetAllCity> mGetNewCity = (ArrayList<GetAllCity>) response;
                mView.getCity(mGetNewCity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setMobileError(error);
    }

    /**
     * mView is null only if the constructor received null; in that case none of the call methods
     * does anything.
     */
    public void callGuestLoginApi(Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setMobileError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGuestLoginApi(mContext, this);
            }
        }
    }


    public void callGetAllCity(Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setMobileError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetAllCity(mContext, this);
            }
        }
    }

    public void callCityCountIncrease(Context mContext, int cityID) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setMobileError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callCityCountIncrease(mContext, cityID,this);
            }
        }
    }
}
