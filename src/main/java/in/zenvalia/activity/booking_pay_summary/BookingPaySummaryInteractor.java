/*
 * Sends a BookingRequest to the book bike endpoint through the shared ApiAuthService and passes
 * the outcome to the listener given with the call. Only BOOK_BIKE responses are forwarded, and a
 * null body becomes a fixed failure message.
 */
package in.zenvalia.activity.booking_pay_summary;

import android.content.Context;

import in.zenvalia.model.BookingRequest;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

public class BookingPaySummaryInteractor implements IApisCallbacks {

    private onApiCall mListener;
    private Context mContext;

    void callBookBikeApi(BookingRequest mRequest, Context context, onApiCall listener) {
        mListener = listener;
        mContext = context;
        ApiAuthService.getInstance(mContext).bookBike(mRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String url) {
        // Responses for any other URL are dropped, and the listener is not called.
        switch (url) {
            case ApiConstants.BOOK_BIKE:
                if (response != null) {
                    mListener.onSuccess(response, ApiConstants.BOOK_BIKE);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        // Relies on callBookBikeApi having set mListener before any failure arrives.
        mListener.onFailure(error);
    }

    interface onApiCall {
        void onSuccess(Object response, String url);

        void onFailure(String error);
    }
}
