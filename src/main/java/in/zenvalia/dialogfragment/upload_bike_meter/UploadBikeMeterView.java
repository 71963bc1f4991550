/*
 * Callbacks the presenter uses to drive the meter-upload dialog: progress, errors, dismissal and
 * the uploaded ride.
 */
package in.zenvalia.dialogfragment.upload_bike_meter;

import in.zenvalia.model.MyRideItem;

public interface UploadBikeMeterView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void setDismissPopUp();

    void uploadedBikeMeter(MyRideItem myRideItem);

}
