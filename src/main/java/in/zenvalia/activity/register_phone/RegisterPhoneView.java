/*
 * Callbacks the phone-number presenter uses to drive the screen: progress, error messages and the
 * existence result.
 */
package in.zenvalia.activity.register_phone;

import in.zenvalia.model.MobileNoExistResponse;

public interface RegisterPhoneView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setMobileError(String error);

    void mobileNumberIsExist(MobileNoExistResponse mobileNoExistResponse);
}
