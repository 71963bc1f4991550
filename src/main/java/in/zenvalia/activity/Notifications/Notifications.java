/*
 * Shows a screen listing notifications in a RecyclerView, loading them through
 * NotificationsPresenter and NotificationsInteractor. onCreate binds the views, builds the
 * progress dialog, then requests the list. The presenter answers through the NotificationsView
 * methods, which refill mNotificationList and switch between the list and the no-data text. The
 * subtitle view opens a confirmation dialog that asks the presenter to delete, and a successful
 * delete reloads the list. Tapping a row of certain types opens the booking screen for that row's
 * booking id.
 */
package in.zenvalia.activity.Notifications;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.NotificationListAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.NotificationItem;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;

import java.util.ArrayList;

/**
 * This class is created to show notification list
 */
public class Notifications extends Base implements View.OnClickListener, NotificationsView,
        OnRecyclerItemClickTag {
    /**
     * Set to this activity in onCreate and passed as the context to the presenter, dialogs, toasts
     * and navigation helpers.
     */
    private Context mContext;
    private TransparentProgressDialog mDialog;
    private RecyclerView mRvNotificationList;
    /**
     * Created once and never reassigned: the adapter is built with this same ArrayList object, and
     * getNotificationList refills it in place.
     */
    private ArrayList<NotificationItem> mNotificationList = new ArrayList<>();
    private NotificationsPresenter mPresenter;
    private NotificationListAdapter mNotificationAdapter;
    private TextView mTvSubtitle, mTvNoData;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        mContext = this;
        mPresenter = new NotificationsPresenter(this, new NotificationsInteractor());

        // initView must run before initListener and setNotificationAdapter, because it assigns
        // mTvSubtitle and mRvNotificationList, which those methods use. The progress dialog is
        // built before the request because the presenter calls showProgress at once when the
        // device is online.
        initView();
        initProgressBar();
        initListener();
        setNotificationAdapter();

        // Starts the first load; the result arrives later through getNotificationList or setError.
        if (mPresenter != null) {
            mPresenter.callGetNotificationListApi(mContext);
        }
    }


    @Override
    protected void initView() {
        setToolbarData();

        mTvNoData = findViewById(R.id.tv_nodata);

        mRvNotificationList = (RecyclerView) findViewById(R.id.rvNotificationList);
        mRvNotificationList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void setToolbarData() {
        ImageView backButton = findViewById(R.id.iv_back_press);
        TextView toolbarTitle = findViewById(R.id.tv_header_title);
        backButton.setOnClickListener(this);
        toolbarTitle.setText(getString(R.string.notifications));

        // The subtitle is the delete trigger; it is shown here and hidden again by
        // getNotificationList when the list comes back empty.
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mTvSubtitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        mTvSubtitle.setOnClickListener(this);
    }

    private void setNotificationAdapter() {
        mNotificationAdapter = new NotificationListAdapter(mNotificationList, this);
        mRvNotificationList.setAdapter(mNotificationAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_press:
                finish();
                break;

            case R.id.tv_subtitle:
                // Asks for confirmation first. The delete request is sent only from the dialog
                // callback, whose arguments are not used here.
                CustomDialogUtil.commonAlertNavigate(mContext, getResources().getString(R.string.delete_noti),
                        getResources().getString(R.string.are_you_sure_delete), new CustomDialogUtil.getCartCallBack() {
                            @Override
                            public void onButtonClick(String bookingId, int position, int newQty) {
                                // Checks that the list is not empty, since the request reads the
                                // booking id of entry 0.
                                if (mNotificationList.size() > 0) {
                                    mPresenter.callDeleteNotificationData(mContext, mNotificationList.get(0).getBooking_id());
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void initProgressBar() {
        // Not cancelable, so the user cannot dismiss it while a request is pending; hideProgress
        // closes it when the presenter reports success or failure.
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String errorMsg) {
        ToastManager.setErrorMessage(mContext, errorMsg);
    }

    @Override
    public void getNotificationList(ArrayList<NotificationItem> notificationList) {
        // Clearing first means a null or empty result leaves no rows and shows the no-data text.
        // For a result of 3 items, the list ends up holding exactly those 3, and the no-data text
        // is hidden.
        mNotificationList.clear();
        if (notificationList != null && notificationList.size() > 0) {
            mNotificationList.addAll(notificationList);
            mTvSubtitle.setVisibility(View.VISIBLE);
            mRvNotificationList.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
        } else {
            mTvSubtitle.setVisibility(View.GONE);
            mRvNotificationList.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }

        // Tells the adapter to redraw every row after the in-place refill.
        if (mNotificationAdapter != null) {
            mNotificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteCall() {
        ToastManager.setSuccessMessage(mContext, getString(R.string.notification_deleted));
        // Reloads from the server after a delete instead of removing rows locally, so the screen
        // shows what the server now returns.
        if (mPresenter != null) {
            mPresenter.callGetNotificationListApi(mContext);
        }
    }

    @Override
    public void onClick(View view, String strType, int position) {
        // Only the notification_row_click tag is handled; any other tag does nothing.
        switch (strType) {
            case "notification_row_click":
                if (mNotificationList != null && mNotificationList.size() > 0) {
                    // position indexes mNotificationList directly, so it must match the adapter's
                    // row order. Types other than the four listed open nothing.
                    switch (mNotificationList.get(position).getType()) {
                        case "final_details_submitted":
                        case "booking_canceled":
                        case "booking_accepted":
                        case "vehicle_assigned":
                            OpenActivityUtil.openActiveBookingActivity(mContext, mNotificationList.get(position).getBooking_id());
                            break;
                    }
                }
                break;
        }
    }
}
