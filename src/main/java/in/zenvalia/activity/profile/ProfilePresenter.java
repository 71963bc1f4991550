/*
 * Links the profile screen to ProfileInteractor. callProfileApi checks connectivity and either
 * reports no_internet straight to the view, or shows progress and starts the fetch. Both
 * interactor callbacks hide progress before passing on the result or error.
 */
package in.zenvalia.activity.profile;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.UserMainResponse;
import in.zenvalia.utils.Utils;

public class ProfilePresenter implements ProfileInteractor.onApiCall {

    private ProfileView mView;
    private ProfileInteractor mInteractor;

    ProfilePresenter(ProfileView mView, ProfileInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void callProfileApi(Context mContext) {
        // A null view turns the call into a no-op.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetProfileApi(mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(UserMainResponse userMainResponse) {
        // Progress is hidden first, so the dialog is gone before the screen binds data or shows an
        // error.
        mView.hideProgress();
        mView.getUserDetails(userMainResponse);
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
