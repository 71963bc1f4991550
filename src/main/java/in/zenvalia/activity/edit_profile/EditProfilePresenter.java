/*
 * Validates the edit-profile form, forwards it to EditProfileInteractor, and reports back through
 * EditProfileView. The checks run in order: the name must not be empty, then the email must be
 * non-empty and accepted by Utils.isEmailValid, then the device must be connected. The first
 * failed check goes to setError and stops the save. The progress dialog is shown and the API
 * called only after every check passes, and both callbacks hide the dialog again.
 */
package in.zenvalia.activity.edit_profile;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.UserMainResponse;
import in.zenvalia.utils.Utils;

public class EditProfilePresenter implements EditProfileInteractor.onApiCall {

    private EditProfileInteractor mInteractor;
    private EditProfileView mView;

    EditProfilePresenter(EditProfileView mView, EditProfileInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    /**
     * function for checking validation
     */
    void checkValidations(Uri imagePath, String sName, String sEmail, String sMobileNo, boolean setProfileSelected,
                          String sGender, String sDob, Context mContext) {
        // With a null view nothing happens, and no request is sent.
        if (mView != null) {
            if (TextUtils.isEmpty(sName)) {
                mView.setError(mContext.getResources().getString(R.string.valid_user_name));
            } else if (TextUtils.isEmpty(sEmail) || !Utils.isEmailValid(sEmail)) {

                mView.setError(mContext.getResources().getString(R.string.valid_email));
            } else {
                if (!Utils.isConnected(mContext)) {
                    mView.setError(mContext.getResources().getString(R.string.no_internet));
                } else {
                    mView.showProgress();
                    mInteractor.callEditProfileApi(imagePath, sName, sEmail, sMobileNo, setProfileSelected,
                            sGender, sDob, mContext, this);
                }
            }
        }
    }

    /**
     * Called when edit profile API call succeeds
     */

    @Override
    public void onSuccess(UserMainResponse result) {
        mView.hideProgress();
        mView.getUserDetails(result);
    }

    /**
     * Called when edit profile API call has any error
     */
    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
    }
}
