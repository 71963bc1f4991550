/*
 * Builds request maps for the bike list and KYC verification calls, sends them through the shared
 * ApiAuthService, and passes its callbacks on to the listener given with the latest call. The
 * listener and context are replaced on every call, so the most recent caller receives whichever
 * response comes next. Responses are routed by their URL constant, and a null body becomes a fixed
 * failure message.
 */
package in.zenvalia.activity.bike_list;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.model.SingletonAddress;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.HashMap;
import java.util.Map;

public class BikeListInteractor implements IApisCallbacks {

    /**
     * Set by whichever call method ran last; both callbacks dereference it, so they rely on a call
     * method having run first.
     */
    private onApiCall mListner;
    private Context mContext;

    void callGetBikeListApi(String vendor_id, String vehicleType, String pickupDate, String selectedSortType, Context context, onApiCall listener) {
        mListner = listener;
        mContext = context;
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("vendor_id", vendor_id);
        mHashMap.put("vehical_type", vehicleType);
        // The date key is sent only when the pickup date is non-empty, so a null or empty value
        // omits it rather than sending an empty string.
        if (!TextUtils.isEmpty(pickupDate)) {
            mHashMap.put("date", pickupDate);
        }
        // The guard also keeps null out of the String switch, which would throw
        // NullPointerException. Each of the four known keys adds one sort_by_price or sort_by_km
        // pair, and any other value adds no sort parameter.
        if (!TextUtils.isEmpty(selectedSortType)) {
            switch (selectedSortType) {
                case "SORT_TYPE_PRICE_L_TO_H":
                    mHashMap.put("sort_by_price", "low_to_high");
                    break;
                case "SORT_TYPE_PRICE_H_TO_L":
                    mHashMap.put("sort_by_price", "high_to_low");
                    break;

                case "SORT_TYPE_KM_L_TO_H":
                    mHashMap.put("sort_by_km", "low_to_high");
                    break;

                case "SORT_TYPE_KM_H_TO_L":
                    mHashMap.put("sort_by_km", "high_to_low");
                    break;
            }
        }
        // The filters chosen on MainFilterActivity (filter_type to text), none after a clear-all.
        if (SingletonAddress.getInstance().getmFilterMap() != null) {
            // putAll runs after the other entries, so a filter using the same key as vendor_id,
            // vehical_type, date or a sort key overrides that value.
            mHashMap.putAll(SingletonAddress.getInstance().getmFilterMap());
        }
        ApiAuthService.getInstance(mContext).getBikeList(mHashMap);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callGetKycVerificationApi(String bikeId, String pickupDate, Context context, onApiCall listener) {
        mListner = listener;
        mContext = context;
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("bike_id", bikeId);
        // The date is put even when null or empty, unlike in the bike list request.
        mHashMap.put("date", pickupDate);
        ApiAuthService.getInstance(mContext).getKycVerificationApi(mHashMap);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String url) {
        // Only the two known URLs are forwarded; for any other URL the listener gets no callback
        // at all.
        switch (url) {
            case ApiConstants.GET_BIKE:
                if (response != null) {
                    mListner.onSuccess(response, ApiConstants.GET_BIKE);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            case ApiConstants.GET_KYC_VERIFICATION:
                if (response != null) {
                    mListner.onSuccess(response, ApiConstants.GET_KYC_VERIFICATION);
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        // Errors are forwarded unchanged whichever request failed, since this callback carries no
        // URL.
        mListner.onFailure(error);
    }

    interface onApiCall {
        void onSuccess(Object response, String url);

        void onFailure(String error);
    }
}
