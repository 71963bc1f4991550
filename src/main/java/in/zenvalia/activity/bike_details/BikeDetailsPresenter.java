/*
 * Connects BikeDetailsView to BikeDetailsInteractor. Each request first checks connectivity: when
 * offline it reports the no_internet string through setError and sends nothing. When online it
 * shows progress and hands itself to the interactor as the listener. Results return through
 * onSuccess or onFailure, which hide progress before passing the cast result or the error to the
 * view.
 */
package in.zenvalia.activity.bike_details;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.IsKycVerified;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

public class BikeDetailsPresenter implements BikeDetailsInteractor.onApiCall {

    private BikeDetailsView mView;
    private BikeDetailsInteractor mInteractor;


    BikeDetailsPresenter(BikeDetailsView bikeDetailsView, BikeDetailsInteractor bikeDetailsInteractor) {
        this.mView = bikeDetailsView;
        this.mInteractor = bikeDetailsInteractor;
    }

    /**
     *  <p>Call Get Bike Details API
     */
    void callGetBikeDetailsApi(String bikeId, Context context) {
        // With no view attached, a request call does nothing.
        if (mView != null) {
            if (!Utils.isConnected(context))
                mView.setError(context.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();
                mInteractor.callGetBikeDetailsApi(bikeId, context, this);
            }
        }
    }

    /**
     * <p>Call Get KYC verification API
     */
    void callGetKycVerificationApi(String bikeId, Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context))
                mView.setError(context.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();
                mInteractor.callGetKycVerificationApi(bikeId, context, this);
            }
        }
    }

    @Override
    public void onSuccess(Object obj, String url) {
        mView.hideProgress();
        // The URL decides which type obj holds: BikeMainResponse for details, IsKycVerified for
        // KYC. Null results are dropped here.
        switch (url) {
            case ApiConstants.GET_BIKE_DETAILS:
                BikeMainResponse bikeMainResponse = (BikeMainResponse) obj;
                if (bikeMainResponse != null)
                    mView.getBikeDetails(bikeMainResponse);
                break;
            case ApiConstants.GET_KYC_VERIFICATION:
                IsKycVerified isKycVerified = (IsKycVerified) obj;
                if (isKycVerified != null)
                    mView.getKycVerification(isKycVerified);
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
    }
}
