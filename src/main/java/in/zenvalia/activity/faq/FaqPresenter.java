/*
 * Connects FaqView to FaqInteractor: it checks connectivity, shows progress and starts the
 * request, then hides progress and passes either the FAQ list or the error message to the view.
 */
package in.zenvalia.activity.faq;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.FaqItem;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class FaqPresenter implements FaqInteractor.onApiCall {
    private FaqInteractor mInteractor;
    private FaqView mView;

    FaqPresenter(FaqView view, FaqInteractor mInteractor) {
        this.mView = view;
        this.mInteractor = mInteractor;
    }

    void callGetFaqListApi(Context context) {
        if (mView != null) {
            // When offline, only the no_internet error is shown; the interactor is not called and
            // no progress dialog appears.
            if (!Utils.isConnected(context))
                mView.setError(context.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();
                mInteractor.callGetFaqListApi(context, this);
            }
        }
    }

    @Override
    public void onSuccess(Object data, String msg) {
        mView.hideProgress();
        // Unchecked cast of the GET_FAQ payload; any object that is not a list here would throw
        // ClassCastException.
        ArrayList<FaqItem> faqItems = (ArrayList<FaqItem>) data;
        if (faqItems != null)
            mView.getFaqList(faqItems);
    }

    @Override
    public void onFailure(String msg) {
        mView.hideProgress();
        mView.setError(msg);
    }
}
