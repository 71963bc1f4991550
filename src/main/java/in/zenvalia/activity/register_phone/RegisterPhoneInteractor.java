/*
 * Sends the phone-number existence check to the server and hands the outcome back to the presenter
 * through onApiListener.
 */
package in.zenvalia.activity.register_phone;

import in.zenvalia.model.AuthenticationRequest;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.IApisCallbacks;

public class RegisterPhoneInteractor implements IApisCallbacks {

    /**
     * Replaced on each callMobileNoIsExistApi call, so results go to the listener given most
     * recently.
     */
    private onApiListener mListener;


    interface onApiListener {
        void onSuccess(Object object, String url);

        void onFailure(String message);
    }


    void callMobileNoIsExistApi(String mobileNumber, onApiListener listener) {
        mListener = listener;
        AuthenticationRequest request = new AuthenticationRequest();
        // The typed number gets a fixed "+91" prefix, and the request is marked with the app type
        // "Customer".
        request.setPhone_number("+91" + mobileNumber);
        request.setApp_type("Customer");
        ApiService.getInstance().validateMobileNoIsExist(request);
        // Registers this object for the result callbacks of the ApiService instance, which arrive
        // in onSuccess and onFailure below.
        ApiService.getInstance().setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String url) {

        // Only MOBILE_NO_IS_EXIST results are forwarded. A null body becomes a failure with a
        // fixed apology message, and other URLs reach no listener.
        switch (url) {
            case ApiConstants.MOBILE_NO_IS_EXIST:
                if (response != null) {
                    mListener.onSuccess(response, url);
                } else
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");

                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mListener.onFailure(message);
    }
}
