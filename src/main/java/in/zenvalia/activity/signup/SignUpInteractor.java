/*
 * Wraps two profile calls on the ApiAuthService instance for a given Context: registering a
 * profile, with or without a picture, and fetching the profile. Each call stores the listener and
 * the Context and registers this object for result callbacks. onSuccess and onFailure therefore
 * report to whoever called last. A successful registration saves the returned user details and the
 * login flag in MyPreferences before the listener is told.
 */
package in.zenvalia.activity.signup;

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

public class SignUpInteractor implements IApisCallbacks {

    private onApiCall mListner;
    /**
     * Set by each call and used in onSuccess to open MyPreferences, so a call must come before any
     * result arrives.
     */
    private Context mContext;

    interface onApiCall{
        void onSuccess();
        void onFailure(String message);
    }

    void callEditProfileApi(Uri uri, String name,
                            String email, String mobileNumber,
                            boolean isProfileEdited, String gender, String dob,
                            Context context, onApiCall listner){
        mListner=listner;
        mContext=context;
        new MyPreferences(mContext);
        UserDetailRequest request=new UserDetailRequest();
        request.setName(name);
        request.setEmail(email);
        request.setDob(dob);

        request.setGender(gender);
        // The phone number is sent with a fixed "+91" prefix.
        request.setPhone_number("+91"+mobileNumber);
        if (isProfileEdited){
            // For an edited profile, the file at uri.getPath() is attached as the "profile_pic"
            // multipart field under its own file name. uri must then be non-null and give a file
            // path.
            File file = new File(uri.getPath());
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part image = MultipartBody.Part.createFormData("profile_pic", file.getName(), body);
            ApiAuthService.getInstance(mContext).registerProfile(request,image);
            ApiAuthService.getInstance(mContext).setApisCallbacks(this);
        }else {
            ApiAuthService.getInstance(mContext).registerProfile(request);
            ApiAuthService.getInstance(mContext).setApisCallbacks(this);
        }
    }


    void callGetProfileApi(Context context,onApiCall listner){
        mListner=listner;
        mContext=context;
        ApiAuthService.getInstance(mContext).getProfile();
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }
    @Override
    public void onSuccess(Object response, String url) {
        MyPreferences preferences = new MyPreferences(mContext);
        // Only REGISTER_PROFILE results are handled; any other URL reaches no listener.
        switch (url) {
            case ApiConstants.REGISTER_PROFILE:

                UserMainResponse userMainResponse = (UserMainResponse) response;


                if (userMainResponse != null) {
                    // The user data and login flag are written before the listener is notified, so
                    // anything the listener starts already sees the saved user. A null response
                    // becomes a failure with a fixed apology message.
                    preferences.saveUserData(mContext, userMainResponse.getUser_details());
                    preferences.setIsLogin(true);
                    mListner.onSuccess();
                } else
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mListner.onFailure(message);
    }
}
