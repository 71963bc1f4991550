/*
 * Callbacks the presenter uses to drive the account screen's progress, errors and wallet data.
 */
package in.zenvalia.fragment.account;

import in.zenvalia.model.WalletDetailsItem;

public interface AccountFragmentView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String errorMessage);
    void getWalletInfo(WalletDetailsItem walletDetailsItem);
}
