/*
 * Starts three server requests on the ApiService singleton and forwards each reply to the stored
 * listener, choosing the branch by the reply's URL key. Each call method saves its listener in one
 * shared field and registers this object as the singleton's callback, so a later call replaces the
 * target for replies still pending. A null response on a known key is turned into a fixed failure
 * message.
 */
package in.zenvalia.activity.city_selection;

import android.content.Context;

import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.IApisCallbacks;

public class CitySelectionInteractor implements IApisCallbacks {
    /**
     * CitySelectionPresenter implements this; the URL string tells it which request a response
     * belongs to.
     */
    interface onApiListener {
        public void onSuccess(Object response, String url);
        public void  onFailure(String error);
    }

    private onApiListener mListener;

    public void callGuestLoginApi(Context mContext, onApiListener mListener) {
        this.mListener = mListener;
        ApiService.getInstance().guestLoginApi();
        ApiService.getInstance().setApisCallbacks(this);
    }

    public void callGetAllCity(Context mContext, CitySelectionPresenter mListener) {
        this.mListener = mListener;
        ApiService.getInstance().getAllCity();
        ApiService.getInstance().setApisCallbacks(this);
    }

    public void callCityCountIncrease(Context mContext, int cityID,CitySelectionPresenter mListener) {
        this.mListener = mListener;
        ApiService.getInstance().IncreaseCountCity(cityID);
        ApiService.getInstance().setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String url) {
        switch (url) {
            case ApiConstants.GET_GUEST_LOGIN:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_GUEST_LOGIN);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.GET_CITY_VISIT_COUNT:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_CITY_VISIT_COUNT);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.GET_CITY_Increase_COUNT:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_CITY_Increase_COUNT);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            // Replies with any other key are dropped, and the listener hears nothing for them.
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        // Transport failures are passed on unchanged and without a URL, so the listener cannot
        // tell which request failed.
        mListener.onFailure(error);
    }
}
