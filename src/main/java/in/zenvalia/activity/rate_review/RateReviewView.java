/*
 * Lets the presenter toggle progress, report errors and signal a successful submission.
 */
package in.zenvalia.activity.rate_review;

public interface RateReviewView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String error);
    void onFeedbackSuccess(Object responseObject);
}
