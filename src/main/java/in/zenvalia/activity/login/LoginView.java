/*
 * Screen-side contract that LoginPresenter drives: progress control, one error text slot, and a
 * success callback for each of the three login requests.
 */
package in.zenvalia.activity.login;

import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.model.OtpResponse;

public interface LoginView {

    void initProgressBar();
    void showProgress();
    void hideProgress();
    void loginSuccess(OtpResponse mResponse);
    void guestLoginSuccess(GuestLoginResponse mResponse);
    void setMobileError(String errorMsg);
    void onUserIsExistSuccessCall(OtpResponse mResponse);

}
