/*
 * Sits between AccountFragment and its interactor. It checks connectivity, shows the progress
 * dialog before a request and hides it on either outcome, casts the response to WalletDetailsItem
 * and passes non-null results to the view.
 */
package in.zenvalia.fragment.account;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.WalletDetailsItem;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

public class AccountFragmentPresenter implements AccountFragmentInteractor.onApiCall {
    private AccountFragmentView mView;
    private AccountFragmentInteractor mInteractor;

    AccountFragmentPresenter(AccountFragmentView accountFragmentView, AccountFragmentInteractor accountFragmentInteractor) {
        this.mView = accountFragmentView;
        this.mInteractor = accountFragmentInteractor;
    }
    void callGetWalletInfoApi(Context context) {

        if (mView != null) {
            // Offline, no request is sent and no progress dialog appears; the view gets the
            // no-internet message instead.
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callGetWalletInfoApi(context, this);
            }
        }
    }

    @Override
    public void onSuccess(Object responseObj, String url) {
        mView.hideProgress();
        switch (url) {
            case ApiConstants.GET_WALLET_INFO:
                // The interactor delivers the response as a plain Object, so this cast expects
                // GET_WALLET_INFO to carry a WalletDetailsItem.
                WalletDetailsItem walletDetailsItem = (WalletDetailsItem) responseObj;
                if (walletDetailsItem != null)
                    mView.getWalletInfo(walletDetailsItem);
                break;
        }
    }

    @Override
    public void onFailure(String failureString) {
        mView.hideProgress();
        mView.setError(failureString);
    }
}
