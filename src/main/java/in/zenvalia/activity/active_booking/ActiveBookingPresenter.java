/*
 * Checks input for the active-booking screen, checks connectivity and forwards requests to the
 * interactor, then maps the interactor's tagged replies onto view calls. Each request method does
 * nothing when the view is null and reports a no-internet error when offline. Otherwise it shows
 * progress and passes itself as the listener. Each of the three reply callbacks hides progress
 * first, so the spinner a request started is cleared on success and on failure.
 */
package in.zenvalia.activity.active_booking;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.BatteryReplacementRequest;
import in.zenvalia.model.BookingConfig;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

public class ActiveBookingPresenter implements ActiveBookingInteractor.onApiCall{
    private ActiveBookingView mView;
    private ActiveBookingInteractor mInteractor;

    /**
     * The view may be null; every request method checks for that before doing anything.
     */
    ActiveBookingPresenter(ActiveBookingView mView, ActiveBookingInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void callBookingCompleteApi(String id, String otpCode, String lat, String lon, Context context){
        if(mView != null){
            // When offline, the error is set without showing progress, so there is no spinner to
            // hide on this path.
            if(!Utils.isConnected(context)){
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else{
                mView.showProgress();
                mInteractor.callBookingCompleteApi(id, otpCode, lat, lon, context, this);
            }
        }
    }

    void callGetCancellationCharges(Context context){
        if(mView != null){
            if(!Utils.isConnected(context)){
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else{
                mView.showProgress();
                mInteractor.callGetCancellationCharges(context, this);
            }
        }
    }

    void callGetMyRideBookingDetailsApi(String rideId, Context context) {
        if(mView != null){
            if(!Utils.isConnected(context)){
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else{
                mView.showProgress();
                mInteractor.callGetMyRideBookingDetailsApi(rideId, context, this);
            }
        }
    }

    void callGetBatteryReplacementsApi(BatteryReplacementRequest request, Context context) {
        if(mView != null){
            if(!Utils.isConnected(context)){
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else{
                mView.showProgress();
                mInteractor.callGetBatteryReplacementsApi(request, context, this);
            }
        }
    }

    /**
     * Only rideTime is checked, and only for emptiness; it is not sent to the API, while startTime
     * and endTime are passed on unchecked. For example, rideTime "" sets the valid_extended_time
     * error and starts no request.
     */
    void checkValidationsOfExtendRidePopUp(String rideTime, String rideId, String startTime, String endTime,
                                           String lat, String longitude, Context mContext) {
        if(mView != null){
            if(TextUtils.isEmpty(rideTime)){
                mView.setError(mContext.getResources().getString(R.string.valid_extended_time));
            } else{
                if(!Utils.isConnected(mContext)){
                    mView.setError(mContext.getResources().getString(R.string.no_internet));
                } else{
                    mView.showProgress();
                    mInteractor.callExtendRideTimeApi(rideId, startTime, endTime, lat, longitude, mContext, this);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object object, String tag) {
        mView.hideProgress();
        // Extend, complete and details replies are cast to MyRideItem, so those replies must carry
        // that type. Unmatched tags only hide progress.
        switch (tag) {
            case ApiConstants.SEND_REQUEST_BATTERY_REPLACEMENT:
                // The battery replacement reply body is ignored; the view is only told that the
                // request succeeded.
                mView.batteryReplacementSuccess();
                break;
            case "TAG_EXTEND_RIDE":
                MyRideItem item = (MyRideItem) object;
                if(item != null){
                    mView.getExtendTimeLimit(item);
                }
                break;
            case "TAG_BOOKING_COMPLETED":
                MyRideItem myRideItem = (MyRideItem) object;
                if(myRideItem != null){
                    mView.bookingCompltedSuccess(myRideItem);
                }
                break;
            case ApiConstants.GET_MY_RIDE_BOOKING_DETAILS:
                MyRideItem myRideBookingDetailsData = (MyRideItem) object;
                if(myRideBookingDetailsData != null){
                    mView.getMyRideBookingDetails(myRideBookingDetailsData);
                }
                break;
        }
    }

    @Override
    public void onSuccessCancellation(BookingConfig bookingConfig) {
        // The interactor calls this only with a non-null config, so the view receives a usable
        // BookingConfig.
        mView.hideProgress();
        mView.cancellationCharges(bookingConfig);
    }

    @Override
    public void onFailure(String message) {
        // Messages here come from the interactor: either the service's own text or its generic
        // retry message for a null reply.
        mView.hideProgress();
        mView.setError(message);
    }
}
