/*
 * Callbacks the presenter uses to drive the OTP screen: progress, errors, generate responses,
 * phone update and navigation after verification.
 */
package in.zenvalia.activity.otp_verification;

import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.OtpResponse;

public interface OTPVerificationView {

    void showProgress();

    void hideProgress();

    void setOtpError(String error);

    void navigateToNextScreen(OtpResponse otpResponse);

    void passRegenerateOtpResponse(AuthenticationResponse authenticationResponse, boolean isRegister);

    void onUpdatePhone();


}
