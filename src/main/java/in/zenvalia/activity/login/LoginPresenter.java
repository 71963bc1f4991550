/*
 * Validates login input and network state before asking LoginInteractor to send a request, and
 * turns the interactor's tagged replies into calls on LoginView. Each request path shows progress
 * first, and both reply paths hide it before reporting. Every error, including password and
 * connectivity problems, is shown through setMobileError.
 */
package in.zenvalia.activity.login;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

public class LoginPresenter implements LoginInteractor.onApiListener {

    private LoginView mView;
    private LoginInteractor mInteractor;

    LoginPresenter(LoginView mView, LoginInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }


    /**
     * The user id must be non-empty and at least 9 characters, so "12345678" fails the first
     * check. The password is tested next and connectivity last, and each attempt shows only one
     * error.
     */
    void checkValidations(String userId, String password, Context mContext){
        if (mView != null) {
            if (TextUtils.isEmpty(userId) || userId.length() < 9) {
                mView.setMobileError(mContext.getResources().getString(R.string.mobile_empty));
            } else if (TextUtils.isEmpty(password)) {
                mView.setMobileError(mContext.getResources().getString(R.string.please_enter_password));
            } else if (!Utils.isConnected(mContext)) {
                mView.setMobileError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callLoginApi(userId, password, mContext, this);
            }
        }
    }

    /**
     * Unlike checkValidations, no field is checked here; only connectivity decides whether the
     * request is sent.
     */
    void callUserIsExist(int login_type, String mobile_number, String social_id, String email, Context mContext){
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setMobileError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callUserIsExistApi(login_type, mobile_number, social_id, email, mContext, this);
            }
        }
    }


    void callGuestLoginApi(Context mContext){
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setMobileError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGuestLoginApi(mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object response, String tag) {
        mView.hideProgress();
        // The cast follows the tag: user-exists and login replies are read as OtpResponse and
        // guest login as GuestLoginResponse, so a tag paired with another type would throw
        // ClassCastException.
        switch (tag){
            case ApiConstants.USER_IS_EXIST:
                OtpResponse mRes = (OtpResponse) response;
                mView.onUserIsExistSuccessCall(mRes);
                break;
            case ApiConstants.GET_GUEST_LOGIN:
                GuestLoginResponse mGuestRes = (GuestLoginResponse) response;
                mView.guestLoginSuccess(mGuestRes);
                break;
            case ApiConstants.GET_LOGIN:
                OtpResponse mResponse = (OtpResponse) response;
                mView.loginSuccess(mResponse);
                break;
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Failures from the interactor, including its generic null-response message, reach the
        // user through the same error slot as validation errors.
        mView.hideProgress();
        mView.setMobileError(appErrorMessage);
    }
}
