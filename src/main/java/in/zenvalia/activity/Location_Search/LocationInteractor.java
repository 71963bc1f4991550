/*
 * Implements the IApisCallbacks success and failure callbacks with empty bodies, and declares the
 * method-less onApiCall interface that LocationPresenter implements.
 */
package in.zenvalia.activity.Location_Search;

import in.zenvalia.retrofit.IApisCallbacks;

public class LocationInteractor implements IApisCallbacks {

    public interface onApiCall {
    }

    @Override
    public void onSuccess(Object objApis, String type) {

    }

    @Override
    public void onFailure(String message) {

    }
}
