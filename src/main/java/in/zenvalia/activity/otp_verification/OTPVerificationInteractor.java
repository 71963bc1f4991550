/*
 * Builds the generate and verify requests, sends them through the shared ApiService instance, and
 * turns the raw callbacks into onApiCall events for the presenter. Each call registers this object
 * for ApiService callbacks and replaces the stored listener, so results go to the most recent
 * caller. A successful verify also saves the token, support contacts and user data in
 * MyPreferences before notifying the listener.
 */
package in.zenvalia.activity.otp_verification;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import in.zenvalia.R;
import in.zenvalia.model.AuthenticationRequest;
import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.OtpRequest;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.IApisCallbacks;

public class OTPVerificationInteractor implements IApisCallbacks {

    private Context mContext;
    /**
     * Overwritten by every call. onSuccess and onFailure report to whoever called last.
     */
    private onApiCall mListner;
    /**
     * Stored by callGenerateOtpApi and echoed back in onSuccessRegenerate, so the presenter can
     * tell the first send from a resend.
     */
    private boolean isRegister;
    private String phone;

    /**
     * Changes the caller's OtpRequest in place: the code, the pk from the generate response, the
     * app type and the device fields are written onto it.
     */
    void callVerifiyOtpApi(String code, int pk, OtpRequest request, Context context, onApiCall listener) {
        mListner = listener;
        mContext = context;
        request.setOtp(code);
        request.setPk(pk);
        request.setApp_type(context.getResources().getString(R.string.customer));
        MyPreferences preferences = new MyPreferences(mContext);
        // If no device token is stored yet, it is taken from Firebase Instance ID first, so the
        // device_id field below is filled.
        if (preferences.getDeviceToken() == null || preferences.getDeviceToken().length() == 0) {
            preferences.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        }
        // Adds "+91" only when it is missing after trimming, so verifying twice with the same
        // request does not prefix twice. For example, "12345" becomes "+9112345" and then stays as
        // it is.
        if (!TextUtils.isEmpty(request.getPhone_number()) && !request.getPhone_number().trim().startsWith("+91")) {
            request.setPhone_number("+91" + request.getPhone_number());
        }
        request.setDevice_id(preferences.getDeviceToken());
        request.setDevice_type(context.getResources().getString(R.string.app_type));
        ApiService.getInstance().validateOtp(request);
        ApiService.getInstance().setApisCallbacks(this);
    }

    void callGenerateOtpApi(String number, String email, boolean isRegister, onApiCall listener) {
        mListner = listener;
        this.isRegister = isRegister;
        AuthenticationRequest request = new AuthenticationRequest();
        // Unlike the verify path, the prefix is always added here, so the number passed in must
        // not already carry it.
        request.setPhone_number("+91" + number);
        request.setApp_type("Customer");
        request.setEmail(email);
        ApiService.getInstance().generateOtp(request);
        ApiService.getInstance().setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object response, String apiName) {
        switch (apiName) {
            case ApiConstants.VALIDATE_OTP:
                OtpResponse otpResponse = (OtpResponse) response;
                // Any status other than 200, or a null body, is reported with the fixed apology
                // message.
                if (otpResponse != null && otpResponse.getStatus() == 200) {

                    MyPreferences preferences = new MyPreferences(mContext);
                    preferences.setStringPreference("token", otpResponse.getToken());
                    preferences.setStringPreference("support_number", otpResponse.getCustomer_support());
                    preferences.setStringPreference("ambulance_number", otpResponse.getAmbulance_number());
                    preferences.setStringPreference("customer_support_email", otpResponse.getCustomer_support_email());

                    preferences.saveUserData(mContext, otpResponse.getUser_details());
                    mListner.onSuccess(otpResponse);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");

                }
                break;

            case ApiConstants.GENERATE_OTP:
                AuthenticationResponse authenticationResponse = (AuthenticationResponse) response;
                // A generate response counts as a success only if it carries an otp value.
                if (authenticationResponse != null && authenticationResponse.getOtp() != null) {
                    mListner.onSuccessRegenerate(authenticationResponse, isRegister);

                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onFailure(String error) {
        mListner.onFailure(error);
    }

    /**
     * Results handed back to the presenter, one method per outcome plus a single failure path
     * carrying a message.
     */
    interface onApiCall {
        void onSuccess(OtpResponse otpResponse);

        void onSuccessRegenerate(AuthenticationResponse authenticationResponse, boolean isRegister);

        void onSuccessUpdatePhone();

        void onFailure(String message);


    }


}
