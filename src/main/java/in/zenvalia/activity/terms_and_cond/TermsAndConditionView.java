package in.zenvalia.activity.terms_and_cond;

/**
 * Progress and error contract that the terms screen implements.
 */
public interface TermsAndConditionView {

    /**
     * initialize the progress dialog initially
     */
    void initProgressBar();

    /**
     * show and hide the progress dialog
     */
    void showProgress();

    void hideProgress();

    void setError(String msg);
}
