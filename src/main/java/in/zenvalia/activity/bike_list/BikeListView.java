/*
 * Callbacks the bike list screen supplies to BikeListPresenter for progress, errors, the bike list
 * and the KYC result.
 */
package in.zenvalia.activity.bike_list;

import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.IsKycVerified;

import java.util.ArrayList;

public interface BikeListView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String error);

    void getBikeList(ArrayList<BikeMainResponse> modelList);

    void getKycVerification(IsKycVerified mResponse);
}
