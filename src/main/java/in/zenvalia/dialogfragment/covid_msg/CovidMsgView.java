/*
 * Contract for the alert dialog's progress indicator and error display.
 */
package in.zenvalia.dialogfragment.covid_msg;

public interface CovidMsgView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String message);
}
