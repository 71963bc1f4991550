/*
 * Builds the request bodies for code generation and vendor code verification, sends them through
 * the ApiService singleton and turns its callbacks into onApiCall events. Each call stores its
 * listener, and for generation the isRegister flag, in fields; onSuccess uses the API url to tell
 * the two replies apart.
 */
package in.zenvalia.activity.vendor_otp_verification;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.AuthenticationRequest;
import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.VendorOtpRequest;
import in.zenvalia.model.VendorOtpResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.IApisCallbacks;

public class VendorOtpVerificationInteractor implements IApisCallbacks {

    /**
     * Listener of the most recent call; every reply, failures included, goes to it.
     */
    private onApiCall mListner;
    private Context mContext;
    @SuppressWarnings("FieldCanBeLocal")
    private String phone;
    /**
     * Kept so the generate-OTP reply can tell the presenter whether it answers the first request
     * or a resend.
     */
    private boolean isRegister;

    void callVerifiyOtpApi(String otp, int pk, String bookingId, Context context, onApiCall listner) {
        mListner = listner;
        mContext = context;
        VendorOtpRequest mRequest = new VendorOtpRequest();
        mRequest.setOtp(otp);
        mRequest.setPk(pk);
        mRequest.setBooking_id(bookingId);
        mRequest.setApp_type(mContext.getResources().getString(R.string.customer));
        ApiService.getInstance().validatedVendorOtp(mRequest);
        // Registers this instance to receive the ApiService result for the request.
        ApiService.getInstance().setApisCallbacks(this);
    }

    void callGenerateOtpApi(String phoneNumber, boolean isRegister, onApiCall listner) {
        mListner = listner;
        this.isRegister = isRegister;
        AuthenticationRequest mRequest = new AuthenticationRequest();
        // Adds +91 only when missing: a bare ten-digit number gets the prefix, while a number
        // already starting with +91 is sent unchanged.
        if (phoneNumber.startsWith("+91")) {
            mRequest.setPhone_number(phoneNumber);
        } else {
            mRequest.setPhone_number("+91" + phoneNumber);
        }
        mRequest.setApp_type("Customer");
        ApiService.getInstance().generateOtp(mRequest);
        ApiService.getInstance().setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String apiUrl) {
        // Replies for urls other than the two handled here are ignored.
        switch (apiUrl) {
            case ApiConstants.VALIDATE_VENDOR_OTP:
                VendorOtpResponse otpResponse = (VendorOtpResponse) response;
                // A null body becomes a generic failure message.
                if (otpResponse != null) {
                    mListner.onSuccess(otpResponse);
                }else{
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.GENERATE_OTP:
                AuthenticationResponse regenerateOtp = (AuthenticationResponse) response;
                // A reply without an otp counts as failure, so the view never receives a response
                // with a null code.
                if (regenerateOtp != null && regenerateOtp.getOtp() !=null){
                    mListner.onSuccessRegenerate(regenerateOtp, isRegister);
                }else{
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mListner.onFailure(error);
    }

    interface onApiCall {
        void onSuccess(VendorOtpResponse mResponse);

        void onSuccessUpdatePhone();

        void onSuccessRegenerate(AuthenticationResponse regenerateOtpResponse, boolean isRegister);

        void onFailure(String msg);
    }
}
