/*
 * Screen callbacks for sign-up: progress, error messages and advancing to the next screen.
 */
package in.zenvalia.activity.signup;

public interface SignUpView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void navigateToNextScreen();
}
