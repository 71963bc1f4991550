/*
 * Sits between MyAddressView and MyAddressInteractor. It checks connectivity, shows progress and
 * hands each request to the interactor, then turns the interactor's callbacks into view updates. A
 * request made while offline only shows the no_internet error and never reaches the interactor, so
 * no progress dialog is left open.
 */
package in.zenvalia.activity.my_address;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.AddressResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

public class MyAddressPresenter implements MyAddressInteractor.onApiCall {

    private MyAddressView mView;
    private MyAddressInteractor mInteractor;

    MyAddressPresenter(MyAddressView view, MyAddressInteractor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
    }

    /**
     * Nothing happens at all when no view is attached.
     */
    void deleteAddress(int op_id, Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.deleteAddress(op_id, context, this);
            }
        }
    }

    void getAddress(Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.getAddress(context, this);
            }
        }
    }

    @Override
    public void onSuccess(Object response, String url) {
        // Progress is hidden on every success before the url is examined, so replies for unhandled
        // urls still close the dialog.
        mView.hideProgress();
        switch (url) {
            case ApiConstants.EDIT_ADDRESS:
                mView.deleteAddress();
                break;
            case ApiConstants.GET_ADDRESS:
                AddressResponse addressResponse = (AddressResponse) response;
                // A null fetch result shows a fixed apology message instead of a list.
                if (addressResponse != null) {
                    mView.getAddressList(addressResponse);
                } else {
                    mView.setError("We regret for the inconvenience. Please try after some time");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
    }
}
