/*
 * Validates the support form and, when it passes, starts the send and relays the result to the
 * view. Checks run in the order email, subject, message, connectivity, and the first that fails
 * reports its string resource through setError, so one error shows per attempt. Progress is shown
 * just before the call and hidden before either the success or the error is passed on.
 */
package in.zenvalia.activity.support;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.utils.Utils;

public class SupportPresenter implements SupportInteractor.onApiCall {

    private SupportView mView;
    private SupportInteractor mInteractor;

    SupportPresenter(SupportView view, SupportInteractor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    void checkValidations(String email, String subject, String message, Context mContext) {
        if (mView != null) {
            // An empty or badly formed email fails here before the other fields are looked at,
            // e.g. a blank subject with a bad email reports only the email error.
            if (!TextUtils.isEmpty(email) && Utils.isEmailValid(email)) {
                if (TextUtils.isEmpty(subject)) {
                    mView.setError(mContext.getResources().getString(R.string.valid_support_subject));
                } else if (TextUtils.isEmpty(message)) {
                    mView.setError(mContext.getResources().getString(R.string.valid_support_message));
                } else if (!Utils.isConnected(mContext)) {
                    mView.setError(mContext.getResources().getString(R.string.no_internet));

                } else {
                    mView.showProgress();
                    mInteractor.callSendSupportApi(email, subject, message, mContext, this);
                }

            } else {
                mView.setError(mContext.getResources().getString(R.string.valid_email));
            }
        }

    }


    @Override
    public void onSuccess(Object response, String url) {
        mView.hideProgress();
        mView.getSupportSuccess(response);
    }

    @Override
    public void onFailure(String throwable) {
        mView.hideProgress();
        mView.setError(throwable);
    }
}
