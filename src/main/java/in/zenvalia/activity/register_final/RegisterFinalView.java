/*
 * Screen operations the registration presenter calls for progress, errors and navigation.
 */
package in.zenvalia.activity.register_final;

public interface RegisterFinalView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String msg);
    void navigateToNextScreen();
}
