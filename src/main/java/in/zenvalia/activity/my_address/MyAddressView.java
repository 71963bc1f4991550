/*
 * Screen callbacks the address presenter drives: progress control, error text, the fetched address
 * list and delete confirmation.
 */
package in.zenvalia.activity.my_address;

import in.zenvalia.model.AddressResponse;

public interface MyAddressView {

    void getAddressList(AddressResponse addressResponse);

    void deleteAddress();

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String error);
}
