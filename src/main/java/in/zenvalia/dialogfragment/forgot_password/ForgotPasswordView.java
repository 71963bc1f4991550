/*
 * Contract the presenter drives: progress control, error display, and one success callback per
 * request type, each receiving the parsed response model.
 */
package in.zenvalia.dialogfragment.forgot_password;

import in.zenvalia.model.FPGenerateOtpResponse;
import in.zenvalia.model.ForgotPasswordResponse;
import in.zenvalia.model.OtpResponse;

public interface ForgotPasswordView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void fpGenerateOtpSuccess(FPGenerateOtpResponse response);

    void fpValidateOtpSuccess(OtpResponse response);

    void forgotPasswordSuccess(ForgotPasswordResponse response);
}
