/*
 * Sits between the OTP screen and OTPVerificationInteractor. It checks the code and the
 * connection, shows progress before each request, and relays each interactor result to the view
 * after hiding progress. The boolean given to callGenerateOtpApi marks the first send (true) or a
 * resend (false). The view uses it to decide whether to restart its countdown.
 */
package in.zenvalia.activity.otp_verification;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.OtpRequest;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.utils.Utils;

public class OTPVerificationPresenter implements OTPVerificationInteractor.onApiCall {

    private OTPVerificationView mView;
    private OTPVerificationInteractor mInteractor;

    OTPVerificationPresenter(OTPVerificationView mView, OTPVerificationInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void callGenerateApi(String number, String email, Context context) {

        // No connectivity check is made on the first send. A failure comes back through onFailure.
        if (mView != null) {
            mView.showProgress();
            mInteractor.callGenerateOtpApi(number, email, true, this);
        }
    }

    void checkValidations(String otp, int pk, OtpRequest request, Context context) {
        if (mView != null) {
            // A code needs at least four characters. "12" shows the otp_empty error, while "1234"
            // while connected shows progress and sends the verify request.
            if (otp != null && otp.length() > 3) {
                if (Utils.isConnected(context)) {
                    mView.showProgress();
                    mInteractor.callVerifiyOtpApi(otp, pk, request, context, this);
                } else {
                    mView.setOtpError(context.getResources().getString(R.string.no_internet));
                }
            } else {
                mView.setOtpError(context.getResources().getString(R.string.otp_empty));
            }
        }
    }

    void updatePhone(String otp, int pk, String number, Context context) {
        if (mView != null) {
            // Applies the same length and connectivity checks as checkValidations.
            if (otp != null && otp.length() > 3) {
                if (Utils.isConnected(context)) {
                    mView.showProgress();
                } else {
                    mView.setOtpError(context.getResources().getString(R.string.no_internet));
                }
            } else {
                mView.setOtpError(context.getResources().getString(R.string.otp_empty));
            }
        }
    }

    void regenerateOtp(String number, String email, Context context) {
        // A resend is refused while offline with the no_internet message. Unlike the other
        // methods, it does not check mView for null.
        if (Utils.isConnected(context)) {
            mView.showProgress();
            mInteractor.callGenerateOtpApi(number, email, false, this);
        } else {
            mView.setOtpError(context.getResources().getString(R.string.no_internet));
        }

    }

    @Override
    public void onSuccess(OtpResponse otpResponse) {
        // Every callback hides progress before forwarding, so the dialog shown by each request is
        // always closed, whatever the outcome.
        mView.hideProgress();
        mView.navigateToNextScreen(otpResponse);
    }

    @Override
    public void onSuccessUpdatePhone() {
        mView.hideProgress();
        mView.onUpdatePhone();
    }

    @Override
    public void onSuccessRegenerate(AuthenticationResponse authenticationResponse, boolean isRegister) {
        mView.hideProgress();
        mView.passRegenerateOtpResponse(authenticationResponse, isRegister);
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setOtpError(message);
    }


}
