/*
 * Sends delete and fetch address requests through the shared ApiAuthService and passes the replies
 * to an onApiCall listener supplied by the presenter. Each request method first stores the
 * listener, the context and, for deletes, the address id. It then starts the call and registers
 * this object as the service callback. A successful EDIT_ADDRESS reply trims the saved user data
 * in MyPreferences before the listener is told, while GET_ADDRESS replies pass straight through.
 */
package in.zenvalia.activity.my_address;

import android.annotation.SuppressLint;
import android.content.Context;

import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyAddressInteractor implements IApisCallbacks {

    private onApiCall mListner;
    private Context mContext;
    /**
     * Address id from the latest deleteAddress call, matched against stored entries in
     * deleteAddressDataOffline.
     */
    private int id;

    void deleteAddress(int op_id, Context context, onApiCall listner) {
        this.mListner = listner;
        this.id = op_id;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).deleteAddress(op_id);
        ApiAuthService.getInstance(mContext).setApisCallbacks(MyAddressInteractor.this);
    }

    void getAddress(Context context, onApiCall listner) {
        this.mListner = listner;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).getAddress();
        ApiAuthService.getInstance(mContext).setApisCallbacks(MyAddressInteractor.this);

    }

    /**
     * Wraps a plain string as a request body tagged with the multipart/form-data media type.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onSuccess(Object response, String url) {
        // Replies for any url other than these two are ignored and never reach the listener.
        switch (url) {
            case ApiConstants.EDIT_ADDRESS:
                deleteAddressDataOffline();
                mListner.onSuccess(response, url);
                break;
            case ApiConstants.GET_ADDRESS:
                mListner.onSuccess(response, url);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mListner.onFailure(error);
    }

    interface onApiCall {
        void onSuccess(Object response, String url);

        void onFailure(String error);
    }

    /**
     * Removes only the first stored entry whose address_id equals id and then saves the user
     * object back. A null or empty list is saved unchanged. Any exception, such as a null user
     * object, is printed and the save is skipped. Example: stored ids [4, 7, 9] with id 7 become
     * [4, 9], and if the current address in SingletonAddress was 7 it is reset to 0.
     */
    private void deleteAddressDataOffline() {
        try {
            MyPreferences myPreferences = new MyPreferences(mContext);
            UserDetails userDetails = myPreferences.getUserObj(mContext);

            ArrayList<AddressDetails> address_details = userDetails.getAddress_details();
            if (address_details != null && address_details.size() > 0) {
                for (int i = 0; i < address_details.size(); i++) {
                    if (id == address_details.get(i).getAddress_id()) {
                        address_details.remove(i);
                        if (SingletonAddress.getInstance().getCurrAdd() == id) {
                            SingletonAddress.getInstance().setCurrAdd(0);
                        }
                        break;
                    }
                }
            }

            userDetails.setAddress_details(address_details);
            myPreferences.saveUserData(mContext, userDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
