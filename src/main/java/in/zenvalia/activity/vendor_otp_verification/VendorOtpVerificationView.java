/*
 * Callbacks the presenter uses to drive the OTP screen: progress dialog, error display, a
 * refreshed code with its resend flag, and the verification result.
 */
package in.zenvalia.activity.vendor_otp_verification;

import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.VendorOtpResponse;

public interface VendorOtpVerificationView {
    void showProgress();

    void hideProgress();

    void setOtpError(String msg);

    void onUpdatePhone();

    void passRegenerateOtpResponse(AuthenticationResponse regenerateOtpResponse, boolean isRegister);

    void navigateToNextScreen(VendorOtpResponse mResponse);
}
