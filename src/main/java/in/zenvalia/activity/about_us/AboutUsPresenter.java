/*
 * Checks connectivity, then shows progress and asks AboutUsInteractor for the about-us data; when
 * offline it reports the no_internet string through setError instead. Replies hide progress first,
 * then either hand a non-null AboutUsItem to the view or pass the error text to setError.
 */
package in.zenvalia.activity.about_us;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.AboutUsItem;
import in.zenvalia.utils.Utils;

/**
 * This presenter class is created to integrate about us api from activity
 */
public class AboutUsPresenter implements AboutUsInteractor.onApiCall {
    private AboutUsView mView;
    private AboutUsInteractor mInteractor;

    AboutUsPresenter(AboutUsView view, AboutUsInteractor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    void callGetAboutUsApi(Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetAboutUsApi(context, this);
            }
        }
    }

    @Override
    public void onSuccess(Object object, String url) {
        mView.hideProgress();
        // The url is not checked here; any success reply is cast to AboutUsItem.
        AboutUsItem aboutUsItem = (AboutUsItem) object;
        if (aboutUsItem != null){
            mView.getAboutUs(aboutUsItem);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        mView.hideProgress();
        mView.setError(errorMsg);
    }
}
