/*
 * Validates the final registration form and drives the view around the network call. Checks run in
 * order: name, then email emptiness and format, then connectivity; the first failure goes to
 * setError and stops. Only name and email are checked, and the other values pass through. When all
 * pass it shows progress and calls the interactor with itself as listener, and both outcomes hide
 * progress before navigating or reporting the message.
 */
package in.zenvalia.activity.register_final;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.utils.Utils;

public class RegisterFinalPresenter implements RegisterFinalInteractor.onApiCall {
    private RegisterFinalView mView;
    private RegisterFinalInteractor mInteractor;

    RegisterFinalPresenter(RegisterFinalView mView, RegisterFinalInteractor mInteractor){
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void checkValidations(Uri uri, String userName, String userEmail, String mobileNo, boolean isProfileSelected, String gender, String dob, Context mContext){

        // Nothing happens when no view is attached.
        if(mView!=null) {

            if (TextUtils.isEmpty(userName)) {
                mView.setError(mContext.getResources().getString(R.string.valid_user_name));
            }else if(TextUtils.isEmpty(userEmail)||!Utils.isEmailValid(userEmail)){
                mView.setError(mContext.getResources().getString(R.string.valid_email));
            } else {
                if (!Utils.isConnected(mContext)) {
                    mView.setError(mContext.getResources().getString(R.string.no_internet));
                } else {
                    mView.showProgress();
                    mInteractor.callEditProfileApi(uri,userName,userEmail,mobileNo,isProfileSelected,gender,dob, mContext, this);
                }
            }
        }
    }

    @Override
    public void onSuccess() {
        mView.hideProgress();
        mView.navigateToNextScreen();
    }

    @Override
    public void onFailure(String msg) {
        mView.hideProgress();
        mView.setError(msg);
    }
}
