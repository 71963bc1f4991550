/*
 * Callbacks the presenter uses to drive the screen: progress dialog, error messages and success
 * result.
 */
package in.zenvalia.activity.change_password;

import in.zenvalia.model.ChangePasswordResponse;

public interface ChangePasswordView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String errorMessage);

    void changePasswordSuccess(ChangePasswordResponse mChangePasswordResponse);

}
