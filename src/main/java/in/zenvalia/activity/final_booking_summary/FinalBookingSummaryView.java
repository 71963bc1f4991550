/*
 * Screen callbacks the presenter drives: progress display, error text, and one result method per
 * request, each receiving the parsed booking, payment-summary or final-payment model.
 */
package in.zenvalia.activity.final_booking_summary;

import in.zenvalia.model.FinalPaymentResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentSummeryResponse;

public interface FinalBookingSummaryView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String error);

    void bookingCompltedSuccess(MyRideItem rideItem);

    void getPaymentSummary(PaymentSummeryResponse response);

    void finalAmountSuccess(FinalPaymentResponse paymentResponse);
}
