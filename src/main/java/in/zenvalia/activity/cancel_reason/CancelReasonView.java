/*
 * Contract the cancel screen implements for its presenter: progress control, error display, and
 * callbacks for the loaded reason list and for a completed cancellation.
 */
package in.zenvalia.activity.cancel_reason;

import in.zenvalia.model.CancelReasonResponse;
import in.zenvalia.model.MyRideItem;

import java.util.ArrayList;

public interface CancelReasonView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void onCancelSuccessCall();

    void onCancelReasonSuccessCall(ArrayList<CancelReasonResponse> reasonList);

    void onRefundSuccessCall(MyRideItem item);

}
