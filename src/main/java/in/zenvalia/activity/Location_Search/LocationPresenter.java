/*
 * Implements the empty onApiCall interface; its constructor takes a view and an interactor but
 * keeps neither.
 */
package in.zenvalia.activity.Location_Search;

public class LocationPresenter implements LocationInteractor.onApiCall {

    public LocationPresenter(LocationSearch1 locationView,
                      LocationInteractor interactor) {
    }

}
