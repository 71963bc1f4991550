/*
 * Shows one rental booking and lets the rider act on it: cancel it, extend the ride, finish it,
 * ask for a battery replacement, call support or get directions. onResume reads the booking id
 * from the intent and asks ActiveBookingPresenter to fetch the booking. The presenter answers
 * through the ActiveBookingView callbacks, which store the MyRideItem in mRideBookingDetails and
 * call setRideBookingData. setRideBookingData then drives the status stepper, the bottom buttons
 * and the station or delivery-person panel, each chosen by matching the booking status string. A
 * location fix and reverse geocoding fill mBatteryReplacement in the background, so the battery
 * request can be sent as soon as the rider confirms. A broadcast receiver, live only between
 * onResume and onPause, refetches the booking when a notification for the same booking id arrives.
 */
package in.zenvalia.activity.active_booking;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.home.Home;
import in.zenvalia.adapter.SafetyTipsAdapter;
import in.zenvalia.custom_view.CustomRoundedImageView;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.delivery_otp.DeliveryOtp;
import in.zenvalia.dialogfragment.drop_location.DropLocation;
import in.zenvalia.dialogfragment.upload_bike_meter.UploadBikeMeterFragment;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.BatteryReplacementRequest;
import in.zenvalia.model.BookingConfig;
import in.zenvalia.model.DeliveryLocation;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.model.SafetyTipItem;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
This class is used to show Booking details
 */
public class ActiveBooking extends Base implements View.OnClickListener, ActiveBookingView, OnRecyclerItemClickTag {

    /**
     * Set to this activity in onCreate. Every dialog, toast, presenter call and navigation helper
     * here uses it as its Context.
     */
    private Context mContext;
    /**
     * Created once in initProgressBar and not cancelable. callExtendRidePopup copies its window
     * attributes, so it must exist before the extend popup is built; onCreate ensures this.
     */
    private TransparentProgressDialog mDialog;
    private ImageView mIvSelfPickPointDirection;
    private ImageView
            mIvBookRequested,
            mIvBookAccepted,
            mIvBookVehicleAssigned,
            mIvBookCompleted;
    private TextView
            mTvTotalPayable,
            mTvBookingAccepted,
            mTvBookingNote,
            mTvBookingOrderId,
            mTvBikeName,
            mTvAccidentalDamageFees,
            mTvLateDropFees,
            mTvExtraKmCharges,
            mTvCustomerName,
            mTvCustomerNumber,
            mTvDeliveryDateTime,
            mTvDeliveryMode,
            mTvDeliveryLocation,
            mTvReturnDateTime,
            mTvReturnMode,
            mTvReturnLocation,
            mTvExtendedHours,
            mTvExtendedStartTime,
            mTvExtendedEndTime,
            mTvCancellationReason,
            mTvExtendedRideFees,
            mTvInitialPaymentMode,
            mTvFinalAmountPaid,
            mTvFinalPaymentMode, mTvExtendTime, mTvSelfPickUpAddressTitle, mTvSelfPickUpAddress, mTvSelfPickUpMobNumber, mTvDeliveryBoyName, mTvDeliveryBoyNumber, mTvFreeKms, mTvFreeExtraKmCharges,mTvDeliveryFee;

    private TextView mTvShareOtp;

    private View
            mViewLineBookingRequested,
            mViewLineBookingAccepted,
            mViewLineVehicleAssigned,
            mViewLineBookingCompleted;
    private CardView mBtnExtendTime, mBtnRequestAssistance, mShareOtpContainer;
    private Button mBtnFinishBooking, mBtnCanacelBooking;
    private LinearLayout mExtendTimeContainer, mCancellationContainer, mExtraChargesContainer, mSelfDropLocationContainer, mDeliverBoyDetailContainer, mSafetyNoteContainer;
    private CardView mSafetyTipsContainer;
    private Dialog mExtendDialog;
    private ActiveBookingPresenter mPresenter;
    /**
     * The booking last received from the presenter or from a popup callback. It is replaced as a
     * whole each time and stays null until the first fetch succeeds, which is why most click paths
     * check it before use.
     */
    private MyRideItem mRideBookingDetails;
    /**
     * A copy of the booking status, taken at the start of setRideBookingData. clickOnFinishButton
     * switches on this copy, not on mRideBookingDetails.
     */
    private String mBookingStatus;
    /**
     * The battery request body. updateLocation and getCurrentAddress fill it in steps.
     * openAlertForBatteryRequest sends whatever it holds at the moment the rider confirms.
     */
    private BatteryReplacementRequest mBatteryReplacement = new BatteryReplacementRequest();
    /**
     * bookingId comes from the "booking_id" intent extra. extendedDate holds the picked new return
     * time in yyyy-MM-dd HH:mm:ss form and stays null until the picker reports a date.
     */
    private String bookingId, extendedDate;
    /**
     * Set only in the "Final Details Submitted" branch of setBottomButtonStatus. In that state it
     * decides whether the finish button opens the end-ride OTP dialog or the final billing
     * summary.
     */
    private boolean isPaymentDone = false;
    /**
     * These stay 0.0 until a location arrives. They are sent as strings with the extend and
     * complete requests, so without a fix the value "0.0" is sent.
     */
    private double mCurrLatitude = 0.0, mCurrLongitude = 0.0;
    private Location mCurrLocation;
    /**
     * True when the launching intent carries a "back_handel" extra, whatever its value. Back then
     * always goes to Home and clears this task's activities.
     */
    private boolean isBackHandel;
    private CustomRoundedImageView mIvSelfPickUpStationImg;
    private RecyclerView mRvSafetyTipsList;

