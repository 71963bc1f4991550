/*
 * Shows the payment summary for a BookingRequest received as the serializable "booking_request"
 * intent extra, and books the bike when the button is pressed. onCreate finds the views before
 * reading the intent, because setPaySummaryData writes into those TextViews. The book button sends
 * the request through BookingPaySummaryPresenter. The presenter then drives this activity's
 * progress dialog and error toast and, on success, opens the booking success screen with the new
 * ride id.
 */
package in.zenvalia.activity.booking_pay_summary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentDetailsRequest;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class BookingPaySummaryActivity extends Base implements View.OnClickListener, BookingPaySummaryView {

    private Context mContext;
    private TextView mTvModelName, mTvStartTime, mTvEndTime, mTvTotalHours,
            mTvTotalAmount, mTvDeliveryFees, mTvProcessingFees,
            mTvTotalPayable, mTvExtraChargesPerKm, mTvMaxKms;
    /**
     * Stays null when the intent lacks the extra, and the book button then passes null to the
     * presenter.
     */
    private BookingRequest mBookingRequest;
    private Button mBtnBook;
    private TransparentProgressDialog mDialog;
    private BookingPaySummaryPresenter mPresenter;
    private ImageView mIvBackPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_pay_summary);
        mContext = this;
        mPresenter = new BookingPaySummaryPresenter(this, new BookingPaySummaryInteractor());
        initView();
        initProgressBar();
        setToolbarData();
        initListener();
        // Runs last because it fills the views and text found in initView.
        getIntentData();
    }

    private void getIntentData() {
        // A wrong-typed extra throws ClassCastException; it is caught and logged, and the screen
        // keeps its layout defaults.
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("booking_request")) {
                    mBookingRequest = (BookingRequest) getIntent().getSerializableExtra("booking_request");
                    setPaySummaryData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setToolbarData() {
        mIvBackPress = (ImageView) findViewById(R.id.iv_back_press);
        mIvBackPress.setOnClickListener(this);

        TextView tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText(getString(R.string.booking_summary));
    }

    private void setPaySummaryData() {
        try {
            if (mBookingRequest != null) {
                mTvModelName.setText(Utils.stringEmptyReplaceWithNA(mBookingRequest.getBikeName()));

                // The fee fields are filled only when payment_details is present; otherwise they
                // keep their layout text, while the dates below are still set.
                if (mBookingRequest.getPayment_details() != null) {
                    PaymentDetailsRequest mDetails = mBookingRequest.getPayment_details();
                    mTvTotalAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mDetails.getTotal()));
                    mTvDeliveryFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mDetails.getDelivery_fee()));
                    mTvProcessingFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mDetails.getProcessing_fee()));
                    mTvTotalPayable.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mDetails.getTotal_payable()));
                    // The " Kms" suffix is appended after the empty replacement, so it also
                    // follows a replaced value.
                    mTvMaxKms.setText(Utils.stringEmptyReplaceWithNA(mDetails.getTotal_km()) + " Kms");
                    // The per-km charge is joined in as is, without the empty replacement used for
                    // the other amounts.
                    mTvExtraChargesPerKm.setText("Extra kms @ \u20B9 " + mDetails.getExtra_km_charges() + "/Km");
                    if(!TextUtils.isEmpty(mDetails.getTotal_booking_time())){
                        // The booking time is parsed as a float, for example "2.5". A non-numeric
                        // value throws NumberFormatException, caught below, which also skips
                        // setting both dates.
                        float time=Float.parseFloat(mDetails.getTotal_booking_time());
                        String hourTime= DateFormatUtility.getInstance().getTextFormatTime(time);
                        mTvTotalHours.setText(hourTime);
                    } else {
                        mTvTotalHours.setText("0 Hrs");
                    }
                }

                // Reformats the server's "yyyy-MM-dd HH:mm:ss" text into month name, day, year and
                // 12-hour time with AM/PM.
                String formatStartDate = DateFormatUtility.getInstance().changeDateFormatByTimeZone(mBookingRequest.getDelivery_or_pickup_date(), "yyyy-MM-dd HH:mm:ss", "MMM d,yyyy hh:mm a");
                mTvStartTime.setText(Utils.stringEmptyReplaceWithNA(formatStartDate));

                String formatEndDate = DateFormatUtility.getInstance().changeDateFormatByTimeZone(mBookingRequest.getReturn_date(), "yyyy-MM-dd HH:mm:ss", "MMM d,yyyy hh:mm a");
                mTvEndTime.setText(Utils.stringEmptyReplaceWithNA(formatEndDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        mTvModelName = (TextView) findViewById(R.id.tvModelName);
        mTvStartTime = (TextView) findViewById(R.id.tvStartTime);
        mTvEndTime = (TextView) findViewById(R.id.tvEndTime);
        mTvTotalHours = (TextView) findViewById(R.id.tvTotalHours);
        mTvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        mTvDeliveryFees = (TextView) findViewById(R.id.tvDeliveryFees);
        mTvProcessingFees = (TextView) findViewById(R.id.tvProcessingFees);
        mTvTotalPayable = (TextView) findViewById(R.id.tvTotalPayable);
        mTvExtraChargesPerKm = (TextView) findViewById(R.id.tvExtraChargesPerKm);
        mTvMaxKms = (TextView) findViewById(R.id.tvMaxKms);
        mBtnBook = (Button) findViewById(R.id.btn_book);

    }

    @Override
    protected void initListener() {
        mBtnBook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Booking needs the presenter, which onCreate creates before any click can arrive.
            case R.id.btn_book:
                if (mPresenter != null) {
                    mPresenter.callGetBookBikeApi(mBookingRequest, mContext);
                }
                break;

            // The back arrow gets this listener in setToolbarData, not in initListener.
            case R.id.iv_back_press:
                finish();
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the dialog while a booking request is
        // running.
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
    public void setError(String error) {
        // When offline, a network dialog with a no-op button appears and the toast is shown as
        // well, so the user sees both.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String action) {
                }
            });
        }
        ToastManager.setErrorMessage(mContext, error);
    }

    @Override
    public void bookedBike(MyRideItem mResponse) {
        // Navigates only for a non-null ride; this activity is not finished and stays on the back
        // stack.
        if (mResponse != null) {
            OpenActivityUtil.openBookingSuccessActivity(mContext, mResponse.getId());
        }
    }
}
