/*
 * Checks connectivity, shows progress and hands the booking to the interactor. On the response it
 * hides progress and passes the booked MyRideItem or the error text back to the view.
 */
package in.zenvalia.activity.booking_pay_summary;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.Utils;

public class BookingPaySummaryPresenter implements BookingPaySummaryInteractor.onApiCall {

    private BookingPaySummaryView mView;
    private BookingPaySummaryInteractor mInteractor;

    BookingPaySummaryPresenter(BookingPaySummaryView view, BookingPaySummaryInteractor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
    }

    void callGetBookBikeApi(BookingRequest mRequest, Context ctx) {
        // With no view nothing happens; when offline only the no_internet error is shown and no
        // request is sent.
        if (mView != null) {
            if (!Utils.isConnected(ctx)) {
                mView.setError(ctx.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callBookBikeApi(mRequest, ctx, this);
            }
        }
    }

    @Override
    public void onSuccess(Object response, String url) {
        mView.hideProgress();
        // There is no URL check here; the cast holds because the interactor forwards only
        // BOOK_BIKE responses.
        MyRideItem mResponse = (MyRideItem) response;
        if (mResponse != null) {
            mView.bookedBike(mResponse);
        }
    }

    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
    }
}
