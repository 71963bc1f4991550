/*
 * Fetches wallet info through the shared ApiAuthService instance. Results go to the listener
 * passed on the most recent call, and a null wallet response becomes a fixed failure message.
 */
package in.zenvalia.fragment.account;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class AccountFragmentInteractor implements IApisCallbacks {

    private onApiCall mListner;
    private Context mContext;

    /**
     * Api to get current wallet information
     *
     * @param context  activity or fragment context
     * @param listener on api response listener
     */
    void callGetWalletInfoApi(Context context, onApiCall listener) {

        this.mListner = listener;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).getWalletInfo();
        // Registers this object to receive the service's success and failure callbacks.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object response, String url) {
        // Only GET_WALLET_INFO responses are forwarded; any other url is ignored.
        switch (url) {
            case ApiConstants.GET_WALLET_INFO:
                if (response != null) {
                    mListner.onSuccess(response, ApiConstants.GET_WALLET_INFO);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");

                }
                break;
        }
    }

    @Override
    public void onFailure(String msg) {
        mListner.onFailure(msg);
    }

    interface onApiCall {
        void onSuccess(Object object, String url);

        void onFailure(String msg);
    }
}
