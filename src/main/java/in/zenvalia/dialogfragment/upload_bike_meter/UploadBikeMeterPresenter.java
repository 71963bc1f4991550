/*
 * Checks a meter submission and drives the view around the upload. It rejects a missing image, an
 * empty reading or a lost connection, in that order, each with its own string resource, and
 * otherwise shows progress and hands off to the interactor. Interactor results come back through
 * onApiCall, where success passes the ride to the view and failure reports the message and closes
 * the dialog.
 */
package in.zenvalia.dialogfragment.upload_bike_meter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.Utils;

public class UploadBikeMeterPresenter implements UploadBikeMeterInteractor.onApiCall {

    private UploadBikeMeterView mView;
    private UploadBikeMeterInteractor mInteractor;

    UploadBikeMeterPresenter(UploadBikeMeterView view, UploadBikeMeterInteractor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
    }

    void checkValidations(Bitmap bitmap, Uri uri, String orderId, String meterReading, String currlatitude, String currlongtude, MyRideItem mMyRideDetails, Context context) {
        if (mView != null) {
            if (uri == null) {
                mView.setError(context.getResources().getString(R.string.please_select_document));
            } else if (TextUtils.isEmpty(meterReading)) {
                mView.setError(context.getResources().getString(R.string.valid_meter_reading));
            } else if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callSendFinishRideRequestApi(bitmap, uri, orderId, meterReading, currlatitude, currlongtude, mMyRideDetails, context, this);
            }
        }
    }

    @Override
    public void onSuccess(Object response, String tag) {
        mView.hideProgress();
        // The response is cast to MyRideItem; a null response only hides progress and leaves the
        // dialog open.
        MyRideItem myRideItem = (MyRideItem) response;
        if (myRideItem != null)
            mView.uploadedBikeMeter(myRideItem);
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
        mView.setDismissPopUp();
    }
}
