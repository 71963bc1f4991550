/*
 * Callbacks the support presenter uses to drive the support screen.
 */
package in.zenvalia.activity.support;

public interface SupportView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void getSupportSuccess(Object object);
}
