/*
 * Validates the three password entries and, once they pass, starts the request and turns its
 * outcome into view calls. checkValidations reports only the first rule that fails, through
 * setError. When every rule passes, it shows progress and hands the old and new passwords to the
 * interactor, with itself as listener. onSuccess and onFailure always hide progress first, then
 * pass the response to changePasswordSuccess or the message to setError.
 */
package in.zenvalia.activity.change_password;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.ChangePasswordResponse;
import in.zenvalia.utils.Utils;

public class ChangePasswordPresenter implements ChangePasswordInteractor.onApiCall {

    private ChangePasswordView mView;
    private ChangePasswordInteractor mInteractor;

    ChangePasswordPresenter(ChangePasswordView mView, ChangePasswordInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    /**
     * Checks run in this order: old empty, new empty, new under 6 characters, confirm empty,
     * confirm under 6, mismatch, offline. For example, new "abc12" (5 characters) stops at the
     * new-length check even if confirm differs.
     */
    void checkValidations(String mOldPassword, String mNewPassword, String mConfirmPassword, Context mContext) {
        if (mView != null) {
            if (TextUtils.isEmpty(mOldPassword)) {
                mView.setError(mContext.getResources().getString(R.string.please_enter_old_password));
            } else if (TextUtils.isEmpty(mNewPassword)) {
                mView.setError(mContext.getResources().getString(R.string.please_enter_new_password));
            } else if (mNewPassword.length() < 6) {
                mView.setError(mContext.getResources().getString(R.string.valid_new_password));
            } else if (TextUtils.isEmpty(mConfirmPassword)) {
                mView.setError(mContext.getResources().getString(R.string.please_enter_confirm_password));
            } else if (mConfirmPassword.length() < 6) {
                mView.setError(mContext.getResources().getString(R.string.valid_confirm_password));
            } else if (!mNewPassword.equals(mConfirmPassword)) {
                mView.setError(mContext.getResources().getString(R.string.password_mis_match));
            } else if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callChangePasswordApi(mOldPassword, mNewPassword, mContext, this);
            }
        }
    }


    @Override
    public void onSuccess(Object mObj, String fieldName) {
        mView.hideProgress();
        // The cast expects the service to deliver a ChangePasswordResponse for this request; a
        // null object leaves the view with only its progress hidden.
        ChangePasswordResponse mChangePasswordResponse = (ChangePasswordResponse) mObj;
        if (mChangePasswordResponse != null) {
            mView.changePasswordSuccess(mChangePasswordResponse);
        }
    }

    @Override
    public void onFailure(String mErrorMessage) {
        mView.hideProgress();
        mView.setError(mErrorMessage);
    }
}
