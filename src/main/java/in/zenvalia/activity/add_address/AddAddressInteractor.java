/*
 * Sends add-address and edit-address requests through the ApiAuthService singleton and receives
 * the responses as its IApisCallbacks. Each call stores the listener and context, then registers
 * this object as the service's callback receiver. On a non-null response, the returned address
 * list is saved into the stored user details before the listener's onSuccess is called; a null
 * response or a service failure reaches onFailure.
 */
package in.zenvalia.activity.add_address;

import android.content.Context;

import in.zenvalia.model.AddressBasicRequest;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.AddressRequest;
import in.zenvalia.model.AddressResponse;
import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.ArrayList;

public class AddAddressInteractor implements IApisCallbacks {

    /**
     * Callback the caller supplies to learn whether the save finished or failed, with a message on
     * failure.
     */
    interface onApiCall {
        void onSuccess();

        void onFailure(String result);
    }

    /**
     * Overwritten on each call, so responses are always reported to the most recent caller's
     * listener and context.
     */
    private onApiCall mListner;
    private Context mContext;

    void callAddAddressApi(AddressBasicRequest addressBasicRequest, Context context, onApiCall listner) {
        this.mListner = listner;
        this.mContext = context;
        AddressRequest mAddRequest = new AddressRequest();
        mAddRequest.setAddressDetailsObject(addressBasicRequest);
        // This object is made the service's callback receiver so that responses to the request
        // come back to onSuccess and onFailure below.
        ApiAuthService.getInstance(mContext).addAddress(mAddRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    void callRegisterProfileEditAddressApi(AddressBasicRequest addressBasicRequest, String addressId, Context context, onApiCall listner) {
        this.mListner = listner;
        this.mContext = context;
        AddressRequest mAddRequest = new AddressRequest();
        mAddRequest.setAddressDetailsObject(addressBasicRequest);
        // Same as callAddAddressApi, except that the address id is sent with the request.
        ApiAuthService.getInstance(mContext).editAddress(mAddRequest, addressId);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * Responses for GET_ADDRESS and EDIT_ADDRESS are handled the same way, while any other url is
     * ignored and no listener is notified.
     */
    @Override
    public void onSuccess(Object response, String url) {
        switch (url) {
            case ApiConstants.GET_ADDRESS:
                AddressResponse addRxn = (AddressResponse) response;
                if (addRxn != null) {
                    setAddressData(addRxn.getAddress_details());
                    mListner.onSuccess();
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case ApiConstants.EDIT_ADDRESS:
                AddressResponse mAddResp = (AddressResponse) response;
                if (mAddResp != null) {
                    setAddressData(mAddResp.getAddress_details());
                    mListner.onSuccess();
                } else {
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String result) {
        mListner.onFailure(result);
    }

    /**
     * The stored address list is replaced only when the returned list is non-empty. Exceptions,
     * such as a null list, are printed inside, so the caller's onSuccess still runs.
     */
    private void setAddressData(ArrayList<AddressDetails> address_details) {
        try {
            MyPreferences myPreferences=new MyPreferences(mContext);
            UserDetails mDetails = myPreferences.getUserObj(mContext);
            if (address_details.size() > 0) {
                mDetails.setAddress_details(address_details);
                myPreferences.saveUserData(mContext, mDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored entry whose id matches; when none matches, the list is saved back
     * unchanged, and nothing is saved when no list is stored.
     */
    private void updateAddressData(AddressDetails address_details) {
        try {
            MyPreferences myPreferences=new MyPreferences(mContext);
            UserDetails mDetails = myPreferences.getUserObj(mContext);
            ArrayList<AddressDetails> mArrDetails = mDetails.getAddress_details();
            if (mArrDetails != null && mArrDetails.size() > 0) {
                for (int i = 0; i < mArrDetails.size(); i++) {
                    if (mArrDetails.get(i).getAddress_id() == address_details.getAddress_id()) {
                        mArrDetails.set(i, address_details);
                        break;
                    }
                }
                mDetails.setAddress_details(mArrDetails);
                myPreferences.saveUserData(mContext, mDetails);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
