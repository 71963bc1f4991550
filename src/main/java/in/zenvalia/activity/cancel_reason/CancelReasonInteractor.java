/*
 * Sends the cancellation requests through ApiAuthService: one loads the list of cancel reasons,
 * the other cancels a booking. Each call stores the presenter as the listener before starting its
 * request, then registers this object as the callback receiver. onSuccess routes results by api
 * name.
 */
package in.zenvalia.activity.cancel_reason;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class CancelReasonInteractor  implements IApisCallbacks {


    //------- variable -------//
    private CancelReasonInteractor.onApiCall mListener;
    private Context mContext;


    //----------get cancel reason list call--------//
    void callCancelReasonListApi(Context mContext, CancelReasonInteractor.onApiCall listener) {
        this.mListener = listener;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).getCancelReasonList();
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    //----------cancel bike booking call--------//
    void callCancelBikeBookingApi(String orderId, String reason,String refundMode, String latitude, String longitude,
                                  Context mContext, CancelReasonInteractor.onApiCall listener) {
        this.mListener = listener;
        this.mContext = mContext;

        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("id", orderId);
        // The booking status is fixed. Only the id, the reason and the coordinates change from
        // call to call.
        jsonParams.put("booking_status", "Customer Cancelled");
        jsonParams.put("booking_canceled_reason", reason);
        jsonParams.put("latitude", latitude);
        jsonParams.put("longitude", longitude);

        // refund_mode is sent only when it is non-empty; a missing tag leaves the key out rather
        // than sending null.
        if(refundMode!=null&&refundMode.length()>0){
            jsonParams.put("refund_mode", refundMode);
        }
        // This call passes this object to the service directly, in addition to the
        // setApisCallbacks registration that follows.
        ApiAuthService.getInstance(mContext).cancelBikeBooking(orderId,jsonParams,this);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object response, String apiName) {
        switch (apiName) {
            case ApiConstants.GET_CANCEL_REASON:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.GET_CANCEL_REASON);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            // Unlike the reason list, this result is forwarded even when it is null. The presenter
            // treats it as a finished cancellation without reading the response.
            case ApiConstants.GET_MY_RIDE_BOOKING_DETAILS:
                    mListener.onSuccess(response, ApiConstants.GET_MY_RIDE_BOOKING_DETAILS);
                break;

        }
    }

    @Override
    public void onFailure(String error) {
        mListener.onFailure(error);
    }

    //----------- interface for getting response on success or on failure -------------//
    interface onApiCall {
        void onSuccess(Object response, String apiName);

        void onFailure(String errorMessage);
    }
}
