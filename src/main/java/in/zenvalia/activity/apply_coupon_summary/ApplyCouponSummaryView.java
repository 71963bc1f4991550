/*
 * Callbacks a screen implements so its presenter can toggle progress, show errors and deliver
 * price details or a booked ride.
 */
package in.zenvalia.activity.apply_coupon_summary;

import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PriceDetailsResponse;

public interface ApplyCouponSummaryView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void bookedBike(MyRideItem myRide);

    void getPriceDetails(PriceDetailsResponse priceDetailsResponse);

    void setError(String message);

}
