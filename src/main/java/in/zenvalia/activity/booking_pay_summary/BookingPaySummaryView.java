/*
 * Callbacks the booking summary screen gives its presenter for progress, errors and the booked
 * ride.
 */
package in.zenvalia.activity.booking_pay_summary;

import in.zenvalia.model.MyRideItem;

public interface BookingPaySummaryView {

    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String error);
    void bookedBike(MyRideItem mResponse);
}
