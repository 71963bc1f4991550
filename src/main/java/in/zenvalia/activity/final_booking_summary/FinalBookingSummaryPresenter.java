/*
 * Sits between the booking-summary view and the interactor. Each request method does nothing if
 * there is no view, shows the no-internet string if the device is offline, and otherwise starts
 * the progress indicator and delegates to the interactor with itself as listener. Success
 * callbacks stop the progress indicator, cast the result to the model type for that tag and hand
 * it to the matching view method. Failures stop the progress indicator and show the message as an
 * error.
 */
package in.zenvalia.activity.final_booking_summary;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.FinalPaymentResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentSummeryResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

public class FinalBookingSummaryPresenter implements FinalBookingSummaryInteractor.onApiCall {

    private FinalBookingSummaryView mView;
    private FinalBookingSummaryInteractor mInteractor;

    FinalBookingSummaryPresenter(FinalBookingSummaryView view,
                                 FinalBookingSummaryInteractor interactor) {
        mView = view;
        mInteractor = interactor;
    }

    void callBookingCompleteApi(String id, String otpEnd, Context context) {
        // With no view attached, nothing is shown and no request is made; the same guard opens all
        // three request methods.
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callBookingCompleteApi(id, otpEnd, context, this);
            }
        }
    }

    void callPaymentSummaryApi(String mode, String amount, Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callPaymentSummaryApi(mode, amount, context, this);
            }
        }
    }

    void callPayFinalPaymentApi(String bookingId, String mode, String transactionId,
                                String finalFare, String convenience, Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callPayFinalPaymentApi(bookingId, mode, transactionId,
                        finalFare, convenience, context, this);
            }
        }
    }

    @Override
    public void onSuccess(Object object, String tag) {
        // Progress is hidden before the tag is checked, so the indicator stops even for a tag that
        // has no case below.
        mView.hideProgress();

        switch (tag) {
            case "TAG_BOOKING_COMPLETED":
                // The cast depends on the service returning a MyRideItem for this tag; any other
                // type throws ClassCastException.
                MyRideItem item = (MyRideItem) object;
                if (item != null) {
                    mView.bookingCompltedSuccess(item);
                }
                break;
            case ApiConstants.GET_PAYMENT_SUMMARY:
                PaymentSummeryResponse response = (PaymentSummeryResponse) object;
                if (response != null) {
                    mView.getPaymentSummary(response);
                }
                break;
            case ApiConstants.PAY_FINAL_PAYMENT:
                FinalPaymentResponse paymentResponse = (FinalPaymentResponse) object;
                if (paymentResponse != null) {
                    mView.finalAmountSuccess(paymentResponse);
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        // Hiding the progress indicator first means the error appears without a spinner still
        // running.
        mView.hideProgress();
        mView.setError(message);
    }
}
