/*
 * Screen where the user picks or types a reason and cancels a booking. The order id and a tag come
 * from the launching intent; an order id starts loading the reason list, which is shown in a
 * RecyclerView whose item clicks set the chosen reason. Continue sends the cancel request through
 * CancelReasonPresenter with the reason, the tag and the device's coordinates. A successful cancel
 * shows a toast and closes the screen, and errors are shown as toasts, with a network dialog added
 * when offline.
 */
package in.zenvalia.activity.cancel_reason;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.CancelReasonAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.OnRecyclerSpinnerClick;
import in.zenvalia.model.CancelReasonResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;

public class CancelReasonActivity extends Base implements View.OnClickListener, CancelReasonView {

    /**
     * tag is forwarded as the refund mode of the cancel request; the interactor leaves refund_mode
     * out when tag is null or empty.
     */
    private String method, orderId, tag;
    private Context mContext;
    private RecyclerView mRvReason;
    private EditText mEtReason;
    private CardView mTlReason;
    private Button mBtnContinue;
    private CancelReasonPresenter mPresenter;
    private CancelReasonAdapter mAdapter;
    private TransparentProgressDialog mDialog;
    /**
     * The reason that will be sent. It is set by list selection and by typing in mEtReason, and
     * whichever happened last wins.
     */
    private String reason;


    /**
     * Both stay 0.0 until a location is known, so a cancel sent before a fix carries "0.0"
     * coordinates.
     */
    private double mCurrLatitude = 0.0, mCurrLongitude = 0.0;
    private Location mCurrLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_reason);
        mContext = CancelReasonActivity.this;
        mPresenter = new CancelReasonPresenter(CancelReasonActivity.this, new CancelReasonInteractor());
        // The dialog must exist before getIntentData, which can start the reason-list request and
        // so call showProgress. showProgress skips a null dialog, so that first request would
        // otherwise run with no spinner.
        initProgressBar();

        updateLocation();
        setToolbarData();
        // initView also runs before getIntentData, so mRvReason already has its layout manager
        // when the reason list arrives.
        initView();
        initListener();
        getIntentData();
    }

    private void getIntentData() {

        if (getIntent() != null) {
            // The reason list is requested only when an order id is present; without one, no list
            // is loaded.
            if (getIntent().hasExtra("order_id")) {
                orderId = getIntent().getStringExtra("order_id");
                mPresenter.callCancelReasonListApi(mContext);
            } if (getIntent().hasExtra("tag")) {
                tag = getIntent().getStringExtra("tag");
            }


        }
    }


    private void setToolbarData() {
        ((ImageView) findViewById(R.id.iv_back_press)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.cancellation_reason));
    }

    @Override
    protected void initView() {
        mRvReason = findViewById(R.id.rv_cancelReasons);
        mRvReason.setLayoutManager(new LinearLayoutManager(mContext));

        mEtReason = findViewById(R.id.et_reason);
        mTlReason = findViewById(R.id.cv_comments);

        mBtnContinue = findViewById(R.id.btn_continue);
    }

    @Override
    protected void initListener() {
        mBtnContinue.setOnClickListener(this);


        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing overwrites any reason picked from the list. Clearing the text leaves
                // reason empty, which Continue rejects.
                reason=s.toString();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_press:
                finish();
                break;

            case R.id.btn_continue:

                // A null or empty reason, such as right after picking "Other", shows an error
                // instead of calling the presenter.
                if (reason != null && reason.length() > 0) {
                    if (mPresenter != null)
                        mPresenter.callCancelBikeBookingApi(orderId, reason, tag, String.valueOf(mCurrLatitude), String.valueOf(mCurrLongitude), mContext);

                } else {
                    setError(getString(R.string.please_specify_reason));
                    break;
                }

                break;
        }
    }


    //------------------------- progress dialog ------------------//
    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        if (mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {

        // When offline, the error gets a network dialog as well as the toast; the dialog's button
        // callback does nothing.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String buttonType) {
                }
            });
        }

        ToastManager.setErrorMessage(mContext, message);
    }

    @Override
    public void onCancelSuccessCall() {
        ToastManager.setSuccessMessage(mContext, getString(R.string.order_cancelled_success));
        // Closing the screen returns to whichever activity started it.
        finish();

    }

    @Override
    public void onCancelReasonSuccessCall(ArrayList<CancelReasonResponse> reasonList) {
        setCancelReasonAdapter(reasonList);
    }

    @Override
    public void onRefundSuccessCall(MyRideItem item) {

    }


    private void setCancelReasonAdapter(ArrayList<CancelReasonResponse> mList) {
        mAdapter = new CancelReasonAdapter(mContext, mList, new OnRecyclerSpinnerClick() {
            @Override
            public void onClick(View view, String string, int position, int id) {
                reason = string;
                // "Other" lets the user type their own reason
                if (reason.equalsIgnoreCase("Other")) {
                    reason = "";
                    mTlReason.setVisibility(View.VISIBLE);
                } else {
                    mTlReason.setVisibility(View.GONE);

                }

            }
        });
        mRvReason.setAdapter(mAdapter);
    }


    private void updateLocation() {
        // Uses the cached last location when there is one. Otherwise it asks for a single fix, and
        // that listener fills the coordinate fields later.
        Location mLocation = SmartLocation.with(mContext).location().getLastLocation();

        if (mLocation == null) {
            SmartLocation.with(mContext).location()
                    .oneFix()
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            mCurrLocation = location;
                            mCurrLatitude = mCurrLocation.getLatitude();
                            mCurrLongitude = mCurrLocation.getLongitude();

                        }
                    });
        } else {
            mCurrLocation = mLocation;
            mCurrLatitude = mCurrLocation.getLatitude();
            mCurrLongitude = mCurrLocation.getLongitude();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location request started in updateLocation, so its listener does not run after
        // the screen is gone.
        SmartLocation.with(mContext).location().stop();
        super.onDestroy();
    }


}
