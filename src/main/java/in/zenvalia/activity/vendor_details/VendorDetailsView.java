/*
 * Callbacks the presenter uses to drive the station details screen: progress, errors and fetched
 * details.
 */
package in.zenvalia.activity.vendor_details;

import in.zenvalia.model.AddressDetails;

public interface VendorDetailsView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String msg);

    void getPickupStationDetails(AddressDetails mAddressDetails);
}
