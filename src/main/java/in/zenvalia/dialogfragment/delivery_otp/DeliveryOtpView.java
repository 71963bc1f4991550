/*
 * Callbacks the presenter uses for progress, errors and a successful OTP match.
 */
package in.zenvalia.dialogfragment.delivery_otp;

public interface DeliveryOtpView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String message);
    void onOtpSuccess();
}
