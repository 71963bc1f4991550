/*
 * Checks the sign-up fields in a fixed order and reports only the first failure through
 * SignUpView. It calls navigateToNextScreen once all checks pass. Interactor results also end in
 * navigation or an error, after hiding progress.
 */
package in.zenvalia.activity.signup;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.utils.Utils;

public class SignUpPresenter implements SignUpInteractor.onApiCall {
    private SignUpView mView;
    private SignUpInteractor mInteractor;

    SignUpPresenter(SignUpView mView, SignUpInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void checkValidations(String userName, String userEmail,
                          String userMobileNo, String password,
                          boolean isAgree, Context context) {
        if (mView != null) {
            // The order is name, e-mail, phone length, password presence, password length,
            // agreement, then connectivity. For example, a valid name and e-mail with the phone
            // "12345678" (eight characters) stops at mobile_empty before the password is looked
            // at.
            if (TextUtils.isEmpty(userName)) {
                mView.setError(context.getResources().getString(R.string.valid_user_name));
            } else if (TextUtils.isEmpty(userEmail) || !Utils.isEmailValid(userEmail)) {
                mView.setError(context.getResources().getString(R.string.valid_email));
            } else if (TextUtils.isEmpty(userMobileNo) || userMobileNo.length() < 9) {
                mView.setError(context.getResources().getString(R.string.mobile_empty));
            } else if (TextUtils.isEmpty(password)) {
                mView.setError(context.getResources().getString(R.string.please_enter_password));
            } else if (password.length() < 6) {
                mView.setError(context.getResources().getString(R.string.valid_password));
            } else if (!isAgree) {
                mView.setError(context.getResources().getString(R.string.agree_msg));
            } else if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                // When every check passes, navigation happens here directly, with no API call and
                // no progress dialog.
                mView.navigateToNextScreen();
            }
        }

    }

    @Override
    public void onSuccess() {
        mView.hideProgress();
        mView.navigateToNextScreen();
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
