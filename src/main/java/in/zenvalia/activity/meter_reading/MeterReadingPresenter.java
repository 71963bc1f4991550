/*
 * Validates meter-reading input for MeterReadingView and drives the upload through
 * MeterReadingInteractor, turning the interactor's callbacks into progress and error updates on
 * the view.
 */
package in.zenvalia.activity.meter_reading;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.Utils;

public class MeterReadingPresenter implements MeterReadingInteractor.onApiCall{
    private MeterReadingView mView;
    private MeterReadingInteractor mInteractor;

    MeterReadingPresenter(MeterReadingView view, MeterReadingInteractor interactor){
        mView = view;
        mInteractor = interactor;
    }

    /**
     * Checks run in order: document, then reading, then connectivity, and only the first failure
     * is shown. For example, with a picked image but an empty reading, valid_meter_reading
     * appears. Progress shows only when all three pass.
     */
    void checkValidations(Bitmap mBitmap, Uri uri, String orderId, String final_km_reading, String oTP, MyRideItem mMyRideDetails, Context mContext) {
        if(mView != null){
            if(uri == null){
                mView.setError(mContext.getResources().getString(R.string.please_select_document));
            }else if(TextUtils.isEmpty(final_km_reading)){
                mView.setError(mContext.getResources().getString(R.string.valid_meter_reading));
            }else if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            }else {
                mView.showProgress();
                mInteractor.callSendFinishRideRequestApi(mBitmap,uri,orderId,final_km_reading,oTP,mMyRideDetails,mContext,MeterReadingPresenter.this);
            }
        }
    }

    @Override
    public void onSuccess(Object repsonse,String tag) {
        mView.hideProgress();
        // The response is cast to MyRideItem; a null item hides the progress without closing the
        // screen.
        MyRideItem mMyRideItem = (MyRideItem) repsonse;
        if(mMyRideItem != null){
            mView.uploadedBikeMeter(mMyRideItem);
        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
