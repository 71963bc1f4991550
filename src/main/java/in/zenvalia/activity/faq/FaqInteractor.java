/*
 * Sends the FAQ request through the shared ApiAuthService instance and passes the outcome to the
 * onApiCall listener the caller gives. callGetFaqListApi stores the listener and context in
 * fields, starts the request and registers itself for callbacks. Results are matched by URL: only
 * GET_FAQ is handled, and a null payload becomes a failure with a fixed message.
 */
package in.zenvalia.activity.faq;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class FaqInteractor implements IApisCallbacks{
    private onApiCall mListner;
    private Context mContext;

    interface onApiCall {
        void onSuccess(Object data, String msg);
        void onFailure(String msg);
    }

    void callGetFaqListApi(Context mContext, onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = mContext;
        ApiAuthService.getInstance(this.mContext).getFaqList();
        // Registers this interactor as the callback receiver, so onSuccess and onFailure below
        // reach the stored listener.
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object object, String url) {
        // Success results for any URL other than GET_FAQ are ignored, and the listener is not
        // called.
        switch (url) {
            case ApiConstants.GET_FAQ:
                if (object != null)
                    mListner.onSuccess(object, ApiConstants.GET_FAQ);
                else
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mListner.onFailure(message);
    }
}
