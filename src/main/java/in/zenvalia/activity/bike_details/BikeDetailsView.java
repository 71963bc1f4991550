package in.zenvalia.activity.bike_details;

import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.IsKycVerified;

/**
 * A null result is never delivered to getBikeDetails or getKycVerification; the presenter drops
 * null bodies before calling.
 */
public interface BikeDetailsView {
    /**
     * <p>Method to init progressbar
     */
    void initProgressBar();

    //method to show progress
    public void showProgress();

    //method to hide progress
    public void hideProgress();

    //method to show error
    public void setError(String error);

    /**
     * <p>Method notify Bike Details to UI
     */
    void getBikeDetails(BikeMainResponse bikeMainResponse);

    /**
     * <p>Method to notify Get Kyc Verification to UI
     */

    void getKycVerification(IsKycVerified isKycVerified);
}
