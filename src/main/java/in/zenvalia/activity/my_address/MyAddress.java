/*
 * Shows the user's saved addresses and lets them add, edit, remove or pick one, optionally
 * returning the pick to the calling screen. On start it asks MyAddressPresenter for the address
 * list. getAddressList saves the server list into the user object held by MyPreferences, and
 * refreshData rebuilds the RecyclerView from that stored copy, not from the response itself.
 * Tapping a row updates the SingletonAddress current address. The proceed button either shows a
 * confirmation or returns the selected AddressDetails with RESULT_OK.
 */
package in.zenvalia.activity.my_address;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.MyAddressAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.AddressResponse;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class MyAddress extends Base implements View.OnClickListener,MyAddressView,OnRecyclerItemClickTag {

    private Context mContext;
    private MyAddressPresenter mPresenter;
    private RecyclerView rvMyAddress;
    private MyPreferences myPreferences;
    private TransparentProgressDialog mDialog;
    private LinearLayout btnAddAddress;
    private TextView mTvSavedAddressCount,mTvNoAddress;
    private ArrayList<AddressDetails> mSavedAddress;
    private MyAddressAdapter mMyAddressAdapter;
    /**
     * Current address from SingletonAddress; row taps write to it, and setMyAddressAdapter
     * pre-selects the row whose id matches it.
     */
    private SingletonAddress mCurrAddress;
    private Button mBtnProceed;
    /**
     * Value of the "CallForm" extra; "for_proceed_btn" shows the proceed button and makes the
     * adapter receive true as its third argument.
     */
    private String callFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        mContext = this;
        mPresenter = new MyAddressPresenter(this,new MyAddressInteractor());
        myPreferences = new MyPreferences(mContext);
        mCurrAddress = SingletonAddress.getInstance();
        initProgressBar();
        setToolbarData();
        initView();
        initListener();
        checkValidation();
        // Must run after initView, because it sets the visibility of mBtnProceed.
        getIntentData();
    }

    private void setToolbarData() {
        findViewById(R.id.iv_back_press).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_header_title)).setText(getString(R.string.my_address));
    }

    /**
     * The proceed button is visible only when "CallForm" equals "for_proceed_btn", ignoring case.
     * A missing extra hides it, and a present but null value leaves the layout's default
     * visibility.
     */
    private void getIntentData() {
        try {
            if(getIntent() != null){
                if(getIntent().hasExtra("CallForm")){
                    callFrom = getIntent().getStringExtra("CallForm");
                    if(callFrom != null) {
                        if (callFrom.equalsIgnoreCase("for_proceed_btn")) {
                            mBtnProceed.setVisibility(View.VISIBLE);
                        } else {
                            mBtnProceed.setVisibility(View.GONE);
                        }
                    }
                }else{
                    mBtnProceed.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        btnAddAddress = findViewById(R.id.ll_add_new_address);
        rvMyAddress = findViewById(R.id.rv_my_address);
        rvMyAddress.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        DividerItemDecoration itemDecor = new DividerItemDecoration(rvMyAddress.getContext(),
                new LinearLayoutManager(mContext).getOrientation());
        rvMyAddress.addItemDecoration(itemDecor);
        mTvNoAddress = findViewById(R.id.tv_noAddress);
        mBtnProceed = findViewById(R.id.btn_proceed);
        mTvSavedAddressCount = findViewById(R.id.tv_saved_address);
    }

    @Override
    protected void initListener() {
        btnAddAddress.setOnClickListener(this);
        mBtnProceed.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard on every click except clicks on text fields; a failure to hide
        // is printed and ignored.
        if (!(view instanceof EditText)) {
            try {
                Utils.hideKeyBoard(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (view.getId()) {
            case R.id.iv_back_press:
                finish();
                break;
            case R.id.ll_add_new_address:
                OpenActivityUtil.openAddAddressActivityForResult(this);
                break;
            case R.id.btn_proceed:
                // The button's visible text selects the mode: "Request Availability" asks for
                // confirmation, and any other text returns the selected address to the caller.
                if(mBtnProceed.getText().toString().equals("Request Availability")){
                    // A getCurrSelected() value of -1 means no row is chosen, and the
                    // please_select_address error is shown instead.
                    if(mMyAddressAdapter != null && mMyAddressAdapter.getCurrSelected() != -1) {
                        CustomDialogUtil.commonAlertNavigate(mContext, getResources().getString(R.string.are_you_sure),getResources().getString(R.string.confirm_address_placing),new CustomDialogUtil.getCartCallBack() {
                            @Override
                            public void onButtonClick(String return_mode, int self_drop_point, int requestFrom) {

                            }
                        });
                    }else{
                        ToastManager.setErrorMessage(mContext, getResources().getString(R.string.please_select_address));
                    }
                }else{
                    if(mMyAddressAdapter != null && mMyAddressAdapter.getCurrSelected() != -1) {
                        Intent intent = new Intent();
                        // The chosen AddressDetails goes back to the caller in the
                        // "address_details" extra.
                        intent.putExtra("address_details",mMyAddressAdapter.getSelectedItem());
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        ToastManager.setErrorMessage(mContext, getResources().getString(R.string.please_select_address));
                    }
                }
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if(mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        if(mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if(mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {
        // When offline, a network error dialog is shown whose retry fetches the address list
        // again; the toast with the message appears in either case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, from -> {
                checkValidation();
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    private void refreshData(){
        mSavedAddress = new ArrayList<>();
        // Replaces mSavedAddress with the stored list, which may be null; a null or empty list
        // shows the no-address text with a count of 0.
        mSavedAddress = myPreferences.getUserObj(mContext).getAddress_details();
        if(mSavedAddress != null && mSavedAddress.size() > 0) {
            rvMyAddress.setVisibility(View.VISIBLE);
            mTvNoAddress.setVisibility(View.GONE);
            // For example, three stored addresses display as "3 " followed by the saved_address
            // string.
            mTvSavedAddressCount.setText(mSavedAddress.size()+" "+mContext.getString(R.string.saved_address));
            setMyAddressAdapter();
        }else{
            rvMyAddress.setVisibility(View.GONE);
            mTvNoAddress.setVisibility(View.VISIBLE);
            mTvSavedAddressCount.setText("0 "+mContext.getString(R.string.saved_address));
        }
    }

    private void checkValidation() {
        // Starts the address fetch; a successful result arrives through getAddressList.
        if(mPresenter != null)
            mPresenter.getAddress(mContext);
    }

    private void setMyAddressAdapter() {
        // Marks only the first address whose id matches the current address; the other rows keep
        // whatever selected flag they were loaded with.
        for(int i = 0; i < mSavedAddress.size();i++){
            if(mCurrAddress.getCurrAdd() == mSavedAddress.get(i).getAddress_id()){
                mSavedAddress.get(i).setSelected(true);
                break;
            }
        }

        // The third adapter argument is true only when the screen was opened with
        // "for_proceed_btn".
        if(!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("for_proceed_btn")){
            mMyAddressAdapter = new MyAddressAdapter(mSavedAddress, this,true);
        }else{
            mMyAddressAdapter = new MyAddressAdapter(mSavedAddress, this,false);
        }
        rvMyAddress.setAdapter(mMyAddressAdapter);
    }

    @Override
    public void getAddressList(AddressResponse mAddressResponse) {
        // A null response leaves the list unchanged; any exception while saving or refreshing is
        // printed and swallowed.
        if(mAddressResponse != null){
            try {
                MyPreferences  myPreferences = new MyPreferences(mContext);
                UserDetails userDetailsResp = myPreferences.getUserObj(mContext);
                // A null server list does not overwrite the stored list, so the cached addresses
                // are shown again. An empty list replaces the stored list.
                if(mAddressResponse.getAddress_details() != null) {
                    userDetailsResp.setAddress_details(mAddressResponse.getAddress_details());
                    myPreferences.saveUserData(mContext, userDetailsResp);
                }
                refreshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteAddress() {
        checkValidation();
    }

    @Override
    public void onClick(View view, String tag, int position) {
        switch (tag){
            case "edit":
                // Guards against an empty list; the position coming from the adapter is expected
                // to be within range.
                if(mSavedAddress.size() > 0 && mSavedAddress.get(position) != null) {
                    OpenActivityUtil.openAddAddressActivityForResult(this,mSavedAddress.get(position));
                }
                break;
            case "remove":
                if(mPresenter != null && mSavedAddress.size() > 0) {
                    // Only the address id is sent; the list changes once deleteAddress is called
                    // back and the fetch completes.
                    mPresenter.deleteAddress(mSavedAddress.get(position).getAddress_id(),mContext);
                }
                break;
            case "row_click":
                // For type "Other", the user's own label becomes the current type; for any other
                // type, the type itself is used.
                if(mSavedAddress.get(position).getAddress_type().equals("Other")){
                    mCurrAddress.setType(mSavedAddress.get(position).getAddress_label());
                }else{
                    mCurrAddress.setType(mSavedAddress.get(position).getAddress_type());
                }
                mCurrAddress.setCurrAdd(mSavedAddress.get(position).getAddress_id());
                mCurrAddress.setAddress(mSavedAddress.get(position).getAddress());
                Location loc=new Location("");
                // Latitude and longitude are stored as strings; a non-numeric value throws
                // NumberFormatException here, after the type, id and address have already been
                // updated.
                loc.setLatitude(Double.parseDouble(mSavedAddress.get(position).getLatitude()));
                loc.setLongitude(Double.parseDouble(mSavedAddress.get(position).getLongitude()));
                mCurrAddress.setCurrLocation(loc);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // When the add or edit screen returns RESULT_OK, the list is redrawn from preferences
        // without a server call, so it shows whatever that screen left in the stored user object.
        if(requestCode == 1101){
            if(resultCode == RESULT_OK){
                refreshData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
