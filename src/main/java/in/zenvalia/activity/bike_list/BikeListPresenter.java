/*
 * Sits between BikeListView and BikeListInteractor. Each request method checks connectivity, shows
 * progress and delegates to the interactor, passing this presenter as its listener. The
 * interactor's callbacks then hide progress and hand typed results or error text back to the view.
 */
package in.zenvalia.activity.bike_list;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.IsKycVerified;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class BikeListPresenter implements BikeListInteractor.onApiCall {

    private BikeListView mView;
    private BikeListInteractor mInteractor;

    BikeListPresenter(BikeListView view, BikeListInteractor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
    }

    void callGetBikeListApi(String vendor_id, String vehicleType, String pickupDate, String selectedSortType, Context ctx) {
        // With no view nothing happens at all; when offline the no_internet text is shown and
        // neither the spinner nor a request starts.
        if (mView != null) {
            if (!Utils.isConnected(ctx)) {
                mView.setError(ctx.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetBikeListApi(vendor_id, vehicleType, pickupDate, selectedSortType, ctx, this);
            }
        }
    }

    void callGetKycVerificationApi(String bikeId, String pickupDate, Context ctx) {
        if (mView != null) {
            if (!Utils.isConnected(ctx)) {
                mView.setError(ctx.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetKycVerificationApi(bikeId, pickupDate, ctx, this);
            }
        }
    }

    @Override
    public void onSuccess(Object response, String url) {
        // Progress is hidden before the switch, so the spinner closes even for a URL that neither
        // case handles.
        mView.hideProgress();
        switch (url) {
            case ApiConstants.GET_BIKE:
                // The GET_BIKE body must be an ArrayList of BikeMainResponse; the generic cast is
                // unchecked, so a wrong element type only fails once an element is read.
                ArrayList<BikeMainResponse> mList = (ArrayList<BikeMainResponse>) response;
                if (mList != null) {
                    mView.getBikeList(mList);
                }
                break;

            case ApiConstants.GET_KYC_VERIFICATION:
                // The GET_KYC_VERIFICATION body must be an IsKycVerified, or this cast throws
                // ClassCastException.
                IsKycVerified mResponse = (IsKycVerified) response;
                if (mResponse != null) {
                    mView.getKycVerification(mResponse);
                }
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        // Every failure closes the spinner before the message is shown.
        mView.hideProgress();
        mView.setError(error);
    }
}
