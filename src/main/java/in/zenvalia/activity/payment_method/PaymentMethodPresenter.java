/*
 * Mediates between the payment screen and PaymentMethodInteractor. Each request method does
 * nothing when no view is attached, and shows the no-internet string when Utils.isConnected
 * reports no connection. Otherwise it shows progress and passes its arguments to the interactor
 * with itself as listener. The interactor answers through onSuccess or onFailure, and both hide
 * the progress first. onSuccess then casts the result by its api tag and hands it to the matching
 * view method, while onFailure shows the message as an error.
 */
package in.zenvalia.activity.payment_method;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.FinalPaymentResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentOptionResponse;
import in.zenvalia.model.PaymentSummeryResponse;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.Map;

public class PaymentMethodPresenter implements PaymentMethodInteractor.onApiCall {

    /**
     * View that receives progress, errors and results; it is set once in the constructor.
     */
    private PaymentMethodView mView;
    private PaymentMethodInteractor mInteractor;

    PaymentMethodPresenter(PaymentMethodView mView, PaymentMethodInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    /**
     * The view check comes first, so with a null view neither the offline error nor the request
     * happens. The connectivity check keeps progress from being shown when no request will be
     * made.
     */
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

    /**
     * Marks the booking as completed. The result arrives under the "TAG_BOOKING_COMPLETED" tag and
     * is passed to postBookingCompletedSuccess.
     */
    void callBookingCompleteApi(String bookingId, Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callBookingCompleteApi(bookingId, mContext, this);
            }
        }
    }

    void callGetPaymentOptionsApi(Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetPaymentOptionsApi(mContext, this);
            }
        }
    }

    void callPaymentSummaryApi(String paymentMethod, String amount, String bookingId, boolean isWallet,
                               String walletAmount, String returnDeliveryFee, Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callPaymentSummaryApi(paymentMethod, amount, bookingId, isWallet, walletAmount, returnDeliveryFee, mContext, this);
            }
        }
    }

    /**
     * Passes all twenty parameters through in the same order as the interactor's signature. Many
     * are adjacent Strings, so swapping two still compiles but sends the values under the wrong
     * server keys.
     */
    void callGetPriceDetailsApi(String bikeId, String slabId, String startDateTime,
                                         String endDateTime, String deliveryMode, String returnMode,
                                         String paymentMethod,boolean isDropLocation, boolean isSunOrRainCover,
                                         boolean isWallet, String walletAmount, String home_station_latitude,
                                         String home_station_longitude, String home_delivery_latitude,
                                         String home_delivery_longitude, String home_pickup_latitude,
                                         String home_pickup_longitude, boolean isCoupon, String couponCode, String couponAmount,
                                         Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetPriceDetailsApi(bikeId, slabId, startDateTime, endDateTime, deliveryMode,
                        returnMode, paymentMethod,isDropLocation,isSunOrRainCover, isWallet, walletAmount,
                        home_station_latitude, home_station_longitude, home_delivery_latitude,
                        home_delivery_longitude, home_pickup_latitude, home_pickup_longitude,
                        isCoupon, couponCode, couponAmount, mContext, this);
            }
        }
    }

    /**
     * The map is forwarded as the caller built it; this class adds no keys.
     */
    void callPayFinalPaymentApi(Map<String, Object> params, Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callPayFinalPaymentApi(params, mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object obj, String apiTag) {
        mView.hideProgress();
        switch (apiTag) {
            case ApiConstants.GET_PAYMENT_OPTION:
                PaymentOptionResponse paymentOptionResponse = (PaymentOptionResponse) obj;
                if (paymentOptionResponse != null) {
                    mView.getPaymentOptions(paymentOptionResponse);
                }
                break;
            case ApiConstants.GET_PRICE_DETAILS:
                PriceDetailsResponse priceDetailsResponse = (PriceDetailsResponse) obj;
                if (priceDetailsResponse != null) {
                    mView.getPriceDetails(priceDetailsResponse);
                }
                break;
            case ApiConstants.BOOK_BIKE:
                MyRideItem moreDetailItem = (MyRideItem) obj;
                if (moreDetailItem != null) {
                    mView.preBookedBike(moreDetailItem);
                }
                break;
            case ApiConstants.GET_PAYMENT_SUMMARY:
                PaymentSummeryResponse paymentSummeryResponse = (PaymentSummeryResponse) obj;
                if (paymentSummeryResponse != null) {
                    mView.getPaymentSummary(paymentSummeryResponse);
                }
                break;
            case ApiConstants.PAY_FINAL_PAYMENT:
                FinalPaymentResponse finalPaymentResponse = (FinalPaymentResponse) obj;
                if (finalPaymentResponse != null) {
                    mView.postFinalAmountSuccess(finalPaymentResponse);
                }
                break;
            case "TAG_BOOKING_COMPLETED":
                MyRideItem myRideItem = (MyRideItem) obj;
                if (myRideItem != null) {
                    mView.postBookingCompletedSuccess(myRideItem);
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);

    }
}
