/*
 * Builds and sends three login-related API requests (user-exists check, credential login, guest
 * login) through the shared ApiService, then relays the replies to a single listener. Each call
 * method stores the caller's listener, fills in the request, dispatches it and registers this
 * object as the ApiService callback. Replies arrive in onSuccess keyed by a tag, and a null
 * response there becomes a generic failure message; errors pass straight through onFailure.
 * Because mListener is a single field, each new call replaces it, and only the latest caller hears
 * back.
 */
package in.zenvalia.activity.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import in.zenvalia.R;
import in.zenvalia.model.UserExistRequest;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginInteractor implements IApisCallbacks {

    /**
     * Callback contract the presenter implements; tag is one of the ApiConstants values and
     * identifies which request answered.
     */
    interface onApiListener{
        void onSuccess(Object response, String tag);
        void onFailure(String appErrorMessage);
    }


    private onApiListener mListener;

    /**
     * A non-empty mobile number gets the +91 prefix; an empty or null number leaves the phone
     * field unset.
     */
    void callUserIsExistApi(int login_type, String mobile_number, String social_id, String email, Context mContext, onApiListener mListener) {
        this.mListener = mListener;
        UserExistRequest mReq = new UserExistRequest();
        mReq.setApp_type("Customer");
        mReq.setLogin_type(login_type);
        mReq.setSocial_id(social_id);
        mReq.setEmail(email);
        mReq.setDevice_type(mContext.getResources().getString(R.string.app_type));
        MyPreferences myPreferences = new MyPreferences(mContext);
        // The device token is cached in preferences and fetched from Firebase only when the cached
        // value is missing or empty; it is then read back, so the request carries the stored
        // value.
        if (myPreferences.getDeviceToken() == null || myPreferences.getDeviceToken().length() == 0){
            myPreferences.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        }
        mReq.setDevice_id(myPreferences.getDeviceToken());
        if (!TextUtils.isEmpty(mobile_number)) {
            mReq.setPhone_number("+91" + mobile_number);
        }
        ApiService.getInstance().validateUserIsExist(mReq);
        ApiService.getInstance().setApisCallbacks(this);
    }


    void callLoginApi(String userId, String password, final Context mContext, onApiListener mListener) {
        this.mListener = mListener;
        // Only a non-empty userId is prefixed, e.g. "9876543210" becomes "+919876543210"; a null
        // or empty id is sent unchanged.
        String uid;
        if (!TextUtils.isEmpty(userId)) {
            uid = "+91" + userId;
        } else {
            uid = userId;
        }
        // The login body is a plain map of fields rather than a model object, and it is handed
        // as-is to ApiService.loginApi.
        Map<String, Object> obj = new HashMap<>();
        obj.put("username", uid);
        obj.put("password", password);
        obj.put("app_type", "Customer");
        obj.put("device_type", "Android");
        MyPreferences myPreferences = new MyPreferences(mContext);
        if (myPreferences.getDeviceToken() == null || myPreferences.getDeviceToken().length() == 0){
            myPreferences.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        }
        obj.put("device_id", myPreferences.getDeviceToken());
        try {
            new JSONObject(new Gson().toJson(obj.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiService.getInstance().loginApi(obj);
        ApiService.getInstance().setApisCallbacks(this);
    }


    void callGuestLoginApi(final Context mContext, onApiListener mListener) {
        this.mListener = mListener;
        ApiService.getInstance().guestLoginApi();
        ApiService.getInstance().setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object response, String tag) {
        // Tags other than the three below are ignored, so no listener method fires for them.
        switch (tag){
            case ApiConstants.GET_GUEST_LOGIN:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_GUEST_LOGIN);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.GET_LOGIN:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_LOGIN);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.USER_IS_EXIST:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.USER_IS_EXIST);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        mListener.onFailure(appErrorMessage);
    }
}
