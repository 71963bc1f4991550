/*
 * Screen contract the presenter drives: progress shown and hidden around each request, error text,
 * and one result callback per booking action carrying the booking config or ride item.
 */
package in.zenvalia.activity.active_booking;

import in.zenvalia.model.BookingConfig;
import in.zenvalia.model.MyRideItem;

public interface ActiveBookingView {
    public void showProgress();

    public void hideProgress();

    public void setError(String message);

    public void batteryReplacementSuccess();

    public void cancellationCharges(BookingConfig bookingConfig);

    public void getMyRideBookingDetails(MyRideItem bookingDetailsData);

    public void initProgressBar();

    public void getExtendTimeLimit(MyRideItem extendRideTimeResponse);

    public void bookingCompltedSuccess(MyRideItem completeRideResponse);
}
