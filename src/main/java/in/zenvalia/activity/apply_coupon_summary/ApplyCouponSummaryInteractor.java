package in.zenvalia.activity.apply_coupon_summary;

import android.content.Context;

import in.zenvalia.model.BookingRequest;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts booking and price API calls on the shared ApiAuthService and passes their results to one
 * listener.
 */
public class ApplyCouponSummaryInteractor implements IApisCallbacks {
    interface onApiCall {
        void onSuccess(Object result, String tag);

        void onFailure(String message);
    }

    /**
     * Each call overwrites the listener, so only the most recent caller receives results.
     */
    private onApiCall mListener;
    private Context mContext;

    /**
     * <p>
     * This API books the bike with the given booking request
     * </p>
     *
     * @param model     - BookingRequest
     * @param mListener - onApiCall callback
     */
    void callBookBikeApi(BookingRequest model, Context mContext, onApiCall mListener) {
        // The callback is registered on the shared service instance and replaces whatever callback
        // was registered there before.
        this.mListener = mListener;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).bookBike(model);
        ApiAuthService.getInstance(mContext).setApisCallbacks(ApplyCouponSummaryInteractor.this);
    }

    /**
     * <p>
     * This API get price detail by current plan etc
     * </p>
     *
     * @param bikeId     - bike id
     * @param slabId     - plan slab id
     * @param selectDate - start date time
     * @param returnDate - end date time
     * @param mListener  - onApiCall callback
     */
    void callGetPriceDetailsApi(String bikeId, String slabId, String selectDate, String returnDate,
                                String deliveryMode, String returnMode, String paymentMode, boolean isDropLocation,
                                boolean isSunOrRainCover, Context mContext, onApiCall mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
        Map<String, Object> mParam = new HashMap<>();
        // These keys are the request parameter names sent for the price calculation. The two
        // booleans are stored as Boolean objects, not strings.
        mParam.put("bike_id", bikeId);
        mParam.put("slab_id", slabId);
        mParam.put("start_date_time", selectDate);
        mParam.put("end_date_time", returnDate);
        mParam.put("delivery_mode", deliveryMode);
        mParam.put("return_mode", returnMode);
        mParam.put("payment_method", paymentMode);
        mParam.put("is_drop_location", isDropLocation);
        mParam.put("is_sun_or_rain_cover", isSunOrRainCover);

        ApiAuthService.getInstance(mContext).getPriceDetails(mParam);
        ApiAuthService.getInstance(mContext).setApisCallbacks(ApplyCouponSummaryInteractor.this);
    }

    @Override
    public void onSuccess(Object result, String tag) {
        // The tag is the URL of the request that answered
        switch (tag) {
            case ApiConstants.BOOK_BIKE:
                if (result != null)
                    mListener.onSuccess(result, ApiConstants.BOOK_BIKE);
                else
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                break;
            case ApiConstants.GET_PRICE_DETAILS:
                if (result != null)
                    mListener.onSuccess(result, ApiConstants.GET_PRICE_DETAILS);
                else
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        // Failures are passed on unchanged to the current listener.
        mListener.onFailure(message);
    }

}
