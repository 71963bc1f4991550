/*
 * Callbacks the presenter drives on the payment screen: progress control, error display and one
 * method per response type, each result method called after progress is hidden. A booking request
 * and a booking completion both deliver a MyRideItem, to preBookedBike and
 * postBookingCompletedSuccess respectively.
 */
package in.zenvalia.activity.payment_method;

import in.zenvalia.model.FinalPaymentResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentOptionResponse;
import in.zenvalia.model.PaymentSummeryResponse;
import in.zenvalia.model.PriceDetailsResponse;

public interface PaymentMethodView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void getPaymentOptions(PaymentOptionResponse paymentOptionResponse);

    void getPriceDetails(PriceDetailsResponse response);

    void getPaymentSummary(PaymentSummeryResponse paymentSummeryResponse);

    void postFinalAmountSuccess(FinalPaymentResponse finalPaymentResponse);

    void preBookedBike(MyRideItem moreDetailResponse);

    void postBookingCompletedSuccess(MyRideItem moreDetailResponse);
}
