package in.zenvalia.activity.add_address;

/**
 * What AddAddressPresenter drives on the add/edit address screen.
 */
public interface AddAddressView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void navigateToNextScreen();
}
