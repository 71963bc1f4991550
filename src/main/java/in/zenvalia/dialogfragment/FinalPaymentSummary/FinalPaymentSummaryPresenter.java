/*
 * Checks the minutes the user entered, then connectivity, before asking the interactor to extend
 * the ride. It receives the interactor's callbacks and turns them into view actions: hiding the
 * progress dialog, showing an error, or handing over the updated ride.
 */
package in.zenvalia.dialogfragment.FinalPaymentSummary;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.Utils;

public class FinalPaymentSummaryPresenter implements FinalPaymentSummaryInteractor.onApiCall{

    private FinalPaymentSummaryView mView;
    private FinalPaymentSummaryInteractor mInteractor;

    FinalPaymentSummaryPresenter(FinalPaymentSummaryView mView, FinalPaymentSummaryInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    /**
     * Checks run in order: an empty value, then a value of 10 or less ("10" is rejected, "11"
     * passes), then connectivity. Only when all pass is the progress shown and the API called. A
     * non-numeric value makes parseInt throw. With no view set, nothing happens.
     */
    void checkValidations(String minutesTime, String rideId,String requestTime,String previousTime,Context mContext){
        if(mView != null){
            if(TextUtils.isEmpty(minutesTime)){
                mView.setError(mContext.getResources().getString(R.string.valid_enter_minutes));
            }else if(10 >= Integer.parseInt(minutesTime)){
                mView.setError(mContext.getResources().getString(R.string.valid_minutes_greater_than_10));
            }else {
                if(!Utils.isConnected(mContext)){
                    mView.setError(mContext.getResources().getString(R.string.no_internet));
                }else{
                    mView.showProgress();
                    mInteractor.callExtendRideTimeApi(rideId,requestTime,minutesTime,previousTime, mContext, this);
                }
            }
        }
    }


    @Override
    public void onSuccess(Object response, String type) {
        // The progress dialog is hidden first, so it closes even if the response is null. The cast
        // expects the interactor to deliver a MyRideItem.
        mView.hideProgress();
        MyRideItem myRideItem = (MyRideItem) response;
        if(myRideItem != null){
            mView.getExtendTimeLimit(myRideItem);
        }
    }

    @Override
    public void onFailure(String error) {
        // The failure text reaches the user as a toast through the view's setError.
        mView.hideProgress();
        mView.setError(error);
    }

}
