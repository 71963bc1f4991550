package in.zenvalia.activity.add_address;

import android.content.Context;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.AddressBasicRequest;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.utils.Utils;

/**
 * Copies a saved address into the form for editing, validates the form, and sends it as a new
 * address or as an edit of an existing one.
 */
public class AddAddressPresenter implements AddAddressInteractor.onApiCall {

    private AddAddressView mView;
    private AddAddressInteractor mInteractor;

    AddAddressPresenter(AddAddressView view, AddAddressInteractor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
    }

    /**
     * Copies every field of a saved address into the request and returns it.
     */
    AddressBasicRequest setAddressDetails(AddressDetails details, AddressBasicRequest request) {
        request.setAddress(details.getAddress());
        request.setStreet(details.getStreet());
        request.setLandmark(details.getLandmark());
        request.setCity(details.getCity());
        request.setState(details.getState());
        request.setCountry(details.getCountry());
        request.setPincode(details.getPincode());
        request.setLatitude(details.getLatitude());
        request.setLongitude(details.getLongitude());
        request.setAddress_type(details.getAddress_type());
        request.setAddress_label(details.getAddress_label());
        request.setCustomer_name(details.getCustomer_name());
        request.setCustomer_phone_number(details.getCustomer_phone_number());
        return request;
    }

    /**
     * Checks, in order: a picked address with coordinates, a type, a label for "Other", the
     * contact name and a 10-digit number (stored numbers carry +91), then the connection. Only
     * the first failure is shown. id is the address id when editing (the user id when adding,
     * which the request does not carry).
     */
    void checkValidations(String address, String customerName, String number, AddressBasicRequest request,
                          String id, String otherLabel, boolean isEdit, Context context) {
        if (mView == null) return;
        if (TextUtils.isEmpty(address.trim()) || TextUtils.isEmpty(request.getLatitude())
                || TextUtils.isEmpty(request.getLongitude())) {
            mView.setError(context.getString(R.string.add_address_enter_address));
        } else if (TextUtils.isEmpty(request.getAddress_type())) {
            mView.setError(context.getString(R.string.add_address_choose_type));
        } else if (request.getAddress_type().equals(context.getString(R.string.rb_other))
                && TextUtils.isEmpty(otherLabel.trim())) {
            mView.setError(context.getString(R.string.add_address_enter_label));
        } else if (TextUtils.isEmpty(customerName.trim())) {
            mView.setError(context.getString(R.string.add_address_enter_name));
        } else if (!number.trim().matches("(\\+91)?[0-9]{10}")) {
            mView.setError(context.getString(R.string.add_address_valid_number));
        } else if (!Utils.isConnected(context)) {
            mView.setError(context.getString(R.string.no_internet));
        } else {
            request.setAddress(address.trim());
            request.setCustomer_name(customerName.trim());
            request.setCustomer_phone_number(number.trim());
            // The label names an "Other" address; Home and Work carry none.
            if (request.getAddress_type().equals(context.getString(R.string.rb_other))) {
                request.setAddress_label(otherLabel.trim());
            } else {
                request.setAddress_label("");
            }
            mView.showProgress();
            if (isEdit) {
                mInteractor.callRegisterProfileEditAddressApi(request, id, context, this);
            } else {
                mInteractor.callAddAddressApi(request, context, this);
            }
        }
    }

    @Override
    public void onSuccess() {
        mView.hideProgress();
        mView.navigateToNextScreen();
    }

    @Override
    public void onFailure(String result) {
        mView.hideProgress();
        mView.setError(result);
    }
}
