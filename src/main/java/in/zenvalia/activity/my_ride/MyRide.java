/*
 * Activity that lists the user's rides in a RecyclerView and opens a ride's booking screen when an
 * item is tapped. onCreate builds the presenter, the progress dialog and the views. Each onResume
 * requests the ride list again and registers a receiver for the notification-count broadcast,
 * which onPause unregisters, so a broadcast received while the screen is visible reloads the list.
 * The presenter reports back through the MyRideView methods, and getMyRideList attaches a fresh
 * adapter over the shared mMyRideList on each result.
 */
package in.zenvalia.activity.my_ride;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.MyRideAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class MyRide extends Base implements View.OnClickListener, OnRecyclerItemClickTag, MyRideView {

    private Context mContext;
    private TextView tvNoResultsFound;
    private RecyclerView mRvMyRideList;
    private MyRideAdapter mMyRideAdapter;
    /**
     * Backing list given to each new adapter. It is cleared and refilled in place on every result
     * and read by the item click handler.
     */
    private ArrayList<MyRideItem> mMyRideList = new ArrayList<>();

    private MyRidePresenter mPresenter;
    private TransparentProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides);
        this.mContext = this;
        // The presenter and dialog are created here, before onResume makes the first request.
        // showProgress and hideProgress do nothing while mDialog is still null.
        mPresenter = new MyRidePresenter(this, new MyRideInteractor());
        //to initialize progress dialog
        initProgressBar();
        setToolbarData();
        initView();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //to call api for my rides
        callGetMyRideListApi();
        // Registering here and unregistering in onPause keeps the pair balanced across visits.
        // Each broadcast with this action triggers another list request.
        mContext.registerReceiver(mNotificationReceiver, new IntentFilter("in.zenvalia.android.action.broadcast.notification_count"));
    }

    private void setToolbarData() {
        ImageView ivBack = findViewById(R.id.iv_back_press);
        ivBack.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_header_title);
        tvTitle.setText(getString(R.string.my_rides));
    }

    @Override
    protected void initView() {
        mRvMyRideList = findViewById(R.id.recycler_view);
        mRvMyRideList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        tvNoResultsFound = findViewById(R.id.tv_no_result_found);
    }

    @Override
    protected void initListener() {
        //no listeners
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_press) {
            finish();
        }
    }

    private void setAdapterMyRide() {
        mMyRideAdapter = new MyRideAdapter(mMyRideList, this);
        mRvMyRideList.setAdapter(mMyRideAdapter);
    }

    @Override
    public void initProgressBar() {
        this.mDialog = new TransparentProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the dialog while a request is running. The
        // transparent background is applied only when the dialog has a window.
        mDialog.setCancelable(false);
        if (this.mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        if (this.mDialog != null) {
            this.mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

    @Override
    public void setError(String error) {
        // When the device is offline, a network error dialog is also shown, and its button
        // requests the list again. The error toast appears in both cases.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String flag) {
                    callGetMyRideListApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, error);
    }

    private void callGetMyRideListApi() {
        if (mPresenter != null) {
            mPresenter.callGetMyRidesApi(mContext);
        }
    }

    @Override
    public void getMyRideList(ArrayList<MyRideItem> list) {
        // A null or empty list hides the recycler and shows the no-results label. Either way a new
        // adapter is attached over mMyRideList.
        if (list != null && list.size() > 0) {
            mRvMyRideList.setVisibility(View.VISIBLE);
            tvNoResultsFound.setVisibility(View.GONE);
            mRvMyRideList.getRecycledViewPool();
            mMyRideList.clear();
            mMyRideList.addAll(list);

        } else {
            mRvMyRideList.setVisibility(View.GONE);
            tvNoResultsFound.setVisibility(View.VISIBLE);
            mMyRideList.clear();
        }
        setAdapterMyRide();
    }

    @Override
    public void onClick(View view, String falg, int pos) {
        // Nothing opens while the list is empty. Otherwise the item at pos supplies the id passed
        // to the booking screen.
        if (mMyRideList.size() > 0 && mMyRideList.get(pos) != null) {
            OpenActivityUtil.openActiveBookingActivity(mContext, mMyRideList.get(pos).getId());
        }
    }

    /**
     * Created when the field is initialized, so it exists before onResume registers it. Any
     * exception from the reload is printed rather than thrown.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                callGetMyRideListApi();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        mContext.unregisterReceiver(mNotificationReceiver);
    }
}
