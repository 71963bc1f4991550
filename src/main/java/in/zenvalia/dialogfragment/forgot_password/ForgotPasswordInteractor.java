/*
 * Sends the three reset requests through the shared ApiService singleton and turns its callbacks
 * into onApiCall results. Each call method stores the caller's listener and context in fields and
 * then registers this instance as the singleton's callback. A later call therefore replaces the
 * listener of an earlier one. onSuccess routes by URL, and a null response becomes a failure with
 * a fixed apology message.
 */
package in.zenvalia.dialogfragment.forgot_password;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordInteractor implements IApisCallbacks {

    private onApiCall mListener;
    private Context mContext;

    /**
     * Callback contract the presenter implements; url tells it which request the response belongs
     * to.
     */
    interface onApiCall {
        void onSuccess(Object response, String url);

        void onFailure(String message);
    }

    void callForgotPasswordApi(String email, Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        ApiService.getInstance().forgotPasswordApi(map);
        // Registering on the singleton makes its success or failure for this request reach the
        // overrides below.
        ApiService.getInstance().setApisCallbacks(this);
    }

    void callFPGenerateOtpApi(String mobileNo, Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        // The prefix is added only to a non-empty number, so an empty value is sent as-is.
        if (!TextUtils.isEmpty(mobileNo)) {
            mobileNo = "+91" + mobileNo;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone_number", mobileNo);
        map.put("app_type", "Customer");
        ApiService.getInstance().fpGenerateOtpApi(map);
        ApiService.getInstance().setApisCallbacks(this);
    }

    void callFPValidateOtpApi(String pk, String otp, Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        Map<String, Object> map = new HashMap<>();

        map.put("pk", pk);
        map.put("otp", otp);
        map.put("app_type", "Customer");
        ApiService.getInstance().fpValidateOtpApi(map);
        ApiService.getInstance().setApisCallbacks(this);

    }

    @Override
    public void onSuccess(Object response, String url) {
        // URLs matching no case are ignored, so the listener is not notified and any progress
        // dialog stays shown.
        switch (url) {
            case "rest-auth/password/reset/":
                if (response != null) {
                    mListener.onSuccess(response, "rest-auth/password/reset/");
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            case ApiConstants.GET_FP_GENERATE_OTP:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_FP_GENERATE_OTP);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");

                }
                break;

            case ApiConstants.GET_FP_VALIDATE_OTP:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_FP_VALIDATE_OTP);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        // Forwards to the listener from the most recent call; the listener must already be set by
        // one of the call methods.
        mListener.onFailure(message);
    }
}
