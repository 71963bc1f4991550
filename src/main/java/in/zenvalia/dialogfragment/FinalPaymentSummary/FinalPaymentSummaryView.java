/*
 * Callbacks the presenter uses to show progress, report errors and deliver the extended ride.
 */
package in.zenvalia.dialogfragment.FinalPaymentSummary;

import in.zenvalia.model.MyRideItem;

public interface FinalPaymentSummaryView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String message);
    void getExtendTimeLimit(MyRideItem myRideItem);
}
