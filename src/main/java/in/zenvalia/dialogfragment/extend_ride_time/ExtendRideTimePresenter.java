/*
 * Validates an extension request and drives the view around it. checkValidations stops with an
 * error when the end text is empty or there is no connection. Otherwise it shows progress and asks
 * the interactor to send the request, with this as listener. onSuccess and onFailure always hide
 * progress first, then deliver the ride or the error.
 */
package in.zenvalia.dialogfragment.extend_ride_time;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.Utils;

/**
 * <h1>ExtendRideTimePresenter</h1>
 * <P>To extend the ride time</P>
 * @see ExtendRideTimeInteractor.onApiCall
 */

public class ExtendRideTimePresenter implements ExtendRideTimeInteractor.onApiCall{
    private ExtendRideTimeView mView;
    private ExtendRideTimeInteractor mInteractor;

    ExtendRideTimePresenter(ExtendRideTimeView mView,ExtendRideTimeInteractor interactor){
        this.mView = mView;
        this.mInteractor = interactor;
    }


    /**
     * Only the displayed end text is checked for emptiness; startTime and extendTime go to the
     * interactor as the request's start and end.
     */
    void checkValidations(String endTime,String orderId,String startTime,String extendTime,Context mContext){
        if(mView != null){
            if(TextUtils.isEmpty(endTime)){
                mView.setError(mContext.getResources().getString(R.string.valid_extended_time));
                return;
            }else if (!Utils.isConnected(mContext)){
                mView.setError(mContext.getResources().getString(R.string.no_internet));
                return;
            }
            mView.showProgress();
            mInteractor.callExtendRideTimeApi(orderId,startTime,extendTime,mContext,this);
        }
    }

    @Override
    public void onSuccess(Object response, String tag) {
        mView.hideProgress();
        // The response is cast to MyRideItem, and a null result leaves the view with progress
        // hidden and nothing else.
        MyRideItem mRideDetail = (MyRideItem) response;
        if(mRideDetail != null){
            mView.getExtendTimeLimit(mRideDetail);
        }
    }

    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
    }
}
