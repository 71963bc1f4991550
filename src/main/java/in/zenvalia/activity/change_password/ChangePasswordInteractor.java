/*
 * Sends the change-password request through ApiAuthService and relays its outcome to one onApiCall
 * listener. callChangePasswordApi stores the listener and context, posts a map holding
 * existing_password and new_password, and registers this object as the service's callback
 * receiver. onSuccess and onFailure then forward to the stored listener, which each call replaces,
 * so only the latest caller gets the result.
 */
package in.zenvalia.activity.change_password;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordInteractor implements IApisCallbacks {
    private Context mContext;
    private onApiCall mListener;

    void callChangePasswordApi(String oldPassword, String newPassword, Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("existing_password", oldPassword);
        mMap.put("new_password", newPassword);
        ApiAuthService.getInstance(ChangePasswordInteractor.this.mContext).changePasswordApi(mMap);
        ApiAuthService.getInstance(ChangePasswordInteractor.this.mContext).setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object obj, String fieldName) {
        switch (fieldName) {
            case ApiConstants.GET_CHANGE_PASSWORD:
                // A null body for this request becomes a generic failure message instead of a
                // success.
                if (obj != null) {
                    mListener.onSuccess(obj, ApiConstants.GET_CHANGE_PASSWORD);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            // Results for any other request name are dropped without telling the listener.
            default:
                break;
        }
    }

    @Override
    public void onFailure(String mMessage) {
        mListener.onFailure(mMessage);
    }

    interface onApiCall {
        void onSuccess(Object obj, String fieldName);

        void onFailure(String mMessage);
    }
}
