/*
 * Runs the profile fetch through the shared ApiAuthService and turns its url-keyed callbacks into
 * the presenter's onApiCall calls. callGetProfileApi stores the listener and context, starts the
 * request, and registers this object as the service's callback receiver. onSuccess saves the
 * returned user details to MyPreferences before passing the response on.
 */
package in.zenvalia.activity.profile;

import android.content.Context;

import in.zenvalia.model.UserMainResponse;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class ProfileInteractor implements IApisCallbacks {

    /**
     * Both fields hold only the most recent call's values, and both service callbacks read them.
     */
    private onApiCall mListner;
    private Context mContext;

    void callGetProfileApi(Context mContext, onApiCall listner) {
        this.mListner = listner;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).getProfile();
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object responseObject, String url) {
        MyPreferences myPreferences = new MyPreferences(mContext);
        // Only the "GET_REGISTER_PROFILE" key reaches the listener; REGISTER_PROFILE and any other
        // url produce no listener call.
        switch (url) {
            case ApiConstants.REGISTER_PROFILE:
                break;
            case "GET_REGISTER_PROFILE":
                // Casting null is legal in Java, so an empty response still reaches the null check
                // below and is reported as a failure.
                UserMainResponse userMainResponse = (UserMainResponse) responseObject;
                if (responseObject != null) {
                    myPreferences.saveUserData(mContext, userMainResponse.getUser_details());
                    mListner.onSuccess(userMainResponse);
                }else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mListner.onFailure(message);
    }

    /**
     * Implemented by ProfilePresenter to receive the parsed response or an error message.
     */
    interface onApiCall {
        void onSuccess(UserMainResponse userMainResponse);
        void onFailure(String message);
    }
}
