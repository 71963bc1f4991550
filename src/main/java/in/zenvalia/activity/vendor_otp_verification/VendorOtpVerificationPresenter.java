/*
 * Mediates between the OTP screen and the interactor: it checks input and connectivity, shows the
 * progress dialog before each request, and on each reply hides it and forwards the result or error
 * to the view. The first code request passes isRegister true and resends pass false, which the
 * view uses to decide whether to restart its countdown.
 */
package in.zenvalia.activity.vendor_otp_verification;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.VendorOtpResponse;
import in.zenvalia.utils.Utils;

public class VendorOtpVerificationPresenter implements VendorOtpVerificationInteractor.onApiCall {
    private VendorOtpVerificationView mView;
    private VendorOtpVerificationInteractor mInteractor;

    VendorOtpVerificationPresenter(VendorOtpVerificationView mView, VendorOtpVerificationInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void callGenerateApi(String phoneNumber, Context mContext) {
        // No connectivity check is made before the first request.
        if (mView != null) {
            mView.showProgress();
            mInteractor.callGenerateOtpApi(phoneNumber, true, this);
        }
    }

    void checkValidations(String otp, int otpId, String mBookingId, Context mContext) {
        if (mView != null) {
            // Codes need at least four characters: "123" gives the otp_empty error, while "1234"
            // goes on to the connectivity check and the request.
            if (otp != null && otp.length() > 3) {
                if (Utils.isConnected(mContext)) {
                    mView.showProgress();
                    mInteractor.callVerifiyOtpApi(otp, otpId, mBookingId, mContext, this);
                } else {
                    mView.setOtpError(mContext.getResources().getString(R.string.no_internet));
                }
            } else {
                mView.setOtpError(mContext.getResources().getString(R.string.otp_empty));
            }
        }
    }

    void updatePhone(String otp, int otpId, String bookingId, Context mContext) {
        if (mView != null) {
            if (otp != null && otp.length() > 3) {
                if (Utils.isConnected(mContext)) {
                    mView.showProgress();
                } else {
                    mView.setOtpError(mContext.getResources().getString(R.string.no_internet));
                }
            } else {
                mView.setOtpError(mContext.getResources().getString(R.string.otp_empty));
            }
        }
    }

    /**
     * Sends a resend request flagged isRegister false when online, otherwise reports no_internet.
     */
    void regenerateOtp(String phoneNumber, Context mContext) {
        if (Utils.isConnected(mContext)) {
            mView.showProgress();
            mInteractor.callGenerateOtpApi(phoneNumber, false, this);
        } else {
            mView.setOtpError(mContext.getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onSuccess(VendorOtpResponse mResponse) {
        // Every reply handler hides the progress dialog before passing the result on, so the
        // dialog shown at request time is dismissed.
        mView.hideProgress();
        mView.navigateToNextScreen(mResponse);
    }

    @Override
    public void onSuccessUpdatePhone() {
        mView.hideProgress();
        mView.onUpdatePhone();
    }

    @Override
    public void onSuccessRegenerate(AuthenticationResponse regenerateOtpResponse, boolean isRegister) {
        mView.hideProgress();
        mView.passRegenerateOtpResponse(regenerateOtpResponse, isRegister);
    }

    @Override
    public void onFailure(String msg) {
        mView.hideProgress();
        mView.setOtpError(msg);
    }
}
