/*
 * Presenter for the cancel screen. Each request method checks that a view is attached and the
 * device is online, shows progress, and asks the interactor to run the request with itself as the
 * listener. onSuccess hides progress and calls the view: the reason list is cast from the
 * response, and a cancel result becomes a plain success callback.
 */
package in.zenvalia.activity.cancel_reason;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.CancelReasonResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class CancelReasonPresenter  implements CancelReasonInteractor.onApiCall {

    //------- variable -------//
    private CancelReasonView mView;
    private CancelReasonInteractor mInteractor;


    //------- contructor -----//
    CancelReasonPresenter(CancelReasonView view, CancelReasonInteractor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
    }


    void callCancelReasonListApi(Context mContext) {
        if (mView != null) {

            // Offline is reported without making a request or showing the progress dialog.
            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();
                mInteractor.callCancelReasonListApi(mContext, this);
            }
        }
    }

    void callCancelBikeBookingApi(String orderId, String reason,String refundMode, String latitude, String longitude, Context mContext) {
        if (mView != null) {

            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();
                mInteractor.callCancelBikeBookingApi(orderId, reason, refundMode,latitude, longitude, mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object response, String apiName) {
        mView.hideProgress();
        switch (apiName) {
            case ApiConstants.GET_CANCEL_REASON:
                // Unchecked cast. A null list is dropped with no message, though progress has
                // already been hidden.
                ArrayList<CancelReasonResponse> reasonList = (ArrayList<CancelReasonResponse>) response;
                if (reasonList != null) {
                    mView.onCancelReasonSuccessCall(reasonList);
                }
                break;

            case ApiConstants.GET_MY_RIDE_BOOKING_DETAILS:
                   // The response is not read: any success under this key is treated as a
                   // cancelled booking.
                   mView.onCancelSuccessCall();
                break;

        }
    }


    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
    }
}
