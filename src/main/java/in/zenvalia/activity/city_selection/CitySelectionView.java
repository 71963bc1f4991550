/*
 * Callbacks that the presenter drives on the city screen: progress control, error text, the guest
 * login result and city list refreshes, implemented by CitySelection.
 */
package in.zenvalia.activity.city_selection;

import in.zenvalia.model.GetAllCity;
import in.zenvalia.model.GuestLoginResponse;

import java.util.ArrayList;

public interface CitySelectionView {
    public void initProgressBar();

    public void showProgress();

    public void hideProgress();

    public void setMobileError(String error);

    public void guestLoginSuccess(GuestLoginResponse response);

    public void getCity(ArrayList<GetAllCity> response);

}
