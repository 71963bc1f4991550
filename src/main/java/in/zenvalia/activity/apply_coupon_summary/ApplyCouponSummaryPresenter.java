/*
 * Connects the coupon summary screen to its interactor for two requests, price details and bike
 * booking. Each request first checks connectivity through Utils.isConnected; when offline it sends
 * the no-internet string to the view and does not call the interactor. When online it shows
 * progress and passes itself to the interactor as the callback. Results come back through
 * onSuccess or onFailure, which hide progress and route the data or the message to the view.
 */
package in.zenvalia.activity.apply_coupon_summary;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

public class ApplyCouponSummaryPresenter implements ApplyCouponSummaryInteractor.onApiCall {

    private ApplyCouponSummaryView mView;
    private ApplyCouponSummaryInteractor mInteractor;

    ApplyCouponSummaryPresenter(ApplyCouponSummaryView mView, ApplyCouponSummaryInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    //Requests the price details for the given bike, plan and trip
    void callGetPriceDetailsApi(String bikeId, String slabId, String selectDate, String returnDate,
                                String deliveryMode, String returnMode, String paymentMode, boolean isDropLocation, boolean isSunOrRainCover, Context mContext) {
        // A null view makes the call a no-op, so nothing is requested.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetPriceDetailsApi(bikeId, slabId, selectDate, returnDate, deliveryMode,
                        returnMode, paymentMode, isDropLocation, isSunOrRainCover, mContext, this);
            }
        }
    }

    //Books the bike
    void callGetBookBikeApi(BookingRequest bookingRequest, Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callBookBikeApi(bookingRequest, mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object data, String api) {
        mView.hideProgress();
        // The api tag picks the result type; a tag matching neither case only hides progress.
        switch (api) {
            case ApiConstants.GET_PRICE_DETAILS:
                // The cast assumes the interactor pairs GET_PRICE_DETAILS with a
                // PriceDetailsResponse; a null result is dropped without any message to the view.
                PriceDetailsResponse priceDetailsResponse = (PriceDetailsResponse) data;
                if (priceDetailsResponse != null)
                    mView.getPriceDetails(priceDetailsResponse);
                break;

            case ApiConstants.BOOK_BIKE:
                MyRideItem myRide = (MyRideItem) data;
                if (myRide != null)
                    mView.bookedBike(myRide);
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
