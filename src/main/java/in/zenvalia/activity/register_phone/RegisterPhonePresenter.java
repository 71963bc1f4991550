/*
 * Validates the typed phone number and checks connectivity, then starts the existence check. It
 * maps the result back onto RegisterPhoneView and hides progress on either outcome.
 */
package in.zenvalia.activity.register_phone;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.MobileNoExistResponse;
import in.zenvalia.utils.Utils;

public class RegisterPhonePresenter implements RegisterPhoneInteractor.onApiListener {

    private RegisterPhoneView mView;
    private RegisterPhoneInteractor mInteractor;

    RegisterPhonePresenter(RegisterPhoneView view, RegisterPhoneInteractor mInteractor) {
        mView = view;
        this.mInteractor = mInteractor;

    }


    void checkValidations(String mobileNumber, Context mContext) {
        if (mView != null) {
            // Numbers shorter than nine characters fail. So "12345678" gets the mobile_empty
            // message while "123456789" moves on, and connectivity is checked only after the
            // length passes.
            if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() < 9) {
                mView.setMobileError(mContext.getResources().getString(R.string.mobile_empty));
            } else if (!Utils.isConnected(mContext)) {
                mView.setMobileError(mContext.getResources().getString(R.string.no_internet));
            } else {
                callMobileNoIsExist(mobileNumber, mContext);
            }
        }
    }


    private void callMobileNoIsExist(String mobileNumber, Context mContext) {
        if (mView != null) {
            // Connectivity is checked again just before the request. Progress is shown only when
            // the request is actually sent, so hideProgress in the callbacks pairs with it.
            if (!Utils.isConnected(mContext)) {
                mView.setMobileError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callMobileNoIsExistApi(mobileNumber, this);
            }
        }
    }


    @Override
    public void onSuccess(Object object, String url) {
        mView.hideProgress();

        // Expects the interactor to deliver a MobileNoExistResponse; any other type throws
        // ClassCastException here.
        MobileNoExistResponse mobileNoExistResponse = (MobileNoExistResponse) object;
        mView.mobileNumberIsExist(mobileNoExistResponse);
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setMobileError(message);
    }

}
