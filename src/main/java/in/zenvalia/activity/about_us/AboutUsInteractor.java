/*
 * Starts the about-us request on the shared ApiAuthService and relays its result to one onApiCall
 * listener. The listener is stored and the request started before this object is registered as the
 * service callback. onSuccess handles only the about-us url: it passes a non-null result on and
 * turns null into a generic failure message. Failures pass through unchanged.
 */
package in.zenvalia.activity.about_us;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

/**
 * This interactor class is created to integrate about us api from retrofit
 */
public class AboutUsInteractor implements IApisCallbacks {
    /**
     * Replaced on each call, so callbacks go to the latest listener.
     */
    private onApiCall mListner;
    private Context mContext;

    interface onApiCall {
        void onSuccess(Object object, String url);
        void onFailure(String errorMsg);
    }

    void callGetAboutUsApi(Context context, onApiCall listener) {
        mListner = listener;
        mContext = context;

        ApiAuthService.getInstance(mContext).getAboutUs();
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object object, String url) {
        switch (url) {
            case ApiConstants.GET_ABOUT_US:
                if (object != null) {
                    mListner.onSuccess(object, url);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        mListner.onFailure(errorMsg);
    }
}
