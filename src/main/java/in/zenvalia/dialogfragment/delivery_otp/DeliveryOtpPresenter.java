/*
 * Validates an entered delivery OTP and reports the result to DeliveryOtpView. As the interactor's
 * listener, it hides progress on each result and also shows the message on failure.
 */
package in.zenvalia.dialogfragment.delivery_otp;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.utils.Utils;

public class DeliveryOtpPresenter implements DeliveryOtpInteractor.onApiCall{

    private DeliveryOtpView mView;
    private DeliveryOtpInteractor mInteractor;

    DeliveryOtpPresenter(DeliveryOtpView mView, DeliveryOtpInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    /**
     * Checks stop at the first failure, in this order: empty, shorter than three characters,
     * unequal to vendorOtp, then offline. For example, "12" gets the too-short error, "4821"
     * against "4812" gets the mismatch error, and only an exact match while online reaches
     * onOtpSuccess.
     */
    void checkValidations(String otpEntered, String vendorOtp, Context context) {
        if(mView != null) {
            if(TextUtils.isEmpty(otpEntered)) {
                mView.setError(context.getResources().getString(R.string.otp_empty_valid));
            } else if(otpEntered.length() < 3) {
                mView.setError(context.getResources().getString(R.string.otp_empty_vendor));
            } else if(!otpEntered.equals(vendorOtp)) {
                mView.setError(context.getResources().getString(R.string.otp_correct_valid));
            } else if(!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
               mView.onOtpSuccess();
            }
        }
    }

    @Override
    public void onSuccess(Object mObject, String mApiName) {
        mView.hideProgress();
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
