/*
 * Builds the rate-and-review request body and sends it through the shared ApiAuthService, then
 * passes the url-keyed result to the presenter's onApiCall. The map keys booking,
 * rate_booking_experience, rate_delivery_service and review are the field names sent. The listener
 * and context are overwritten on each call.
 */
package in.zenvalia.activity.rate_review;

import android.content.Context;

import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class RateReviewInteractor implements IApisCallbacks {

    private onApiCall mListener;
    private Context mContext;

    void callRateAndReviewToOurServiceApi(String booking, int rate_booking_experience, int rate_delivery_service, String review,
                                          Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        // Values are typed Object because the map mixes strings (booking, review) with boxed
        // integer ratings.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("booking", booking);
        hashMap.put("rate_booking_experience", rate_booking_experience);
        hashMap.put("rate_delivery_service", rate_delivery_service);
        hashMap.put("review", review);
        ApiAuthService.getInstance(this.mContext).rateAndReviewToOurServiceApi(hashMap);
        // This object registers as the service's callback receiver right after starting the
        // request, and both callbacks below use the stored listener.
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object responseObject, String url) {
        switch (url) {
            // Only SEND_RATE_REVIEW is forwarded; a null body becomes the generic failure message,
            // and any other url produces no listener call.
            case ApiConstants.SEND_RATE_REVIEW:
                if(responseObject != null){
                    mListener.onSuccess(responseObject, ApiConstants.SEND_RATE_REVIEW);
                }else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mListener.onFailure(message);
    }

    /**
     * Implemented by RateReviewPresenter; from this class, the url passed to onSuccess is always
     * SEND_RATE_REVIEW.
     */
    interface onApiCall {
        void onSuccess(Object responseObject, String url);
        void onFailure(String message);
    }
}
