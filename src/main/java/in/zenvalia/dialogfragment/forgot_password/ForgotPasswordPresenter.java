/*
 * Validates user input, checks connectivity, then shows progress and starts the matching
 * interactor request. On completion it hides progress and casts the response to the model expected
 * for that URL before passing it to the view. The order is always input errors first, then the
 * offline error, and only then the network call, so progress is shown only when a request actually
 * starts.
 */
package in.zenvalia.dialogfragment.forgot_password;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.FPGenerateOtpResponse;
import in.zenvalia.model.ForgotPasswordResponse;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

public class ForgotPasswordPresenter implements ForgotPasswordInteractor.onApiCall {

    private ForgotPasswordView mView;
    private ForgotPasswordInteractor mInteractor;

    ForgotPasswordPresenter(ForgotPasswordView mView, ForgotPasswordInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }


    void checkValidations(String email, Context context) {
        if (mView != null) {
            if (TextUtils.isEmpty(email) || !Utils.isEmailValid(email)) {
                mView.setError(context.getResources().getString(R.string.valid_email));
            } else {
                if (!Utils.isConnected(context))
                    mView.setError(context.getResources().getString(R.string.no_internet));
                else {
                    mView.showProgress();
                    mInteractor.callForgotPasswordApi(email, context, this);
                }
            }
        }
    }

    /**
     * A number shorter than 9 characters fails, for example "12345678". The OTP is checked only in
     * the validate step, and isValidMobNo then chooses between validating with pk and OTP or
     * generating an OTP.
     */
    void checkValidations(String mobileNo, String otp, String pk, boolean isValidMobNo, Context context) {
        if (mView != null) {
            if (TextUtils.isEmpty(mobileNo) || (mobileNo.length() < 9)) {
                mView.setError(context.getResources().getString(R.string.mobile_empty));
            } else if (checkOtp(isValidMobNo, otp)){
                mView.setError(context.getResources().getString(R.string.otp_empty));
            } else {
                if (!Utils.isConnected(context))
                    mView.setError(context.getResources().getString(R.string.no_internet));
                else {
                    mView.showProgress();
                    if (isValidMobNo) {
                        mInteractor.callFPValidateOtpApi(pk, otp, context, this);
                    } else {
                        mInteractor.callFPGenerateOtpApi(mobileNo, context, this);
                    }
                }
            }
        }
    }

    boolean checkOtp(boolean isValidMobNo, String otp) {
        // True means the OTP is invalid: in the validate step "123" (length 3) fails and "1234"
        // passes; in the generate step it is always false.
        return isValidMobNo && (TextUtils.isEmpty(otp) || (otp.length() <= 3));
    }

    @Override
    public void onSuccess(Object response, String url) {
        // Progress is hidden before dispatch so each view callback starts with the spinner gone,
        // including ones that dismiss the dialog.
        mView.hideProgress();
        switch (url) {
            case "rest-auth/password/reset/":
                mView.forgotPasswordSuccess((ForgotPasswordResponse) response);
                break;

            case ApiConstants.GET_FP_GENERATE_OTP:
                mView.fpGenerateOtpSuccess((FPGenerateOtpResponse) response);
                break;

            case ApiConstants.GET_FP_VALIDATE_OTP:

                mView.fpValidateOtpSuccess((OtpResponse) response);
                break;
        }

    }


    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        // Failures from the interactor reach the view's error toast, and its network dialog when
        // offline.
        mView.setError(message);
    }
}
