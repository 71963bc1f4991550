/*
 * Mediates one station detail fetch between VendorDetailsView and VendorDetailsInteractor. It
 * checks connectivity, shows progress and starts the request. When the interactor calls back, it
 * hides progress and either hands the details to the view or reports the message.
 */
package in.zenvalia.activity.vendor_details;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.utils.Utils;

public class VendorDetailsPresenter implements VendorDetailsInteractor.onApiCall {

    private VendorDetailsView mView;
    private VendorDetailsInteractor mInteractor;

    VendorDetailsPresenter(VendorDetailsView view, VendorDetailsInteractor mInteractor) {
        this.mView = view;
        this.mInteractor = mInteractor;
    }


    void callGetPickUpStationDetailsApi(String stationId, String vendorId, Context mContext) {
        // Nothing happens without a view. When offline, the no-internet message goes to setError
        // instead of a request being made.
        if (mView != null)
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetPickUpStationDetailsApi(stationId, vendorId, mContext, this);
            }
    }

    @Override
    public void onSuccess(Object object, String url) {
        mView.hideProgress();
        // The interactor forwards only non-null results for the details URL, so the cast expects
        // an AddressDetails payload.
        AddressDetails addressDetails = (AddressDetails) object;
        if (addressDetails != null) {
            mView.getPickupStationDetails(addressDetails);
        }
    }

    @Override
    public void onFailure(String msg) {
        mView.hideProgress();
        mView.setError(msg);
    }
}
