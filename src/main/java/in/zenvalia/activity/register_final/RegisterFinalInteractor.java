/*
 * Turns the validated form into a UserDetailRequest, sends it through the shared ApiAuthService
 * and relays the outcome to the listener it was given. Each call stores the listener and context
 * in fields and registers this object for the service's callbacks, so onSuccess and onFailure
 * report to the most recent caller. A successful profile registration saves the returned user
 * details and the logged-in flag before the listener is told.
 */
package in.zenvalia.activity.register_final;

import android.content.Context;
import android.net.Uri;

import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.model.UserMainResponse;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterFinalInteractor implements IApisCallbacks{
    private onApiCall mListner;
    private Context mContext;
    void callEditProfileApi(Uri uri, String userName, String userEmail, String mobileNo, boolean isProfileSelected, String gender, String dob, Context mContext, RegisterFinalInteractor.onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = mContext;
        new MyPreferences(this.mContext);
        final UserDetailRequest userDetailRequest = new UserDetailRequest();
        userDetailRequest.setName(userName);
        userDetailRequest.setEmail(userEmail);
        userDetailRequest.setDob(dob);
        userDetailRequest.setGender(gender);
        // The mobile number gets a "+91" prefix, so "12345" becomes "+9112345".
        userDetailRequest.setPhone_number("+91"+mobileNo);
        // With a chosen photo, the file at the uri's path is sent as the multipart field
        // "profile_pic" under its own file name; otherwise the request goes without an image.
        if(isProfileSelected) {
            File image = new File(uri.getPath());
            RequestBody iamgebody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
            MultipartBody.Part imagepart = MultipartBody.Part.createFormData("profile_pic", image.getName(), iamgebody);
            ApiAuthService.getInstance(this.mContext).registerProfile(userDetailRequest,imagepart);
            ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
        }else{
            ApiAuthService.getInstance(this.mContext).registerProfile(userDetailRequest);
            ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
        }
    }


    void callGetProfileApi(Context mContext, RegisterFinalInteractor.onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = mContext;

        ApiAuthService.getInstance(this.mContext).getProfile();
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }
    @Override
    public void onSuccess(Object o, String url) {
        MyPreferences preferences = new MyPreferences(this.mContext);
        switch (url){
            // Only REGISTER_PROFILE is handled; a response for any other url reaches no listener.
            case ApiConstants.REGISTER_PROFILE:
                UserMainResponse authResponse = (UserMainResponse)o;
                // User data and the login flag are saved before the listener runs, so the next
                // screen can read them; a null body becomes a failure with a fixed message.
                if(authResponse!=null) {
                    preferences.saveUserData(this.mContext,authResponse.getUser_details());
                    preferences.setIsLogin(true);
                    mListner.onSuccess();
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }

    }

    @Override
    public void onFailure(String httpErrorResponse) {
        mListner.onFailure(httpErrorResponse);
    }

    /**
     * Implemented by the presenter to learn the outcome of a request.
     */
    interface onApiCall {
        void onSuccess();
        void onFailure(String msg);
    }
}
