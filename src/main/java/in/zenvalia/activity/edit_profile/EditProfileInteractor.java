/*
 * Turns the validated form into an edit-profile request on the shared ApiAuthService and passes
 * the outcome to an onApiCall listener. Each call stores the listener and the context in fields,
 * starts the request and registers this object as the service's callback. onSuccess and onFailure
 * later read those fields. A successful edit also saves the returned user details to MyPreferences
 * before the listener hears of it.
 */
package in.zenvalia.activity.edit_profile;

import android.content.Context;
import android.net.Uri;

import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.model.UserDetails;
import in.zenvalia.model.UserMainResponse;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditProfileInteractor implements IApisCallbacks {
    private onApiCall mListner;
    private Context mContext;


    /**
     * function to hit edit profile  api call from server
     */
    void callEditProfileApi(Uri imagePath, String sName, String sEmail, String sMobileNo,
                            boolean setProfileSelected, String sGender, String sDOb, Context mContext,
                            onApiCall listner) {
        // Each call overwrites the stored listener and context, so results go to the most recent
        // caller.
        this.mListner = listner;
        this.mContext = mContext;
        MyPreferences myPreferences = new MyPreferences(mContext);
        MultipartBody.Part imageFileBody;

        UserDetailRequest userDetailRequest = new UserDetailRequest();
        userDetailRequest.setName(sName);
        userDetailRequest.setEmail(sEmail);
        userDetailRequest.setDob(sDOb);

        // Gender is left unset only for the exact text Select; any other value, empty text
        // included, is sent.
        if (!sGender.equals("Select")) {
            userDetailRequest.setGender(sGender);
        }

        UserDetails userObj = myPreferences.getUserObj(mContext);

        // When no user object is saved, the request goes out with an empty user id.
        String userID = "";
        if (userObj != null) {
            userID = userObj.getUser_id();
        }

        // With a picked image, the file at the Uri's path becomes the profile_pic multipart part,
        // using type multipart/form-data and the file's own name. Without a picked image, the
        // request carries no image.
        if (setProfileSelected) {
            File file = new File(imagePath.getPath());

            RequestBody surveyBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            imageFileBody = MultipartBody.Part.createFormData("profile_pic", file.getName(), surveyBody);


            ApiAuthService.getInstance(mContext).editProfile(userDetailRequest, imageFileBody, userID);
            ApiAuthService.getInstance(mContext).setApisCallbacks(this);
        } else {
            ApiAuthService.getInstance(mContext).editProfile(userDetailRequest, userID);
            ApiAuthService.getInstance(mContext).setApisCallbacks(this);
        }
    }

    /**
     * function to hit get profile  api call from server
     */
    void callGetProfileApi(Context mContext, onApiCall listner) {
        this.mListner = listner;
        this.mContext = mContext;

        ApiAuthService.getInstance(mContext).getProfile();
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object result, String requestType) {

        MyPreferences myPreferences = new MyPreferences(mContext);
        switch (requestType) {

            // Only EDIT_PROFILE results are handled. Results of any other request type, including
            // the one that callGetProfileApi starts, reach no listener.
            case ApiConstants.EDIT_PROFILE: {
                if (result != null) {
                    UserMainResponse authResponse = (UserMainResponse) result;

                    // Preferences are updated before the listener runs, so the stored user matches
                    // what the screen receives.
                    myPreferences.saveUserData(mContext, authResponse.getUser_details());
                    mListner.onSuccess(authResponse);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(String error) {
        mListner.onFailure(error);
    }

    /**
     * The callback that the presenter implements to receive the edit result.
     */
    interface onApiCall {

        void onSuccess(UserMainResponse result);

        void onFailure(String error);
    }
}
