/*
 * Shows the account screen: the signed-in user's name, email and photo from preferences, plus a
 * four-row menu for addresses, rides, KYC and wallet. onViewCreated builds the presenter with a
 * new interactor, binds views, prepares the progress dialog, wires listeners and builds the menu.
 * Only then does it ask the presenter for wallet data, which comes back through getWalletInfo or
 * setError. onResume reloads the user details every time the screen returns, so profile edits
 * appear. Menu taps are routed by row position, which must follow the order rows are added in
 * setAdapter.
 */
package in.zenvalia.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zenvalia.R;
import in.zenvalia.activity.login.Login;
import in.zenvalia.activity.my_address.MyAddress;
import in.zenvalia.activity.my_ride.MyRide;
import in.zenvalia.activity.profile.Profile;
import in.zenvalia.adapter.AccountAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.fragment.BaseFragment;
import in.zenvalia.model.AccountModel;
import in.zenvalia.model.UserDetails;
import in.zenvalia.model.WalletDetailsItem;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.DeleteFCMID;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class AccountFragment extends BaseFragment implements View.OnClickListener, AccountAdapter.RecyclerViewClickListener, AccountFragmentView {

    private LinearLayout mLlProfile;
    private ImageView mIvEditProfile;

    private RecyclerView rvAccount;
    private Context mContext;
    private TextView mTvUserName, mTvUserEmail;
    private CircleImageView mIvUserProfile;
    private TextView mBtnEdit;
    private TransparentProgressDialog mDialog;
    /**
     * Created in onViewCreated; callWalletInfoApi skips the request while this is still null.
     */
    private AccountFragmentPresenter mPresenter;
    /**
     * Rows are indexed by position: 0 addresses, 1 rides, 2 KYC, 3 wallet. Both getWalletInfo and
     * recyclerViewListClicked rely on this order.
     */
    private ArrayList<AccountModel> mAccountModelArrayList;
    private AccountAdapter mAccountAdapter;

    public AccountFragment() {

    }

    public static Fragment newInstance() {
        return new AccountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every later view, preference and dialog call uses this captured context, so those
        // helpers work only after this point.
        mContext = getContext();
        mPresenter = new AccountFragmentPresenter(this, new AccountFragmentInteractor());
        initView(view);
        initProgressBar();
        initListeners();
        // The rows must exist before the wallet request, because its response writes into rows 2
        // and 3.
        setAdapter();
        // calling api to get wallet info and also kyc verification details
        callWalletInfoApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so details saved on the Profile
        // screen show without recreating the fragment.
        setUserData();
    }

    @Override
    public void initView(View view) {
        mLlProfile = (LinearLayout) view.findViewById(R.id.ll_profile);
        mIvEditProfile = (ImageView) view.findViewById(R.id.iv_edit_profile);
        rvAccount = (RecyclerView) view.findViewById(R.id.rv_account);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvUserEmail = (TextView) view.findViewById(R.id.tv_user_email);
        mIvUserProfile = (CircleImageView) view.findViewById(R.id.iv_user_profile);
        mBtnEdit = (TextView) view.findViewById(R.id.tv_edit_button);
    }

    private void setUserData() {
        MyPreferences myPreferences = new MyPreferences(mContext);
        // With no stored user, the fields keep their layout text. The photo loads only when a URL
        // is present, so an empty one leaves the current image.
        UserDetails userDetails = myPreferences.getUserObj(mContext);
        if (userDetails != null) {
            mTvUserName.setText(userDetails.getName());
            mTvUserEmail.setText(userDetails.getEmail());
            if (!TextUtils.isEmpty(userDetails.getProfile_pic()))
                Utils.setGlideProfileImage(mContext, userDetails.getProfile_pic(), mIvUserProfile);
        }

    }


    @Override
    public void initListeners() {
        mIvEditProfile.setOnClickListener(this);
        mIvUserProfile.setOnClickListener(this);
        mTvUserName.setOnClickListener(this);
        mBtnEdit.setOnClickListener(this);
    }

    private void setAdapter() {
        mAccountModelArrayList = new ArrayList<>();

        AccountModel manageAddress = new AccountModel("1", R.drawable.manage_address, "My Addresses");
        mAccountModelArrayList.add(manageAddress);

        AccountModel order = new AccountModel("2", R.drawable.my_rides, "My Rides");
        mAccountModelArrayList.add(order);

        AccountModel kycVerification = new AccountModel("3", R.drawable.kyc_verification, "KYC Verification");
        mAccountModelArrayList.add(kycVerification);

        // The wallet row starts at zero and is overwritten once the wallet response arrives.
        AccountModel payment = new AccountModel("4", R.drawable.manage_payment, "Zenvalia Wallet(₹ 0)");
        mAccountModelArrayList.add(payment);

        mAccountAdapter = new AccountAdapter(mContext, mAccountModelArrayList, this);
        rvAccount.setAdapter(mAccountAdapter);
        rvAccount.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The divider orientation comes from a separate LinearLayoutManager, which defaults to
        // vertical and so matches the list's own vertical manager.
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(rvAccount.getContext(),
                new LinearLayoutManager(mContext).getOrientation());
        rvAccount.addItemDecoration(dividerItemDecoration);

    }

    @Override
    public void onClick(View view) {
        // All four profile views lead to the same Profile screen.
        switch (view.getId()) {
            case R.id.iv_edit_profile:
                startActivity(new Intent(mContext, Profile.class));
                break;
            case R.id.iv_user_profile:
                startActivity(new Intent(mContext, Profile.class));
                break;
            case R.id.tv_edit_button:
                startActivity(new Intent(mContext, Profile.class));
                break;
            case R.id.tv_user_name:
                startActivity(new Intent(mContext, Profile.class));
                break;
        }
    }

    @Override
    public void recyclerViewListClicked(int position) {

        // Positions match the insertion order in setAdapter.
        switch (position) {

            case 0:
                startActivity(new Intent(mContext, MyAddress.class));
                break;
            case 1:
                startActivity(new Intent(mContext, MyRide.class));
                break;

            case 2:
                // on click of kyc verification
                OpenActivityUtil.openKycActivity(mContext);
                break;

            case 3:
                // The dialog shows the balance that getWalletInfo stored on row 3; until that
                // response arrives it uses whatever the row held when it was built.
                if (mAccountModelArrayList != null && mAccountModelArrayList.size() > 0) {
                    CustomDialogUtil.showOkAlert(mContext, getString(R.string.wallet_balance), getString(R.string.your_account_balance_is) +
                            " " + Utils.stringEmptyReplaceWithZeroAndAddRupee(mAccountModelArrayList.get(position).getWalletBalence()));
                }
                break;
            case 4:

                CustomDialogUtil.commonAlertNavigate(mContext, getResources().getString(R.string.logout),
                        getResources().getString(R.string.logout_sure),
                        new CustomDialogUtil.getCartCallBack() {
                            @Override
                            public void onButtonClick(String buttonText, int buttonId, int flag) {

                                // The fragment may have been detached while the dialog was open,
                                // so logout runs only with a live activity. It clears the FCM
                                // registration, wipes all stored preferences, opens Login and
                                // finishes every activity in the task so Back cannot return to
                                // signed-in screens.
                                if (getActivity() != null) {
                                    new DeleteFCMID(mContext).execute();
                                    MyPreferences sp = new MyPreferences(mContext);
                                    sp.clearAllPreferences();
                                    Intent intent = new Intent(mContext, Login.class);
                                    startActivity(intent);
                                    getActivity().finishAffinity();
                                }
                            }
                        });

                break;

        }
    }

    @Override
    public void initProgressBar() {

        // The dialog cannot be cancelled, so the user cannot dismiss it while a request runs; its
        // window background is made transparent when a window exists.
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // Skips showing when the dialog was never created or is already on screen.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String errorMessage) {
        // When offline, a network-error dialog appears whose button retries the wallet request.
        // The toast with the message is shown in every case, online or not.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String buttonText) {
                    callWalletInfoApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, errorMessage);
    }

    // Calling api to get wallet info
    private void callWalletInfoApi() {
        if (mPresenter != null)
            mPresenter.callGetWalletInfoApi(mContext);
    }

    @Override
    public void getWalletInfo(WalletDetailsItem walletDetailsItem) {
        try {
            if (walletDetailsItem != null) {

                if (mAccountModelArrayList != null && mAccountModelArrayList.size() > 0) {
                    // Indexes 2 and 3 are the KYC and wallet rows built in setAdapter; the size
                    // check only ensures the list is not empty.
                    mAccountModelArrayList.get(2).setKycVerify(walletDetailsItem.isIs_kyc_verified());
                    // The title embeds the formatted balance, while the raw value is kept
                    // separately for the balance dialog shown when the row is tapped.
                    mAccountModelArrayList.get(3).setTitle("Zenvalia Wallet(" + Utils.stringEmptyReplaceWithZeroAndAddRupee(walletDetailsItem.getCurrent_balance()) + ")");
                    mAccountModelArrayList.get(3).setWalletBalence(walletDetailsItem.getCurrent_balance());

                    // A full refresh rebinds every row so both the KYC state and the new wallet
                    // title show.
                    if (mAccountAdapter != null)
                        mAccountAdapter.notifyDataSetChanged();

                }
            }
        } catch (Exception e) {
            // Any failure is only logged, leaving the rows as they were.
            e.printStackTrace();
        }
    }

}
