/*
 * Shows the final cost breakdown and the delivery and return details of a ride passed in the
 * intent, and drives the end of the booking. mButtonType is set from the ride's payment details
 * and decides what the main button does. When an amount is due, the button opens post-payment
 * options. Otherwise it shows an end-ride OTP dialog whose code completes the booking. Presenter
 * callbacks continue the flow: a payment summary opens a confirm dialog that starts the final
 * payment, a successful payment updates the stored details and requests completion, and completion
 * opens rate-and-review and closes the task's activities.
 */
package in.zenvalia.activity.final_booking_summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.FinalPaymentSummary.FinalPaymentSummaryFragment;
import in.zenvalia.dialogfragment.delivery_otp.DeliveryOtp;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.model.DeliveryLocation;
import in.zenvalia.model.FinalPaymentResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentModeModel;
import in.zenvalia.model.PaymentSummeryResponse;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class FinalBookingSummaryActivity extends Base implements View.OnClickListener, FinalBookingSummaryView, Utils.IPopupCallBack {

    private Context mContext;
    private TextView mTvTotalPaidAmount, mTvExtendedRideFees, mTvAccidentalDamageFees, mTvLateDropFees,
            mTvExtraKmCharges, mTvOutstandingBalance, mTvFinalPayableAmount, mTvTotalPayable,
            mTvBikeName, mTvDeliveryDateTime, mTvDeliveryMode, mTvDeliveryLocation, mTvDeliveryFee,
            mTvReturnDateTime, mTvReturnMode, mTvReturnLocation;
    private Button mBtnBook;
    /**
     * The ride being settled, read from the "my_ride_details" extra and replaced by the completed
     * ride; most handlers null-check it before use.
     */
    private MyRideItem mMyRideDetails;
    private final String TYPE_BUTTON_PAY = "TYPE_BUTTON_PAY";
    private final String TYPE_BUTTON_VERIFY_OTP = "TYPE_BUTTON_VERIFY_OTP";
    private final String TYPE_BUTTON_FINISH_BOOKING = "TYPE_BUTTON_FINISH_BOOKING";
    /**
     * Starts as pay and is changed by setBookingAmountData once the payment details are known.
     */
    private String mButtonType = TYPE_BUTTON_PAY;
    private FinalBookingSummaryPresenter mPresenter;
    private TransparentProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_booking_summary);
        mContext = this;
        mPresenter = new FinalBookingSummaryPresenter(this, new FinalBookingSummaryInteractor());
        initProgressBar();
        setToolbarData();
        initView();
        initListener();
        // Runs last because it fills the views that initView looks up.
        getIntentData();

    }

    //set toolbar data
    private void setToolbarData() {
        findViewById(R.id.iv_back_press).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.booking_summary));
    }

    //get intent data
    private void getIntentData() {
        // Any exception while reading the extra or filling views is only printed, and the screen
        // stays partly filled.
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("my_ride_details")) {
                    mMyRideDetails = (MyRideItem) getIntent().getSerializableExtra("my_ride_details");
                    setBookingAmountData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set booking amount data
    private void setBookingAmountData() {
        try {
            if (mMyRideDetails != null) {
                if (mMyRideDetails.getBike() != null) {
                    // Bike name and model are joined with a single space.
                    mTvBikeName.setText(Utils.setTextConcatWithString(mMyRideDetails.getBike().getName(), mMyRideDetails.getBike().getModel(), " "));
                }
                //set delivery and return address
                if (mMyRideDetails.getDelivery_location() != null) {
                    DeliveryLocation deliveryLocation = mMyRideDetails.getDelivery_location();
                    // Address, street and landmark are joined with ". ", and an empty result shows
                    // as NA.
                    mTvDeliveryLocation.setText(Utils.stringEmptyReplaceWithNA(Utils.setAddressConcatWithString(deliveryLocation.getAddress(), deliveryLocation.getStreet(), deliveryLocation.getLandmark(), ". ")));
                }
                if (mMyRideDetails.getReturn_location() != null) {
                    DeliveryLocation returnLocation = mMyRideDetails.getReturn_location();
                    mTvReturnLocation.setText(Utils.stringEmptyReplaceWithNA(Utils.setAddressConcatWithString(returnLocation.getAddress(), returnLocation.getStreet(), returnLocation.getLandmark(), ". ")));
                }
                mTvDeliveryMode.setText(Utils.stringEmptyReplaceWithNA(mMyRideDetails.getDelivery_mode()));
                mTvReturnMode.setText(Utils.stringEmptyReplaceWithNA(mMyRideDetails.getReturn_mode()));

                if (mMyRideDetails.getPayment_details() != null) {
                    PriceDetailsResponse priceDetailsResponse = mMyRideDetails.getPayment_details();
                    // Button choice: if the final payment is done, finish; else if amount_due
                    // parses to more than zero, pay; otherwise, when it is null, blank, zero or
                    // negative, finish. Example: "250.5" gives the pay label followed by the rupee
                    // amount; "0" gives the finish label. A non-numeric amount_due throws
                    // NumberFormatException, which is caught below, leaving the remaining fields
                    // unset.
                    if (priceDetailsResponse.isFinal_payment_done()) {
                        mButtonType = TYPE_BUTTON_FINISH_BOOKING;
                        mBtnBook.setText(getString(R.string.finish_booking));
                    } else if (priceDetailsResponse.getAmount_due() != null && !priceDetailsResponse.getAmount_due().trim().isEmpty()
                            && Float.parseFloat(priceDetailsResponse.getAmount_due()) > 0) {
                        mButtonType = TYPE_BUTTON_PAY;
                        mBtnBook.setText(getString(R.string.proceed_to_pay) + " " + Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getAmount_due()));
                    } else {
                        mButtonType = TYPE_BUTTON_FINISH_BOOKING;
                        mBtnBook.setText(getString(R.string.finish_booking));
                    }
                    // Each amount goes through stringEmptyReplaceWithZeroAndAddRupee, so missing
                    // values display as a rupee zero rather than blank.
                    mTvTotalPaidAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getAmount_paid()));
                    mTvExtendedRideFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getExtended_ride_charges()));
                    mTvAccidentalDamageFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getAccident_charges()));
                    mTvLateDropFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getLate_charges()));
                    mTvExtraKmCharges.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getExtra_km_charges()));
                    mTvDeliveryFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getReturn_delivery_fee()));
                    // Outstanding balance and final payable both show the same amount_due.
                    mTvOutstandingBalance.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getAmount_due()));
                    mTvFinalPayableAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getAmount_due()));
                    mTvTotalPayable.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(priceDetailsResponse.getTotal_payable()));

                }
                //set delivery and return date and time
                String deliveryDateTime = DateFormatUtility.getInstance().changeDateFormatByTimeZone(mMyRideDetails.getDelivery_or_pickup_date(), "yyyy-MM-dd HH:mm:ss", "MMM d,yyyy h:mm a");
                mTvDeliveryDateTime.setText(Utils.stringEmptyReplaceWithNA(deliveryDateTime));
                String returnDateTime = DateFormatUtility.getInstance().changeDateFormatByTimeZone(mMyRideDetails.getReturn_date(), "yyyy-MM-dd HH:mm:ss", "MMM d,yyyy h:mm a");
                mTvReturnDateTime.setText(Utils.stringEmptyReplaceWithNA(returnDateTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        mTvTotalPaidAmount = findViewById(R.id.tvTotalAmount);

        mTvExtendedRideFees = findViewById(R.id.tvExtendedRideFees);
        mTvAccidentalDamageFees = findViewById(R.id.tvAccidentalDamageFees);
        mTvLateDropFees = findViewById(R.id.tvLateDropFees);
        mTvExtraKmCharges = findViewById(R.id.tvExtraKmCharges);
        mTvOutstandingBalance = findViewById(R.id.tvOutstandingBalance);
        mTvFinalPayableAmount = findViewById(R.id.tvFinalPayableAmount);
        mBtnBook = findViewById(R.id.btn_book);
        mTvTotalPayable = findViewById(R.id.tvTotalPayable);
        mTvBikeName = findViewById(R.id.tvBikeName);
        mTvDeliveryDateTime = findViewById(R.id.tvDeliveryDateTime);
        mTvDeliveryMode = findViewById(R.id.tvDeliveryMode);
        mTvDeliveryLocation = findViewById(R.id.tvDeliveryLocation);
        mTvReturnDateTime = findViewById(R.id.tvReturnDateTime);
        mTvReturnMode = findViewById(R.id.tvReturnMode);
        mTvReturnLocation = findViewById(R.id.tvReturnLocation);
        mTvDeliveryFee = findViewById(R.id.tvDeliveryFee);
    }

    @Override
    protected void initListener() {
        mBtnBook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_book:
                // The main button's action depends on mButtonType; the verify-OTP case does
                // nothing.
                switch (mButtonType) {
                    case TYPE_BUTTON_PAY:
                        if (mMyRideDetails != null) {
                            // Hands the ride to the post-payment options screen and closes this
                            // one, so payment continues from there.
                            OpenActivityUtil.openPostPaymentOptionsActivity(mContext, mMyRideDetails);
                            finish();
                        }

                        break;
                    case TYPE_BUTTON_VERIFY_OTP:
                        break;
                    case TYPE_BUTTON_FINISH_BOOKING:
                        // The dialog gets the ride's end-ride OTP; the callback receives the
                        // entered code, and a null code shows the invalid-OTP error instead of
                        // calling the API.
                        DeliveryOtp deliveryOtp = DeliveryOtp.newInstance(mMyRideDetails.getOtp_end_ride());
                        deliveryOtp.show(getSupportFragmentManager(), ActiveBooking.class.getName());
                        deliveryOtp.setIPopUpClickListener(new IPopupView() {
                            @Override
                            public void onPopupCallBack(Object data, int id, String dataType) {
                                String otp = (String) data;
                                if (otp != null)
                                    mPresenter.callBookingCompleteApi(mMyRideDetails.getId(), otp, mContext);
                                else
                                    setError(getString(R.string.otp_correct_valid));
                            }
                        });

                        break;
                }
                break;
            case R.id.iv_back_press:
                finish();
                break;
        }

    }


    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        // Unlike hideProgress's guard, this shows the dialog without checking whether it is
        // already showing.
        if (mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void setError(String error) {
        // When offline, a network-error dialog is shown whose button does nothing here; the error
        // toast appears either way.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String str) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1301: payment request code
        if (requestCode == 1301 && resultCode == Activity.RESULT_OK) {
            if (mPresenter != null && mMyRideDetails != null) {
                // Completion after a successful payment result is requested with an empty OTP.
                mPresenter.callBookingCompleteApi(mMyRideDetails.getId(), "", mContext);
            }
        }
    }

    @Override
    public void getPaymentSummary(PaymentSummeryResponse paymentSummeryResponseData) {
        try {
            if (paymentSummeryResponseData != null && mMyRideDetails != null && mMyRideDetails.getPayment_details() != null) {
                // The dialog's amount due is overwritten with the ride's own amount_due before the
                // dialog is shown.
                paymentSummeryResponseData.setAmount_due(mMyRideDetails.getPayment_details().getAmount_due());
                FinalPaymentSummaryFragment finalPaymentSummaryFragment = FinalPaymentSummaryFragment.newInstance(paymentSummeryResponseData);
                finalPaymentSummaryFragment.show(getSupportFragmentManager(), FinalBookingSummaryActivity.class.getName());
                finalPaymentSummaryFragment.setIPopUpClickListener(new IPopupView() {
                    @Override
                    public void onPopupCallBack(Object data, int id, String dataType) {
                        PaymentSummeryResponse paymentSummeryResponse = (PaymentSummeryResponse) data;
                        // Confirming the dialog starts the final payment with the chosen method,
                        // total payable and processing fee, and an empty third argument.
                        if (paymentSummeryResponse != null && mPresenter != null && mMyRideDetails != null)
                            mPresenter.callPayFinalPaymentApi(mMyRideDetails.getId(), paymentSummeryResponse.getPayment_method(), "", paymentSummeryResponse.getTotal_payable(), paymentSummeryResponse.getProcessing_fee(), mContext);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void finalAmountSuccess(FinalPaymentResponse finalPaymentResponseData) {
        try {
            // The success toast is shown before any checks on the response.
            ToastManager.setSuccessMessage(mContext, getString(R.string.payment_success));
            if (finalPaymentResponseData != null && mMyRideDetails != null) {
                if (mMyRideDetails.getPayment_details() != null) {
                    // Copies the final payment state into the ride so that setBookingAmountData
                    // redraws the amounts and switches the button to finish when the payment is
                    // marked done.
                    mMyRideDetails.getPayment_details().setFinal_payment_done(finalPaymentResponseData.isFinal_payment_done());
                    mMyRideDetails.getPayment_details().setFinal_payment_mode(finalPaymentResponseData.getFinal_payment_mode());
                    mMyRideDetails.getPayment_details().setFinal_amount_paid(finalPaymentResponseData.getFinal_amount_paid());
                    mMyRideDetails.getPayment_details().setFinal_processing_fee(finalPaymentResponseData.getFinal_processing_fee());
                }
                setBookingAmountData();
            }
            // Booking completion is then requested with an empty OTP, as after the 1301 result.
            if (mPresenter != null && mMyRideDetails != null)
                mPresenter.callBookingCompleteApi(mMyRideDetails.getId(), "", mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bookingCompltedSuccess(MyRideItem myRideItem) {
        // Keeps the completed ride, opens rate-and-review for its id, and finishAffinity closes
        // this activity and those below it in the task, so back does not return to the booking.
        mMyRideDetails = myRideItem;
        OpenActivityUtil.openRateAndReviewActivity(mContext,mMyRideDetails.getId());
        finishAffinity();

    }

    @Override
    public void onPopupCallBack(Object data, int id, String dataType) {
        try {
            PaymentModeModel paymentModeDataModel = (PaymentModeModel) data;
            String paymentType = "";
            if (paymentModeDataModel != null) {
                // A title equal to the online_method string, ignoring case, maps to "Online"; any
                // other title maps to "COD". The payment summary is then requested for the ride's
                // amount due.
                if (paymentModeDataModel.getTitle().equalsIgnoreCase(getString(R.string.online_method))) {
                    paymentType = "Online";
                } else {
                    paymentType = "COD";
                }
                if (mPresenter != null && mMyRideDetails.getPayment_details() != null)
                    mPresenter.callPaymentSummaryApi(paymentType, mMyRideDetails.getPayment_details().getAmount_due(), mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
