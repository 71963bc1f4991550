/*
 * Links the rate-review screen to RateReviewInteractor. checkValidations only checks connectivity:
 * it either reports no_internet to the view, or shows progress and sends the request. Each
 * callback hides progress before handing the outcome to the view.
 */
package in.zenvalia.activity.rate_review;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.utils.Utils;

public class RateReviewPresenter implements RateReviewInteractor.onApiCall{

    private RateReviewView mView;
    private RateReviewInteractor mInteractor;

    RateReviewPresenter(RateReviewView mView, RateReviewInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void checkValidations(String booking, int rate_booking_experience, int rate_delivery_service,
                          String review, Context mContext) {
        // A null view turns the call into a no-op.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callRateAndReviewToOurServiceApi(booking, rate_booking_experience, rate_delivery_service,
                        review, mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object responseObject, String url) {
        mView.hideProgress();
        // The url argument is ignored; every success goes to onFeedbackSuccess.
        mView.onFeedbackSuccess(responseObject);
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
