/*
 * Sends the support form to the server and routes the outcome to the caller's onApiCall listener.
 * callSendSupportApi builds a body with email, subject and message keys, issues sendSupport, then
 * registers this object as the ApiAuthService callback; the listener and context are kept in
 * fields, so the latest call's listener receives the result.
 */
package in.zenvalia.activity.support;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class SupportInteractor implements IApisCallbacks {
    private onApiCall mListner;
    private Context mContext;


    interface onApiCall {
        void onSuccess(Object response, String url);

        void onFailure(String throwable);
    }

    void callSendSupportApi(String email, String subject, String message,
                            Context mContext, onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = mContext;
        Map<String, Object> mObj = new HashMap<>();
        mObj.put("email", email);
        mObj.put("subject", subject);
        mObj.put("message", message);
        ApiAuthService.getInstance(this.mContext).sendSupport(mObj);
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String url) {
        // Only responses for the SEND_SUPPORT url are passed on, others are ignored; a null body
        // becomes a failure with a fixed message.
        switch (url) {
            case ApiConstants.SEND_SUPPORT:
                if (response != null) {
                    mListner.onSuccess(response, ApiConstants.SEND_SUPPORT);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }

                break;
        }

    }

    @Override
    public void onFailure(String throwable) {
        mListner.onFailure(throwable);
    }
}
