/*
 * Contract the booking-summary screen implements for its presenter: progress control, error
 * display, a callback for passed validation, and one receiver for each request's result.
 */
package in.zenvalia.activity.booking_summary;

import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.BikeAvailabilityItem;
import in.zenvalia.model.PriceDetailsResponse;

import java.util.ArrayList;

//show and hide progressbar, set error or success message(view state)
public interface BookingSummaryView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);


    void onProcessSuccess();


    void getPickUpStationList(ArrayList<AddressDetails> addressList);

    void getBikeAvailability(BikeAvailabilityItem bikeAvailabilityItem);

    void getPriceDetails(PriceDetailsResponse priceDetailsResponse);


}