    /**
     * Runs on every onResume, so the booking is refetched each time the screen comes back to the
     * front. If the intent lacks "booking_id", bookingId keeps its earlier value; on the first run
     * that value is null.
     */
    private void getIntentData() {
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("back_handel")) {
                    isBackHandel = true;
                }
                if (getIntent().hasExtra("booking_id")) {
                    bookingId = getIntent().getStringExtra("booking_id");
                }
                // The fetch is only requested when getIntent() is non-null. The result comes back
                // later through getMyRideBookingDetails, or through setError if it fails.
                callGetMyRideBookingDetailsApi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the booking details when a notification for this booking is broadcast.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {

        // Ignores broadcasts without a booking id and broadcasts for any other booking; the ids
        // must be equal, case-sensitive. For example, id "A1" on screen and "A2" in the broadcast
        // means nothing is reloaded.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.hasExtra("booking_id")) {
                        String bookingId = intent.getStringExtra("booking_id");
                        if (!TextUtils.isEmpty(bookingId)) {
                            if (bookingId.equals(ActiveBooking.this.bookingId)) {
                                callGetMyRideBookingDetailsApi();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The presenter and the progress dialog are created before anything
        // can trigger a fetch. initView binds the views that initListener attaches to.
        // updateLocation runs while mRideBookingDetails is still null, so at this point the
        // battery request gets coordinates and the booking id but no vendor or customer id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_process);
        mContext = this;

        // The presenter gets this activity as its view. It reports back only through the
        // ActiveBookingView methods below.
        mPresenter = new ActiveBookingPresenter(this, new ActiveBookingInteractor());
        initProgressBar();
        setToolbarData();
        initView();
        updateLocation();
        initListener();

    }

    /**
     * Reloads the booking details and registers the notification receiver
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here, and not in onCreate, keeps the screen current after the rider returns
        // from the cancel, summary or review screens opened from it.
        getIntentData();
        // Paired with unregisterReceiver in onPause, so notification refreshes only happen while
        // the screen is in the foreground.
        mContext.registerReceiver(mNotificationReceiver, new IntentFilter("in.zenvalia.android.action.broadcast.notification_count"));
    }


    /**
     * called set data on toolbar
     */
    private void setToolbarData() {
        ImageView mIvBackPress = findViewById(R.id.iv_back_press);
        TextView mTvHeaderTitle = findViewById(R.id.tv_header_title);
        ImageView mIvSideMenuBtn = findViewById(R.id.iv_side_menu_btn);
        mIvBackPress.setOnClickListener(this);

        mTvHeaderTitle.setText(getString(R.string.active_booking));

        // The side-menu slot is reused as a call button. Its click, handled in onClick, dials the
        // support number stored in preferences.
        mIvSideMenuBtn.setVisibility(View.VISIBLE);
        mIvSideMenuBtn.setImageResource(R.drawable.call_white);
        mIvSideMenuBtn.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvTotalPayable = findViewById(R.id.tvTotalPayable);
        mTvBikeName = findViewById(R.id.tvBikeName);
        mTvDeliveryDateTime = findViewById(R.id.tvDeliveryDateTime);
        mTvDeliveryMode = findViewById(R.id.tvDeliveryMode);
        mTvDeliveryLocation = findViewById(R.id.tvDeliveryLocation);
        mTvReturnDateTime = findViewById(R.id.tvReturnDateTime);
        mTvReturnMode = findViewById(R.id.tvReturnMode);
        mTvReturnLocation = findViewById(R.id.tvReturnLocation);
        mTvExtendedHours = findViewById(R.id.tvExtendedHours);
        mTvExtendedStartTime = findViewById(R.id.tvExtendedStartTime);
        mTvExtendedEndTime = findViewById(R.id.tvExtendedEndTime);

        mTvCustomerName = findViewById(R.id.tvCustomerName);
        mTvCustomerNumber = findViewById(R.id.tvCustomerNumber);
        mTvBookingOrderId = findViewById(R.id.tvBookingOrderId);

        mBtnExtendTime = findViewById(R.id.btn_extend_time);
        mExtendTimeContainer = findViewById(R.id.ll_extend_time_container);
        mBtnFinishBooking = findViewById(R.id.btn_finish_booking);
        mBtnCanacelBooking = findViewById(R.id.btn_cancel_booking);
        mCancellationContainer = findViewById(R.id.ll_cancellation_container);
        mTvCancellationReason = findViewById(R.id.tvCancellationReason);


        mTvInitialPaymentMode = findViewById(R.id.tvInitialPaymentMode);
        mTvExtendedRideFees = findViewById(R.id.tvExtendedRideFees);
        mTvAccidentalDamageFees = findViewById(R.id.tvAccidentalDamageFees);
        mTvLateDropFees = findViewById(R.id.tvLateDropFees);
        mTvExtraKmCharges = findViewById(R.id.tvExtraKmCharges);
        mTvFinalPaymentMode = findViewById(R.id.tvFinalPaymentMode);
        mExtraChargesContainer = findViewById(R.id.ll_extra_charges_container);
        mViewLineBookingRequested = findViewById(R.id.view_line_book_requested);
        mViewLineBookingAccepted = findViewById(R.id.view_line_book_accepted);
        mViewLineVehicleAssigned = findViewById(R.id.view_line_book_vehicle_assigned);
        mViewLineBookingCompleted = findViewById(R.id.view_line_book_completed);
        mIvBookRequested = findViewById(R.id.iv_book_requested);
        mIvBookAccepted = findViewById(R.id.iv_book_accepted);
        mIvBookVehicleAssigned = findViewById(R.id.iv_book_vehicle_assigned);
        mIvBookCompleted = findViewById(R.id.iv_book_completed);
        mTvBookingAccepted = findViewById(R.id.tv_book_accepted);
        mBtnRequestAssistance = findViewById(R.id.btn_request_assistance);
        mTvFinalAmountPaid = findViewById(R.id.tvFinalAmountPaid);

        mShareOtpContainer = findViewById(R.id.cvOtpContainer);
        mSelfDropLocationContainer = findViewById(R.id.ll_self_drop_location_container);
        mDeliverBoyDetailContainer = findViewById(R.id.ll_delivery_boy_detail_container);

        mSafetyNoteContainer = findViewById(R.id.ll_safety_note_container);
        mSafetyTipsContainer = findViewById(R.id.cv_safety_tips_container);
        mTvShareOtp = findViewById(R.id.otp_view);

        mIvSelfPickUpStationImg = findViewById(R.id.ivSelfPickUpStationImg);
        mTvSelfPickUpAddressTitle = findViewById(R.id.tvSelfPickUpAddressTitle);
        mTvSelfPickUpAddress = findViewById(R.id.tvSelfPickUpAddress);
        mIvSelfPickPointDirection = findViewById(R.id.iv_pick_point_direction);
        mTvSelfPickUpMobNumber = findViewById(R.id.tvSelfPickUpMobNumber);

        mTvDeliveryBoyName = findViewById(R.id.tvDeliveryBoyName);
        mTvDeliveryBoyNumber = findViewById(R.id.tvDeliveryBoyNumber);

        mTvFreeKms = findViewById(R.id.tvFreeKms);
        mTvFreeExtraKmCharges = findViewById(R.id.tvFreeExtraKmCharges);
        mTvDeliveryFee = findViewById(R.id.tvDeliveryFee);

        mTvBookingNote = findViewById(R.id.tvBookingNote);
        mRvSafetyTipsList = findViewById(R.id.rvSafetyTipsList);
        // The safety tips list is a vertical, non-reversed list. Its adapter is attached later by
        // setSafetyListAdapter.
        mRvSafetyTipsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Fills the default note and the four safety tips before any booking arrives. At this
        // point the extend-limit wording cannot be shown, since mRideBookingDetails is still null.
        setNoteTextData(false);
    }

    @Override
    protected void initListener() {
        mBtnExtendTime.setOnClickListener(this);
        mBtnFinishBooking.setOnClickListener(this);
        mBtnCanacelBooking.setOnClickListener(this);
        mBtnRequestAssistance.setOnClickListener(this);
        mIvSelfPickPointDirection.setOnClickListener(this);
        mSelfDropLocationContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click this activity listens to by view id. Ids that have no case here
        // are ignored.
        switch (view.getId()) {

            case R.id.btn_cancel_booking:
                CustomDialogUtil.showAlert(
                        mContext,
                        R.string.are_you_sure_cancel_this_ride,
                        R.string.yes,
                        R.string.no,
                        new AlertCallbacks() {
                            @Override
                            public void onPositive(DialogInterface dialog, int which) {
                                // COD and wallet bookings go straight to the cancel screen with an
                                // empty third argument. Any other payment mode first asks the
                                // presenter for cancellation charges, and that answer continues in
                                // cancellationCharges.
                                if (mRideBookingDetails.getPayment_details().getPayment_mode().equalsIgnoreCase("cod") || mRideBookingDetails.getPayment_details().getPayment_mode().equalsIgnoreCase("Wallet")) {
                                    OpenActivityUtil.openCancelBookingActivity(mContext, bookingId, "");
                                } else {
                                    mPresenter.callGetCancellationCharges(mContext);
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.btn_extend_time:
                if (mRideBookingDetails != null) {
                    // The popup needs the loaded booking, because its validation and picker read
                    // the booking id and return date.
                    callExtendRidePopup(mContext);
                }
                break;
            case R.id.btn_finish_booking:
                clickOnFinishButton();
                break;
            case R.id.btn_request_assistance:
                // When the permission check returns false, the alert is not shown now.
                // onRequestPermissionsResult opens it instead, once a RC_LOCATION grant comes
                // back.
                if (Utils.checkLocationPermission(mContext)) {
                    openAlertForBatteryRequest();
                }
                break;
            case R.id.iv_back_press:
                // Does the same as onBackPressed, except that here a non-root screen calls
                // finish() and not super.onBackPressed().
                if (isBackHandel) {
                    startActivity(new Intent(mContext, Home.class));
                    finishAffinity();
                } else {
                    if (isTaskRoot()) {
                        startActivity(new Intent(mContext, Home.class));
                        finishAffinity();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.iv_pick_point_direction:
                // Directions need both a location fix and the station the panel shows. Otherwise
                // the tap does nothing.
                if (mCurrLocation != null && getShownStation() != null) {
                    Utils.openGetDirectionOnMap(mContext, String.valueOf(mCurrLocation.getLatitude()), String.valueOf(mCurrLocation.getLongitude()),
                            getShownStation().getLatitude(), getShownStation().getLongitude());
                }
                break;
            case R.id.iv_side_menu_btn:
                // The number is read from preferences on each tap, so it always reflects the
                // latest stored "support_number" value.
                String supportPhone = new MyPreferences(mContext).getStringPreference("support_number");
                Utils.openCallDial(mContext, supportPhone);
                break;
            case R.id.ll_self_drop_location_container:
                if (mRideBookingDetails != null && getShownStation() != null) {
                    // The vendor screen is opened with the id of the station the panel shows and
                    // the vendor id from the loaded booking.
                    OpenActivityUtil.openVendorDetailsActivity(mContext, getShownStation().getStation_id(), mRideBookingDetails.getVendor().getId());
                }
                break;

        }
    }

    /**
     * The station the station panel shows (see setDeliveryBoyData): the drop station once the
     * finish is requested, else the pickup station.
     */
    private AddressDetails getShownStation() {
        // Uses case-sensitive equals, just like the switch in setDeliveryBoyData, so the station
        // chosen for directions and for the vendor screen matches the station shown in the panel.
        String status = mRideBookingDetails.getBooking_status();
        return status.equals("Request Finish Ride") || status.equals("Final Details Submitted")
                ? mRideBookingDetails.getSelf_drop_point() : mRideBookingDetails.getSelf_pickup_point();
    }

    private void openAlertForBatteryRequest() {
        // Refreshes the location first, so that the request can now pick up the vendor and
        // customer ids from the loaded booking. When no last location is cached, the refresh
        // arrives asynchronously, and its values reach the request only if they come in before the
        // rider taps yes.
        updateLocation();
        CustomDialogUtil.showAlert(
                mContext,
                R.string.are_you_sure_request_for_battery,
                R.string.yes,
                R.string.no,
                new AlertCallbacks() {
                    @Override
                    public void onPositive(DialogInterface dialog, int which) {
                        if (mPresenter != null) {
                            // Sends the shared request object. Success comes back through
                            // batteryReplacementSuccess.
                            mPresenter.callGetBatteryReplacementsApi(mBatteryReplacement, mContext);
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

    }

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
    public void setError(String message) {
        // With no connection, a network dialog is shown whose button retries the booking fetch,
        // not the call that failed. The error toast is shown in both cases.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String value) {
                    callGetMyRideBookingDetailsApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    /**
     * Method to call get booking details  api
     * bookingId
     */
    private void callGetMyRideBookingDetailsApi() {
        if (mPresenter != null) {
            mPresenter.callGetMyRideBookingDetailsApi(bookingId, mContext);
        }
    }

    /**
     * Method will get called when your booking details api get success
     */
    @Override
    public void getMyRideBookingDetails(MyRideItem rideBookingDetails) {
        hideProgress();
        if (rideBookingDetails != null) {
            mRideBookingDetails = rideBookingDetails;
            setRideBookingData();
        }
    }

    @Override
    public void batteryReplacementSuccess() {
        ToastManager.setSuccessMessage(mContext, getString(R.string.request_for_battery_success));
    }

    @Override
    public void bookingCompltedSuccess(MyRideItem rideBookingDetails) {
        if (rideBookingDetails != null) {
            mRideBookingDetails = rideBookingDetails;
            setRideBookingData();

            OpenActivityUtil.openRateAndReviewActivity(mContext, rideBookingDetails.getId());
            finishAffinity();
        }
    }

    @Override
    public void cancellationCharges(BookingConfig bookingConfig) {
        if (bookingConfig != null)
            Utils.callCancelPaymentPopup(mContext, bookingConfig, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String value) {
                    OpenActivityUtil.openCancelBookingActivity(mContext, bookingId, value);
                }
            });

    }

    @Override
    public void getExtendTimeLimit(MyRideItem rideBookingDetails) {
        if (mExtendDialog != null && mExtendDialog.isShowing()) {
            mExtendDialog.dismiss();
        }
        if (rideBookingDetails != null) {
            mRideBookingDetails = rideBookingDetails;
            setRideBookingData();
        }
    }

    /**
     * aplly data on xml components
     */
    private void setRideBookingData() {

        // The whole refresh sits in one try. If any step throws, for example Float.parseFloat on a
        // non-numeric charge, the exception is printed and the steps after it are skipped for this
        // refresh.
        try {
            if (mRideBookingDetails != null) {
                // Stored first so that clickOnFinishButton sees the same status this refresh
                // draws.
                mBookingStatus = mRideBookingDetails.getBooking_status();
                mTvBookingOrderId.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getId()));

                if (mRideBookingDetails.getBike() != null) {
                    mTvBikeName.setText(Utils.setTextConcatWithString(mRideBookingDetails.getBike().getName(), mRideBookingDetails.getBike().getModel(), " "));
                    mTvFreeExtraKmCharges.setText(Utils.stringEmptyReplaceWithZeroWithPerKm(mRideBookingDetails.getBike().getExtra_km_charges()));
                }

                // "Unlimited" is matched in any letter case and shown as the raw value plus "
                // kms". For example, "unlimited" becomes "unlimited kms". Any other slab value
                // makes the screen show book_for_km through the helper.
                if (!TextUtils.isEmpty(mRideBookingDetails.getSlab_total_km()) && mRideBookingDetails.getSlab_total_km().equalsIgnoreCase("Unlimited")) {
                    mTvFreeKms.setText(mRideBookingDetails.getSlab_total_km() + " kms");
                } else {
                    mTvFreeKms.setText(Utils.stringEmptyReplaceWithZeroWithKms(mRideBookingDetails.getBook_for_km()));
                }

                if (mRideBookingDetails.getCustomer() != null) {
                    mTvCustomerName.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getCustomer().getName()));
                    mTvCustomerNumber.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getCustomer().getPhone_number()));
                }
                // The delivery address joins address, street and landmark with ". ". If the
                // delivery location object is absent, the view keeps its previous text.
                if (mRideBookingDetails.getDelivery_location() != null) {
                    DeliveryLocation deliveryLocation = mRideBookingDetails.getDelivery_location();
                    String address = Utils.setAddressConcatWithString(deliveryLocation.getAddress(), deliveryLocation.getStreet(), deliveryLocation.getLandmark(), ". ");
                    mTvDeliveryLocation.setText(Utils.stringEmptyReplaceWithNA(address));
                }
                if (mRideBookingDetails.getReturn_location() != null) {
                    DeliveryLocation returnLocation = mRideBookingDetails.getReturn_location();
                    String address = Utils.setAddressConcatWithString(returnLocation.getAddress(), returnLocation.getStreet(), returnLocation.getLandmark(), ". ");
                    // If the joined return address is null or empty, the "to be updated" text is
                    // shown instead of the NA replacement.
                    if (address != null && address.length() > 0) {
                        mTvReturnLocation.setText(Utils.stringEmptyReplaceWithNA(address));
                    } else {
                        mTvReturnLocation.setText(R.string.to_be_updated);
                    }
                }
                if (mRideBookingDetails.getPayment_details() != null) {
                    PriceDetailsResponse paymentDetails = mRideBookingDetails.getPayment_details();

                    mTvInitialPaymentMode.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getPayment_details().getPayment_mode()));
                    mTvTotalPayable.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mRideBookingDetails.getPayment_details().getTotal_paid_amount()));


                    // Extra charges are only shown once the ride is over, meaning the status is
                    // "Booking Completed" or "Final Details Submitted"; in every other state the
                    // section is hidden.
                    if (mRideBookingDetails.getBooking_status().equalsIgnoreCase("Booking Completed") || mRideBookingDetails.getBooking_status().equalsIgnoreCase("Final Details Submitted")) {
                        // The section shows if any of the five charges is above zero. For example,
                        // extended "0", accident "0", late "50", extra km "0" and return delivery
                        // "0" show it, because 50 > 0. All five must parse as numbers, or the
                        // outer catch ends the refresh.
                        if (
                                Float.parseFloat(paymentDetails.getExtended_ride_charges()) > 0 ||
                                        Float.parseFloat(paymentDetails.getAccident_charges()) > 0 ||
                                        Float.parseFloat(paymentDetails.getLate_charges()) > 0 ||
                                        Float.parseFloat(paymentDetails.getExtra_km_charges()) > 0 ||
                                        Float.parseFloat(paymentDetails.getReturn_delivery_fee())>0
                        ) {
                            mExtraChargesContainer.setVisibility(View.VISIBLE);
                        } else {
                            mExtraChargesContainer.setVisibility(View.GONE);
                        }
                        mTvExtendedRideFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentDetails.getExtended_ride_charges()));
                        mTvAccidentalDamageFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentDetails.getAccident_charges()));
                        mTvLateDropFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentDetails.getLate_charges()));
                        mTvExtraKmCharges.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentDetails.getExtra_km_charges()));
                        mTvDeliveryFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentDetails.getReturn_delivery_fee()));
                        // After final payment the amount actually paid is shown. Before it, the
                        // amount still due is shown in the same field.
                        if (paymentDetails.isFinal_payment_done()) {
                            mTvFinalAmountPaid.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentDetails.getFinal_amount_paid()));
                        } else {
                            mTvFinalAmountPaid.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentDetails.getAmount_due()));
                        }
                        mTvFinalPaymentMode.setText(Utils.stringEmptyReplaceWithNA(paymentDetails.getFinal_payment_mode()));
                    } else {
                        mExtraChargesContainer.setVisibility(View.GONE);
                    }
                }
                mTvDeliveryMode.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getDelivery_mode()));
                // An empty return mode shows "to be updated" instead of the NA replacement. The
                // return date below follows the same rule.
                if (mRideBookingDetails.getReturn_mode() != null && mRideBookingDetails.getReturn_mode().length() > 0)
                    mTvReturnMode.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getReturn_mode()));
                else
                    mTvReturnMode.setText(getResources().getString(R.string.to_be_updated));
                // These three read the same status string. setBottomButtonStatus also reads
                // mRideBookingDetails for payment state, and that value is already assigned here.
                setBookingStatus(mRideBookingDetails.getBooking_status());
                setBottomButtonStatus(mRideBookingDetails.getBooking_status());
                setDeliveryBoyData();

                // The cancellation reason is only shown for the two cancelled statuses, matched in
                // any letter case.
                if (mRideBookingDetails.getBooking_status().equalsIgnoreCase("Booking Cancelled") || mRideBookingDetails.getBooking_status().equalsIgnoreCase("Customer Cancelled")) {
                    mCancellationContainer.setVisibility(View.VISIBLE);
                    mTvCancellationReason.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getBooking_canceled_reason()));
                } else {
                    mCancellationContainer.setVisibility(View.GONE);
                }

                // Battery assistance is offered only while the vehicle is with the rider, meaning
                // "Vehicle Assigned" or "Ride Extended".
                if (mRideBookingDetails.getBooking_status().equalsIgnoreCase("Vehicle Assigned") || mRideBookingDetails.getBooking_status().equalsIgnoreCase("Ride Extended")) {
                    mBtnRequestAssistance.setVisibility(View.VISIBLE);
                } else {
                    mBtnRequestAssistance.setVisibility(View.GONE);
                }
                // Safety notes and tips are hidden for completed and cancelled bookings and shown
                // in every other state.
                if (mRideBookingDetails.getBooking_status().equalsIgnoreCase("Booking Completed") ||
                        mRideBookingDetails.getBooking_status().equalsIgnoreCase("Booking Cancelled") ||
                        mRideBookingDetails.getBooking_status().equalsIgnoreCase("Customer Cancelled")
                ) {
                    mSafetyNoteContainer.setVisibility(View.GONE);
                    mSafetyTipsContainer.setVisibility(View.GONE);

                } else {
                    mSafetyNoteContainer.setVisibility(View.VISIBLE);
                    mSafetyTipsContainer.setVisibility(View.VISIBLE);
                }

                // The extend button shows only when the status is riding, no extension has been
                // recorded, the current time is before the return date, and the minute gap exceeds
                // leverage_time. For example, if the helper yields 90 and leverage_time is "60",
                // then 90 > 60 and the button shows with the limit note; a gap of 45 hides it.
                if (mRideBookingDetails.getBooking_status().equalsIgnoreCase("Vehicle Assigned") || mRideBookingDetails.getBooking_status().equalsIgnoreCase("Ride Extended")) {
                    String currentDate = DateFormatUtility.getInstance().getCurrentDate("yyyy-MM-dd HH:mm:ss");
                    String returnDate = mRideBookingDetails.getReturn_date();
                    if (TextUtils.isEmpty(mRideBookingDetails.getExtended_ride_end_time()) && DateFormatUtility.getInstance().isBeforeDate(currentDate, returnDate, "yyyy-MM-dd HH:mm:ss")) {
                        mBtnExtendTime.setVisibility(View.VISIBLE);
                        // The helper is called with the return date first and the current time
                        // second. Its string result is parsed as an int, while leverage_time is
                        // parsed as a float for the comparison.
                        int diffInMin = Integer.parseInt(DateFormatUtility.getInstance().getDifferenceBetweenDateInMinutes(
                                mRideBookingDetails.getReturn_date(),
                                currentDate,
                                "yyyy-MM-dd HH:mm:ss"
                        ));

                        if (diffInMin > Float.parseFloat(mRideBookingDetails.getLeverage_time())) {
                            mBtnExtendTime.setVisibility(View.VISIBLE);
                            setNoteTextData(true);
                        } else {
                            mBtnExtendTime.setVisibility(View.GONE);
                            setNoteTextData(false);
                        }
                    } else {
                        mBtnExtendTime.setVisibility(View.GONE);
                        setNoteTextData(false);
                    }
                } else {
                    mBtnExtendTime.setVisibility(View.GONE);
                    setNoteTextData(false);
                }

                // Server times in yyyy-MM-dd HH:mm:ss are converted for display to the "MMM d,yyyy
                // h:mm a" pattern through a time-zone-aware helper.
                String deliveryDate = DateFormatUtility.getInstance()
                        .changeDateFormatByTimeZone(mRideBookingDetails.getDelivery_or_pickup_date(), "yyyy-MM-dd HH:mm:ss", "MMM d,yyyy h:mm a");
                mTvDeliveryDateTime.setText(Utils.stringEmptyReplaceWithNA(deliveryDate));

                String returnDate = DateFormatUtility.getInstance()
                        .changeDateFormatByTimeZone(mRideBookingDetails.getReturn_date(), "yyyy-MM-dd HH:mm:ss", "MMM d,yyyy h:mm a");

                if (returnDate != null && returnDate.length() > 0)
                    mTvReturnDateTime.setText(Utils.stringEmptyReplaceWithNA(returnDate));
                else
                    mTvReturnDateTime.setText(getResources().getString(R.string.to_be_updated));

                // The extension block shows only when the booking is flagged as extended. Its
                // hours line is set only when extended_time is non-empty, so otherwise the view
                // keeps its earlier text.
                if (mRideBookingDetails.isRide_extended()) {
                    mExtendTimeContainer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mRideBookingDetails.getExtended_time())) {
                        float extendedTime = Float.parseFloat(mRideBookingDetails.getExtended_time());
                        mTvExtendedHours.setText(DateFormatUtility.getInstance().getTextFormatTime(extendedTime));
                    }

                    String extendedStartTime = DateFormatUtility.getInstance().changeDateFormatByTimeZone(
                            mRideBookingDetails.getExtended_ride_start_time(),
                            "yyyy-MM-dd HH:mm:ss",
                            "MMM d,yyyy h:mm a"
                    );
                    mTvExtendedStartTime.setText(Utils.stringEmptyReplaceWithNA(extendedStartTime));


                    String extendedEndTime = DateFormatUtility.getInstance().changeDateFormatByTimeZone(
                            mRideBookingDetails.getExtended_ride_end_time(),
                            "yyyy-MM-dd HH:mm:ss",
                            "MMM d,yyyy h:mm a"
                    );
                    mTvExtendedEndTime.setText(Utils.stringEmptyReplaceWithNA(extendedEndTime));
                } else {
                    mExtendTimeContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setDeliveryBoyData() {
        // Chooses which of three panels to show: the start OTP, the station card, or the delivery
        // person. The switch is case-sensitive, so a status that differs only in case falls to the
        // default and hides all three.
        if (mRideBookingDetails == null) return;
        switch (mRideBookingDetails.getBooking_status()) {
            case "Request Finish Ride":
            case "Final Details Submitted":
                mShareOtpContainer.setVisibility(View.GONE);
                // Once finishing, a "Home Pickup" return shows the delivery person who collects
                // the vehicle. Any other return mode shows the drop station.
                if (mRideBookingDetails.getReturn_mode().equalsIgnoreCase("Home Pickup")) {
                    mSelfDropLocationContainer.setVisibility(View.GONE);
                    mDeliverBoyDetailContainer.setVisibility(View.VISIBLE);
                    if (mRideBookingDetails.getDeliver_person() != null) {
                        mTvDeliveryBoyName.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getDeliver_person().getName()));
                        mTvDeliveryBoyNumber.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getDeliver_person().getPhone_number()));
                    }

                } else {
                    if (mRideBookingDetails.getSelf_drop_point() != null) {
                        AddressDetails stationDetails = mRideBookingDetails.getSelf_drop_point();
                        mTvSelfPickUpAddressTitle.setText(Utils.stringEmptyReplaceWithNA(stationDetails.getName()));
                        mTvSelfPickUpMobNumber.setText(Utils.stringEmptyReplaceWithNA(stationDetails.getPhone_number()));
                        mTvSelfPickUpAddress.setText(Utils.stringEmptyReplaceWithNA(stationDetails.getAddress()));

                        // Only the first station image is loaded, and an empty list leaves the
                        // image view as it was.
                        if (stationDetails.getImages().size() > 0) {
                            Utils.setGlideRoundImageWithPlaceholder(mContext, stationDetails.getImages().get(0), mIvSelfPickUpStationImg, R.color.gray_back);
                        }
                    }
                    mSelfDropLocationContainer.setVisibility(View.VISIBLE);
                    mDeliverBoyDetailContainer.setVisibility(View.GONE);
                }
                break;
            case "Booking Accepted":
                // The start-ride OTP is shown only while the booking is accepted. Its helper
                // supplies the dash display when the OTP is empty.
                mShareOtpContainer.setVisibility(View.VISIBLE);
                mTvShareOtp.setText(Utils.stringEmptyReplaceWithOtpDash(mRideBookingDetails.getOtp_start_ride()));
                // "Home Delivery" shows the delivery person. Any other delivery mode shows the
                // self-pickup station, which is the station getShownStation returns for this
                // status.
                if (mRideBookingDetails.getDelivery_mode().equalsIgnoreCase("Home Delivery")) {
                    mSelfDropLocationContainer.setVisibility(View.GONE);
                    mDeliverBoyDetailContainer.setVisibility(View.VISIBLE);
                    if (mRideBookingDetails.getDeliver_person() != null) {
                        mTvDeliveryBoyName.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getDeliver_person().getName()));
                        mTvDeliveryBoyNumber.setText(Utils.stringEmptyReplaceWithNA(mRideBookingDetails.getDeliver_person().getPhone_number()));
                    }

                } else {
                    if (mRideBookingDetails.getSelf_pickup_point() != null) {
                        AddressDetails stationDetails = mRideBookingDetails.getSelf_pickup_point();
                        mTvSelfPickUpAddressTitle.setText(Utils.stringEmptyReplaceWithNA(stationDetails.getName()));
                        mTvSelfPickUpMobNumber.setText(Utils.stringEmptyReplaceWithNA(stationDetails.getPhone_number()));
                        mTvSelfPickUpAddress.setText(Utils.stringEmptyReplaceWithNA(stationDetails.getAddress()));

                        if (stationDetails.getImages().size() > 0) {
                            Utils.setGlideRoundImageWithPlaceholder(mContext, stationDetails.getImages().get(0), mIvSelfPickUpStationImg, R.color.gray_back);
                        }
                    }
                    mSelfDropLocationContainer.setVisibility(View.VISIBLE);
                    mDeliverBoyDetailContainer.setVisibility(View.GONE);
                }
                break;
            // Every other status hides all three panels, so neither the directions tap nor the
            // station tap has a visible target.
            default:
                mShareOtpContainer.setVisibility(View.GONE);
                mSelfDropLocationContainer.setVisibility(View.GONE);
                mDeliverBoyDetailContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Method is used to apply data on Booking status widget
     */
    private void setBookingStatus(String bookingStatus) {

        // Each case sets all four step icons and all four connector colors, so a new status fully
        // replaces the previous one. A status with no case leaves the stepper as it was.
        switch (bookingStatus) {
            case "Booking Requested":
                mIvBookRequested.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookAccepted.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));
                mIvBookVehicleAssigned.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));
                mIvBookCompleted.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));

                mViewLineBookingRequested.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingAccepted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));
                mViewLineVehicleAssigned.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));
                mViewLineBookingCompleted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));
                break;
            case "Booking Accepted":
                mIvBookRequested.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookAccepted.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookVehicleAssigned.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));
                mIvBookCompleted.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));

                mViewLineBookingRequested.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingAccepted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineVehicleAssigned.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));
                mViewLineBookingCompleted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));

                // The second step's label changes only for "Booking Accepted" and the cancelled
                // statuses. Other statuses keep whatever label text was last set.
                mTvBookingAccepted.setText(getString(R.string.status_booking_accepted));

                break;
            case "Booking Cancelled":
            case "Customer Cancelled":
                mIvBookRequested.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookAccepted.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookVehicleAssigned.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));
                mIvBookCompleted.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));

                mViewLineBookingRequested.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingAccepted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineVehicleAssigned.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));
                mViewLineBookingCompleted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));

                // Cancelled bookings show their raw status string in the second step's label, and
                // the later steps stay gray.
                mTvBookingAccepted.setText(bookingStatus);
                break;
            case "Vehicle Assigned":
                mIvBookRequested.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookAccepted.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                // The shrideing drawable marks the third step for every status from "Vehicle
                // Assigned" through completion.
                mIvBookVehicleAssigned.setImageDrawable(getResources().getDrawable(R.drawable.shrideing));
                mIvBookCompleted.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));

                mViewLineBookingRequested.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingAccepted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineVehicleAssigned.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingCompleted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));
                break;
            case "Ride Extended":
            case "Request Finish Ride":
            case "Final Details Submitted":
                mIvBookRequested.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookAccepted.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookVehicleAssigned.setImageDrawable(getResources().getDrawable(R.drawable.shrideing));
                mIvBookCompleted.setImageDrawable(getResources().getDrawable(R.drawable.step_incomplete));

                mViewLineBookingRequested.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingAccepted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineVehicleAssigned.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingCompleted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_back));
                break;
            case "Booking Completed":
                mIvBookRequested.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookAccepted.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));
                mIvBookVehicleAssigned.setImageDrawable(getResources().getDrawable(R.drawable.shrideing));
                mIvBookCompleted.setImageDrawable(getResources().getDrawable(R.drawable.step_complete));

                mViewLineBookingRequested.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingAccepted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineVehicleAssigned.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mViewLineBookingCompleted.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;

        }
    }

    /**
     * set Bottom bar button status
     */
    private void setBottomButtonStatus(String bookingStatus) {
        // Resets the finish button background on every call, because "Request Finish Ride" swaps
        // in a gray background. Without the reset, the gray would remain after the status moves
        // on.
        mBtnFinishBooking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradiant_top_bottom, null));
        switch (bookingStatus) {
            case "Booking Requested":
                mBtnCanacelBooking.setVisibility(View.VISIBLE);
                mBtnFinishBooking.setVisibility(View.GONE);
                // Hidden buttons are still re-enabled, so a later status never inherits the
                // disabled state left by "Request Finish Ride".
                mBtnFinishBooking.setEnabled(true);
                break;
            case "Booking Accepted":
                mBtnCanacelBooking.setVisibility(View.VISIBLE);
                mBtnFinishBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setEnabled(true);
                break;
            case "Vehicle Assigned":
                mBtnCanacelBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setVisibility(View.VISIBLE);
                mBtnFinishBooking.setText(mContext.getString(R.string.finish_booking));
                mBtnFinishBooking.setEnabled(true);
                break;
            case "Booking Cancelled":
            case "Customer Cancelled":
                mBtnCanacelBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setEnabled(true);
                break;
            case "Booking Completed":
                mBtnCanacelBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setEnabled(true);
                break;
            case "Final Details Submitted":
                mBtnCanacelBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setVisibility(View.VISIBLE);
                mBtnFinishBooking.setText(mContext.getString(R.string.check_final_billing_details));
                mBtnFinishBooking.setEnabled(true);

                if (mRideBookingDetails != null && mRideBookingDetails.getPayment_details() != null) {
                    PriceDetailsResponse paymentDetails = mRideBookingDetails.getPayment_details();
                    // A due amount of zero counts as paid. For example, "0" and "0.00" both parse
                    // to 0, so the button asks for the end OTP; "120" keeps the billing-details
                    // label and opens the summary.
                    if (paymentDetails.isFinal_payment_done() || Float.parseFloat(paymentDetails.getAmount_due()) == 0) {
                        isPaymentDone = true;
                        mBtnFinishBooking.setText(getString(R.string.verify_otp));
                    } else {
                        isPaymentDone = false;
                        mBtnFinishBooking.setText(getString(R.string.check_final_billing_details));
                    }
                }
                break;
            case "Request Finish Ride":
                mBtnCanacelBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setVisibility(View.VISIBLE);
                mBtnFinishBooking.setText(mContext.getString(R.string.verifying_all_submitted_data));
                // Disabled while the submitted data is being verified, so taps do nothing until a
                // refetch brings a new status.
                mBtnFinishBooking.setEnabled(false);
                mBtnFinishBooking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.dark_gray_round_corner, null));
                break;
            case "Ride Extended":
                mBtnCanacelBooking.setVisibility(View.GONE);
                mBtnFinishBooking.setVisibility(View.VISIBLE);
                mBtnFinishBooking.setText(mContext.getString(R.string.finish_booking));
                mBtnFinishBooking.setEnabled(true);
                break;
        }
    }

    private void updateLocation() {
        // The location fatching part
        Location lastLoc = SmartLocation.with(this).location().getLastLocation();
        if (lastLoc == null) {
            SmartLocation.with(mContext).location()
                    .oneFix()
                    .start(new OnLocationUpdatedListener() {

                        @Override
                        public void onLocationUpdated(Location location) {
                            mCurrLocation = location;
                            mCurrLatitude = mCurrLocation.getLatitude();
                            mCurrLongitude = mCurrLocation.getLongitude();
                            mBatteryReplacement.setLatitude(mCurrLocation.getLatitude());
                            mBatteryReplacement.setLongitude(mCurrLocation.getLongitude());
                            mBatteryReplacement.setBooking(bookingId);

                            // Vendor and customer ids can only be set once a booking is loaded, so
                            // the call made from onCreate skips them.
                            if (mRideBookingDetails != null) {
                                if (mRideBookingDetails.getVendor() != null)
                                    mBatteryReplacement.setVendor(mRideBookingDetails.getVendor().getId());
                                if (mRideBookingDetails.getCustomer() != null)
                                    mBatteryReplacement.setCustomer(mRideBookingDetails.getCustomer().getId());
                            }

                            getCurrentAddress();
                        }
                    });
        } else {
            mCurrLocation = lastLoc;
            mCurrLatitude = mCurrLocation.getLatitude();
            mCurrLongitude = mCurrLocation.getLongitude();
            mBatteryReplacement.setLatitude(mCurrLocation.getLatitude());
            mBatteryReplacement.setLongitude(mCurrLocation.getLongitude());
            mBatteryReplacement.setBooking(bookingId);

            if (mRideBookingDetails != null) {
                if (mRideBookingDetails.getVendor() != null)
                    mBatteryReplacement.setVendor(mRideBookingDetails.getVendor().getId());
                if (mRideBookingDetails.getCustomer() != null)
                    mBatteryReplacement.setCustomer(mRideBookingDetails.getCustomer().getId());
            }
            getCurrentAddress();
        }
    }

    private void getCurrentAddress() {
        // Takes the first geocoded address. Its first line becomes the request address, the
        // locality becomes the city, and the admin area goes into the landmark field. With no
        // result the request keeps only the coordinates and ids set earlier.
        try {
            SmartLocation.with(mContext).geocoding().reverse(mCurrLocation, new OnReverseGeocodingListener() {
                @Override
                public void onAddressResolved(Location loc, List<Address> list) {
                    if (loc != null && list != null && list.size() > 0) {
                        Address address = list.get(0);
                        String addressLine = address.getAddressLine(0);
                        mBatteryReplacement.setLatitude(mCurrLocation.getLatitude());
                        mBatteryReplacement.setLongitude(mCurrLocation.getLongitude());
                        mBatteryReplacement.setAddress(addressLine);
                        mBatteryReplacement.setBooking(bookingId);

                        if (mRideBookingDetails != null) {
                            if (mRideBookingDetails.getVendor() != null)
                                mBatteryReplacement.setVendor(mRideBookingDetails.getVendor().getId());
                            if (mRideBookingDetails.getCustomer() != null)
                                mBatteryReplacement.setCustomer(mRideBookingDetails.getCustomer().getId());
                        }

                        if (!TextUtils.isEmpty(address.getLocality()))
                            mBatteryReplacement.setCity(address.getLocality());
                        if (!TextUtils.isEmpty(address.getAdminArea()))
                            mBatteryReplacement.setLandmark(address.getAdminArea());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clickOnFinishButton() {
        // Maps the status to an action code. Codes 5 and 6, and -1 for any unlisted status, have
        // no case in the second switch, so the tap does nothing.
        int actionType = -1;
        switch (mBookingStatus) {
            case "Ride Extended":
                actionType = 0;
                break;
            case "Vehicle Assigned":
                actionType = 1;
                break;
            case "Booking Accepted":
                actionType = 2;
                break;
            case "Final Details Submitted":
                actionType = 3;
                break;
            case "Booking Cancelled":
                actionType = 4;
                break;
            case "Booking Completed":
                actionType = 5;
                break;
            case "Request Finish Ride":
                actionType = 6;
                break;
        }

        switch (actionType) {
            case 1:
            case 0:
            case 2:
                if (mRideBookingDetails != null) {
                    // is_drop_location picks the meter-upload dialog over the drop-location
                    // dialog. Both return an updated MyRideItem through their callback, which
                    // redraws the screen.
                    if (mRideBookingDetails.isIs_drop_location()) {
                        UploadBikeMeterFragment uploadMeterDialog = UploadBikeMeterFragment.newInstance(bookingId, mRideBookingDetails);
                        uploadMeterDialog.show(getSupportFragmentManager(), ActiveBooking.class.getName());
                        uploadMeterDialog.setIPopUpClickListener(new IPopupView() {
                            @Override
                            public void onPopupCallBack(Object data, int requestCode, String tag) {
                                MyRideItem rideData = (MyRideItem) data;
                                if (rideData != null) {
                                    mRideBookingDetails = rideData;
                                    setRideBookingData();
                                }
                            }
                        });
                    } else {
                        DropLocation dropLocationDialog = DropLocation.newInstance(mRideBookingDetails, bookingId);
                        dropLocationDialog.show(getSupportFragmentManager(), ActiveBooking.class.getName());
                        dropLocationDialog.setIPopUpClickListener(new IPopupView() {
                            @Override
                            public void onPopupCallBack(Object data, int requestCode, String tag) {
                                MyRideItem rideData = (MyRideItem) data;
                                if (rideData != null) {
                                    mRideBookingDetails = rideData;
                                    setRideBookingData();
                                }
                            }
                        });
                    }
                }
                break;
            case 3:
                if (mRideBookingDetails != null) {
                    // isPaymentDone comes from the last setBottomButtonStatus run. When it is set,
                    // the OTP dialog gets the expected end OTP, and any value it returns is sent
                    // with the current coordinates to complete the booking; success arrives in
                    // bookingCompltedSuccess.
                    if (isPaymentDone) {
                        DeliveryOtp otpDialog = DeliveryOtp.newInstance(mRideBookingDetails.getOtp_end_ride());
                        otpDialog.show(getSupportFragmentManager(), ActiveBooking.class.getName());
                        otpDialog.setIPopUpClickListener(new IPopupView() {
                            @Override
                            public void onPopupCallBack(Object data, int requestCode, String tag) {
                                String otpValue = (String) data;
                                if (otpValue != null) {
                                    mPresenter.callBookingCompleteApi(bookingId, otpValue, String.valueOf(mCurrLatitude), String.valueOf(mCurrLongitude), mContext);
                                } else {
                                    // A null return from the OTP dialog shows the invalid-OTP
                                    // message through setError, which also offers a booking
                                    // refetch when offline.
                                    setError(getString(R.string.otp_correct_valid));
                                }
                            }
                        });
                    } else {
                        OpenActivityUtil.openFinalBookingSummaryActivity(mContext, mRideBookingDetails);
                    }
                }
                break;
            // Code 4 asks for confirmation and then opens the cancel screen with an empty third
            // argument, the same way the COD and wallet cancel path does.
            case 4:
                CustomDialogUtil.showAlert(
                        mContext,
                        R.string.are_you_sure_cancel_this_ride,
                        R.string.yes,
                        R.string.no,
                        new AlertCallbacks() {
                            @Override
                            public void onPositive(DialogInterface dialog, int which) {
                                OpenActivityUtil.openCancelBookingActivity(mContext, bookingId, "");
                            }

                            @Override
                            public void onNegative(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Handles only RC_LOCATION. A grant re-checks the permission before opening the battery
        // alert; a denial asks the rider to grant it manually.
        switch (requestCode) {
            case Utils.RC_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.checkLocationPermission(mContext)) {
                        openAlertForBatteryRequest();
                    } else {
                        Toast.makeText(mContext, R.string.please_grant_location_permission, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_permission_manually, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to all attached fragments, so the dialog fragments shown
        // from this screen receive results of activities they start.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with registerReceiver in onResume. Each pause removes the registration
        // that the next resume adds again.
        mContext.unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so that a pending one-fix request does not call back after the
        // screen is gone.
        SmartLocation.with(mContext).location().stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isBackHandel) {
            startActivity(new Intent(mContext, Home.class));
            finishAffinity();
        } else {
            if (isTaskRoot()) {
                startActivity(new Intent(mContext, Home.class));
                finishAffinity();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Sets the booking note text and the safety tips list
     */
    private void setNoteTextData(boolean showExtendLimit) {
        // True only when the extend button is shown. The note then includes the leverage time
        // between two string parts, for example " 60 " for leverage "60". An empty value, or no
        // booking, uses the generic limit text.
        if (showExtendLimit) {
            String extendNoteString;
            if (mRideBookingDetails == null || TextUtils.isEmpty(mRideBookingDetails.getLeverage_time())) {
                extendNoteString = getString(R.string.extend_btn_note) + getString(R.string.extend_btn_note_1);
            } else {
                extendNoteString = getString(R.string.extend_btn_note) + getString(R.string.extend_btn_note_1_part_1) + " " + mRideBookingDetails.getLeverage_time() + " " + getString(R.string.extend_btn_note_1_part_2);

            }
            mTvBookingNote.setText(extendNoteString);
        } else {
            mTvBookingNote.setText(getString(R.string.active_booking_note1));
        }

        // Rebuilds the tips adapter on every note change, although the tips list is the same fixed
        // list each time.
        setSafetyListAdapter(getActiveBookingNoteList());
    }

    private ArrayList<SafetyTipItem> getActiveBookingNoteList() {
        // Four fixed tips, numbered "1" to "4", taken from string resources and unaffected by the
        // booking.
        ArrayList<SafetyTipItem> itemList = new ArrayList<>();
        itemList.add(new SafetyTipItem("1", getString(R.string.active_booking_note_1)));
        itemList.add(new SafetyTipItem("2", getString(R.string.active_booking_note_2)));
        itemList.add(new SafetyTipItem("3", getString(R.string.active_booking_note_3)));
        itemList.add(new SafetyTipItem("4", getString(R.string.active_booking_note_4)));

        return itemList;
    }

    /**
     * Method to set data into Safety tips list Adapter
     */
    private void setSafetyListAdapter(ArrayList<SafetyTipItem> ttdItemList) {
        // Passes this activity as the item click callback; its onClick(View, String, int) has no
        // body, so tapping a tip has no effect.
        SafetyTipsAdapter tipsAdapter = new SafetyTipsAdapter(ttdItemList, this);
        mRvSafetyTipsList.setAdapter(tipsAdapter);
    }

    @Override
    public void onClick(View v, String name, int position) {

    }

    /**
     * Shows the dialog to extend the ride time
     */
    public void callExtendRidePopup(Context context) {
        // Builds a new dialog on each call and rebinds mTvExtendTime to the new dialog's text
        // view. The local mBtnExtendTime here is the popup's own button, not the field of the same
        // name.
        mExtendDialog = new Dialog(context);
        mExtendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mExtendDialog.setContentView(R.layout.custom_extend_ride_time_popup);

        LinearLayout mBtnExtendTime = mExtendDialog.findViewById(R.id.btn_extend_time);
        mTvExtendTime = mExtendDialog.findViewById(R.id.tv_extended_time);
        RelativeLayout mRlSelectDateContainer = mExtendDialog.findViewById(R.id.rl_select_date_container);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the progress dialog's window attributes and then overrides only width and height.
        // The result is applied after show(), once the popup's window exists.
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mExtendDialog.show();
        mExtendDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mExtendDialog.getWindow().setAttributes(lp);
        mBtnExtendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidationsOfExtendRidePopUp();
            }
        });
        mRlSelectDateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps the popup and its views alive, so the picker listener can show it
                // again with the chosen time filled in.
                mExtendDialog.hide();
                showDateTimePicker();
            }
        });

    }

    private void checkValidationsOfExtendRidePopUp() {

        // Passes the displayed time text, the booking id, the current return date, the picked
        // extendedDate, which is still null if nothing was picked, and the coordinates. The
        // presenter validates them, and a successful extension comes back through
        // getExtendTimeLimit.
        if (mPresenter != null && mRideBookingDetails != null) {
            mPresenter.checkValidationsOfExtendRidePopUp(
                    mTvExtendTime.getText().toString().trim(),
                    mRideBookingDetails.getId(),
                    mRideBookingDetails.getReturn_date(),
                    extendedDate,
                    String.valueOf(mCurrLatitude),
                    String.valueOf(mCurrLongitude),
                    mContext

            );
        }
    }

    /**
     * Shows a date and time picker for the new return time,
     * from 10 minutes up to 8 hours after the current return time
     */
    private void showDateTimePicker() {
        // With no recorded extension, the bounds come from the booking's return date. Otherwise
        // they come from extendedDate, the last time picked on this screen. Both paths build the
        // same range from their base time.
        String currentReturnDate = mRideBookingDetails.getReturn_date();
        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(mContext);
        if (TextUtils.isEmpty(mRideBookingDetails.getExtended_ride_end_time())) {
            if (!TextUtils.isEmpty(currentReturnDate)) {
                // Splits on a space, then on "-" and ":", so the base must be in yyyy-MM-dd
                // HH:mm:ss form. Month is zero-based in Calendar, so the parsed month is reduced
                // by 1.
                String[] temp = currentReturnDate.split(" ");
                String[] date1 = temp[0].split("-");
                String[] time = temp[1].split(":");
                Calendar minDate = Calendar.getInstance();
                minDate.set(Calendar.YEAR, Integer.parseInt(date1[0]));
                minDate.set(Calendar.MONTH, Integer.parseInt(date1[1]) - 1);
                minDate.set(Calendar.DATE, Integer.parseInt(date1[2]));
                minDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                // Adding 10 to the minute relies on Calendar's lenient rollover. For example,
                // 18:55 becomes 18:65, which normalises to 19:05. The range also becomes the
                // picker's default.
                minDate.set(Calendar.MINUTE, Integer.parseInt(time[1]) + 10);
                builder.minDateRange(minDate.getTime());
                builder.defaultDate(minDate.getTime());
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, Integer.parseInt(date1[0]));
                maxDate.set(Calendar.MONTH, Integer.parseInt(date1[1]) - 1);
                maxDate.set(Calendar.DATE, Integer.parseInt(date1[2]));
                maxDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                maxDate.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                // The maximum is the base time plus 8 hours. For example, a base of 18:00 gives
                // 02:00 on the next day, with the date advanced by Calendar.
                maxDate.add(Calendar.HOUR_OF_DAY, 8);
                builder.maxDateRange(maxDate.getTime()
                );

            }
        } else {
            // This branch assumes extendedDate was set by an earlier pick in this screen; it is
            // only reached when the booking already has an extended end time.
            String[] temp = extendedDate.split(" ");
            String[] date1 = temp[0].split("-");
            String[] time = temp[1].split(":");
            Calendar minDate = Calendar.getInstance();
            minDate.set(Calendar.YEAR, Integer.parseInt(date1[0]));
            minDate.set(Calendar.MONTH, Integer.parseInt(date1[1]) - 1);
            minDate.set(Calendar.DATE, Integer.parseInt(date1[2]));
            minDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            minDate.set(Calendar.MINUTE, Integer.parseInt(time[1]) + 10);
            builder.minDateRange(minDate.getTime());
            builder.defaultDate(minDate.getTime());
            Calendar maxDate = Calendar.getInstance();
            maxDate.set(Calendar.YEAR, Integer.parseInt(date1[0]));
            maxDate.set(Calendar.MONTH, Integer.parseInt(date1[1]) - 1);
            maxDate.set(Calendar.DATE, Integer.parseInt(date1[2]));
            maxDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            maxDate.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            maxDate.add(Calendar.HOUR_OF_DAY, 8);
            builder.maxDateRange(maxDate.getTime());
        }

        // Minute step 1 lets the rider pick any minute inside the range. The display listener does
        // nothing.
        builder.bottomSheet()
                .curved()
                .minutesStep(1)
                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {
                    }
                })
                .mainColor(getResources().getColor(R.color.colorAccent))
                .title(getString(R.string.select_date_and_time))
                .titleTextColor(getResources().getColor(R.color.colorAccent))
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Re-shows the hidden extend popup, puts the chosen time in the "MMM
                        // d,yyyy hh:mm a" display pattern, and stores it in the server pattern as
                        // extendedDate for validation.
                        if (mExtendDialog != null) {
                            if (!mExtendDialog.isShowing()) {
                                mExtendDialog.show();
                            }
                        }
                        String dateFormat = DateFormatUtility.getInstance().changeDateFormat(date, "MMM d,yyyy hh:mm a");
                        mTvExtendTime.setText(dateFormat);
                        extendedDate = DateFormatUtility.getInstance().changeDateFormat(date, "yyyy-MM-dd HH:mm:ss");
                        mExtendDialog.show();
                    }
                }).display();
    }


}
