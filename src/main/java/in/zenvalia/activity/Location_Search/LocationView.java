package in.zenvalia.activity.Location_Search;

import in.zenvalia.model.SearchPojo;

import java.util.ArrayList;

/**
 * Callbacks a presenter uses to drive the location screen; LocationSearch1 implements them.
 */
public interface LocationView {
    /**
     * show error message.
     *
     * @param message error description.
     */
    void setError(String message);

    /**
     * initialized progress bar.
     */
    void initProgressBar();

    /**
     * show progress.
     */
    void showProgress();

    /**
     * hide progress.
     */
    void hideProgress();


    void onDeleteCall();


    /**
     * Results are delivered to the view rather than returned.
     */
    void getLocationList(ArrayList<SearchPojo> locationArrayList);
}
