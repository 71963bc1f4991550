/*
 * Sends coupon-list and coupon-validity requests through the shared ApiAuthService instance and
 * passes the answers back to one onApiCall listener. Each call stores its listener and context in
 * fields, replacing those of any earlier call, and registers this object as the service's
 * callbacks. onSuccess then routes each reply by API name.
 */
package in.zenvalia.activity.coupons;

import android.content.Context;

import in.zenvalia.model.CouponValidRequest;
import in.zenvalia.model.CouponValidResponse;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class CouponsInteractor implements IApisCallbacks {

    private onApiCall mListner;
    private Context mContext;

    void callGetCouponListApi(Context mContext, onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = mContext;
        ApiAuthService.getInstance(this.mContext).getCouponListApi();
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    void callCouponValidApi(Context mContext, String code, float base_price, onApiCall mListner) {
        this.mListner = mListner;
        this.mContext = mContext;
        // Builds the request body from the fare and code exactly as given, without checks.
        CouponValidRequest request = new CouponValidRequest();
        request.setBase_fare(base_price);
        request.setCode(code);
        ApiAuthService.getInstance(this.mContext).getCouponValidity(request);
        ApiAuthService.getInstance(this.mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object object, String apiName) {
        // Any API name other than these two is ignored, and the listener is not called.
        switch (apiName) {

            case ApiConstants.GET_COUPONS:
                // A null payload is reported as a failure with a fixed message, so the listener's
                // success path never gets null from here.
                if (object != null) {
                    mListner.onSuccess(object, ApiConstants.GET_COUPONS);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            case "coupon_valid":
                if (object != null) {
                    CouponValidResponse mData = (CouponValidResponse) object;
                    mListner.onSuccessValid(mData);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

        }
    }

    @Override
    public void onFailure(String message) {
        mListner.onFailure(message);
    }

    /**
     * onSuccessValid carries the typed validity response, while onSuccess carries the raw list
     * payload.
     */
    interface onApiCall {
        void onSuccess(Object object, String apiName);

        void onSuccessValid(CouponValidResponse object);

        void onFailure(String message);
    }

}
