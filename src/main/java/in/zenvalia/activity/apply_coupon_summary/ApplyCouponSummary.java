/*
 * Shows a booking summary for a bike rental, filled from a serialized booking request and bike
 * details passed in the intent, and lets the user open a price breakup, policy pages or a coupon
 * picker, or go on to payment options. A coupon result from the coupon screen writes the discount
 * and code onto the booking request's payment details and redisplays the total minus the discount,
 * without changing total_payable. A payment mode chosen in a popup asks the presenter for fresh
 * price details. getPriceDetails rebuilds the payment details from the answer, keeps any applied
 * coupon, and asks the presenter to book. bookedBike then opens the success screen. onCreate binds
 * the views before the listeners are attached and before the intent data is copied into them.
 */
package in.zenvalia.activity.apply_coupon_summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.coupons.Coupons;
import in.zenvalia.adapter.BikeAttributeAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.price_breakup.PriceBreakup;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.model.BikeAttributes;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.CouponValidResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentDetailsRequest;
import in.zenvalia.model.PaymentModeModel;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

/**
 * Passed to its presenter as this, so the presenter can report progress, errors, price details and
 * a finished booking back to this screen, while this class also handles clicks and the payment
 * mode popup callback.
 */
public class ApplyCouponSummary extends Base implements View.OnClickListener, Utils.IPopupCallBack, ApplyCouponSummaryView {

    private RecyclerView mRvBikeAttributes;
    private TextView mTvBikeName, mTvStationName, mTvStationCity, mTvDeliveryMode, mTvStartDate, mTvStartLocation,
            mTvReturnDate, mTvReturnLocation, mTvTotalFreeKms, mTvExtraChargesPerKm, mTvRainCoverAvailed, mTvTotalAmount,mTvCoupon;
    private ImageView mIvBikeImage, mIvPriceInfo;
    private CircleImageView mIvStationImage;
    private Button mBtnProceed;
    /**
     * One shared booking object: getPriceDetails replaces its payment details, coupon results edit
     * those payment details in place, and the same object is sent to payment options and to
     * booking.
     */
    private BookingRequest mBookingRequest;
    /**
     * Bike chosen for this booking; setBikeData reads its general info, attribute groups, station
     * and KYC flag, and the extra charge per km shown with the payment rows.
     */
    private BikeMainResponse mSelectedBikeObject;
    private LinearLayout mDrivingPolicyContainer,mContainerRainCover,mContainerKycError;
    private TextView mSeeMoreCancellationPolicy, mSeeMoreChargingPolicy;
    private Context mContext;
    private ApplyCouponSummaryPresenter mPresenter;
    private TransparentProgressDialog mDialog;
    /**
     * Last result returned by the coupon screen; its code is sent back to that screen as
     * code_applied while isCouponApplied is true.
     */
    private CouponValidResponse mData;
    /**
     * Starts false, becomes true after a result whose isCoupon is true, and false again after one
     * whose isCoupon is false.
     */
    private boolean isCouponApplied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_coupon_summary);
        // mContext must be set before initView and initProgressBar, which pass it to the layout
        // manager and the progress dialog.
        mContext = ApplyCouponSummary.this;
        mPresenter = new ApplyCouponSummaryPresenter(this, new ApplyCouponSummaryInteractor());
        // initView has to run first, because initListener and getIntentData both use the view
        // fields it assigns.
        initView();
        initProgressBar();
        initListener();
        getIntentData();
    }

    /**
     * <p>
     * This method refers to get Intent data from getIntent()
     * </p>
     */
    private void getIntentData() {
        try {
            if (getIntent() != null) {

                // Without this extra mBookingRequest stays null, so the date, address, mode and
                // payment rows keep their layout defaults and the proceed button does nothing.
                if (getIntent().hasExtra("booking_request"))
                    mBookingRequest = (BookingRequest) getIntent().getSerializableExtra("booking_request");

                // setBikeData runs only when bike details arrive, so the booking rows it also
                // fills stay empty without this extra, even when booking_request is present.
                if (getIntent().hasExtra("bike_details")) {
                    mSelectedBikeObject = (BikeMainResponse) getIntent().getSerializableExtra("bike_details");
                    setBikeData();
                }
            }
        } catch (Exception e) {
            // A failure here, such as an extra of another type than the cast expects, is printed
            // and leaves the screen partly filled.
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * This method set bike detail data with intent data
     * </p>
     */
    @SuppressLint("SetTextI18n")
    private void setBikeData() {
        try {
            if (mSelectedBikeObject != null) {
                if (mSelectedBikeObject.getGeneral() != null) {
                    mTvBikeName.setText(Utils.setTextConcatWithString(
                            mSelectedBikeObject.getGeneral().getName(),
                            mSelectedBikeObject.getGeneral().getModel(), " "));
                    // Only the first bike image is loaded, with the logo drawable as the
                    // placeholder.
                    if (mSelectedBikeObject.getGeneral().getImages().size() > 0) {
                        Utils.setGlideImageWithPlaceholder(mContext, mSelectedBikeObject.getGeneral().getImages().get(0).getPicture(),
                                mIvBikeImage, R.drawable.logo);
                    }
                    // The driving licence section is shown only when the vehicle type equals With
                    // Licence exactly, case included, and hidden for any other value.
                    if (mSelectedBikeObject.getGeneral().getVehicle_type().equals("With Licence")) {
                        mDrivingPolicyContainer.setVisibility(View.VISIBLE);
                    } else {
                        mDrivingPolicyContainer.setVisibility(View.GONE);
                    }

                    if (mSelectedBikeObject.getGeneral().isIs_rain_cover()){
                        mContainerRainCover.setVisibility(View.VISIBLE);
                    } else {
                        mContainerRainCover.setVisibility(View.GONE);
                    }
                }

                // The KYC error block is hidden when the bike reports KYC verified and shown
                // otherwise.
                if (mSelectedBikeObject.isKycVerify()){
                    mContainerKycError.setVisibility(View.GONE);
                } else {
                    mContainerKycError.setVisibility(View.VISIBLE);
                }

                // Only attribute groups titled Specifications, compared after trimming and
                // ignoring case, feed the horizontal list; for example groups titled
                // Specifications and Features put only the first group's items on screen.
                if (mSelectedBikeObject.getAttribute().size() > 0) {
                    ArrayList<BikeAttributes> listBikeSpecifications = new ArrayList<>();
                    for (int j = 0; j < mSelectedBikeObject.getAttribute().size(); j++) {
                        if (mSelectedBikeObject.getAttribute().get(j).getTitle().trim().equalsIgnoreCase("Specifications")) {
                            if (mSelectedBikeObject.getAttribute().get(j).getAttributes().size() > 0) {
                                listBikeSpecifications.addAll(mSelectedBikeObject.getAttribute().get(j).getAttributes());
                            }
                        }
                    }
                    BikeAttributeAdapter mAttrAdapter = new BikeAttributeAdapter(listBikeSpecifications);
                    mRvBikeAttributes.setAdapter(mAttrAdapter);

                    // Station name, address and image are filled only inside the attribute branch
                    // above, so a bike with no attribute groups shows no station details.
                    if (mSelectedBikeObject.getStationModel() != null) {
                        mTvStationName.setText(Utils.stringEmptyReplaceWithNA(mSelectedBikeObject.getStationModel().getName()));
                        mTvStationCity.setText(Utils.stringEmptyReplaceWithNA(mSelectedBikeObject.getStationModel().getAddress()));
                        if (mSelectedBikeObject.getStationModel().getImages().size() > 0) {
                            Utils.setGlideImageWithPlaceholder(mContext, mSelectedBikeObject.getStationModel().getImages().get(0),
                                    mIvStationImage, R.color.gray_back);
                        }
                    }
                }
                // Pickup and return times arrive as yyyy-MM-dd HH:mm:ss and are displayed as
                // abbreviated month, day, comma, year and 12-hour time with AM or PM.
                if (mBookingRequest != null) {
                    String startDateTime = DateFormatUtility.getInstance().changeDateFormatByTimeZone(mBookingRequest.getDelivery_or_pickup_date(),
                            "yyyy-MM-dd HH:mm:ss", "MMM d,yyyy hh:mm a");
                    mTvStartDate.setText(startDateTime);
                    mTvStartLocation.setText(Utils.stringEmptyReplaceWithNA(mBookingRequest.getDeliveryAddress()));

                    String returnDateTime = DateFormatUtility.getInstance().changeDateFormatByTimeZone(mBookingRequest.getReturn_date(),
                            "yyyy-MM-dd HH:mm:ss", "MMM d,yyyy hh:mm a");
                    mTvReturnDate.setText(returnDateTime);
                    mTvReturnLocation.setText(Utils.stringEmptyReplaceWithNA(mBookingRequest.getReturnAddress()));

                    mTvDeliveryMode.setText(mBookingRequest.getDelivery_mode());
                    // The rain cover row reports the choice stored on the booking, not the bike's
                    // rain cover flag used for the container above.
                    if (mBookingRequest.isIs_sun_or_rain_cover()) {
                        mTvRainCoverAvailed.setText("Yes");
                    } else {
                        mTvRainCoverAvailed.setText("No");
                    }

                    if (mBookingRequest.getPayment_details() != null) {

                        // The extra charge comes from the bike's general info, and any exception
                        // in this block is caught below and stops the remaining rows from being
                        // filled.
                        mTvExtraChargesPerKm.setText(getResources().getString(R.string.extra_kms) + " " + getResources().getString(R.string.ruppe) +
                                " " + mSelectedBikeObject.getGeneral().getExtra_charge() + "/km");
                        // When the slab total is unlimited that word is shown; otherwise total_km
                        // is used, so a total_km of 120 shows the free km label followed by 120
                        // kms.
                        if (!TextUtils.isEmpty(mBookingRequest.getPayment_details().getSlab_total_km()) &&
                                mBookingRequest.getPayment_details().getSlab_total_km().equalsIgnoreCase("unlimited")) {
                            mTvTotalFreeKms.setText(getResources().getString(R.string.free_km_assigned) + " " +
                                    mBookingRequest.getPayment_details().getSlab_total_km() + " kms");
                        } else {
                            mTvTotalFreeKms.setText(getResources().getString(R.string.free_km_assigned) + " " +
                                    mBookingRequest.getPayment_details().getTotal_km() + " kms");
                        }

                        // Total and button text show total_payable without any coupon;
                        // onActivityResult later replaces both with the discounted figure.
                        mTvTotalAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mBookingRequest.getPayment_details().getTotal_payable()));

                        mBtnProceed.setText("Proceed to pay " + Utils.stringEmptyReplaceWithZeroAndAddRupee(mBookingRequest.getPayment_details().getTotal_payable()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        setToolbarData();
        mRvBikeAttributes = findViewById(R.id.rvBikeAttributes);
        // Bike specifications scroll horizontally in a single row.
        mRvBikeAttributes.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTvBikeName = findViewById(R.id.tvBikeName);
        mTvCoupon = findViewById(R.id.tv_coupon);
        mIvBikeImage = findViewById(R.id.ivBikeImage);
        mIvStationImage = findViewById(R.id.ivStationImage);
        mTvStationName = findViewById(R.id.tvStationName);
        mTvStationCity = findViewById(R.id.tvStationCity);
        mTvDeliveryMode = findViewById(R.id.tvDeliveryMode);
        mTvStartDate = findViewById(R.id.tvStartDate);
        mTvStartLocation = findViewById(R.id.tvStartLocation);
        mTvReturnDate = findViewById(R.id.tvReturnDate);
        mTvReturnLocation = findViewById(R.id.tvReturnLocation);
        mTvTotalFreeKms = findViewById(R.id.tvTotalFreeKms);
        mTvExtraChargesPerKm = findViewById(R.id.tvExtraChargesPerKm);
        mTvRainCoverAvailed = findViewById(R.id.tvRainCoverAvailed);
        mTvTotalAmount = findViewById(R.id.tvTotalAmount);
        mBtnProceed = findViewById(R.id.btn_proceed);
        mIvPriceInfo = findViewById(R.id.ivPriceInfo);
        mDrivingPolicyContainer = (LinearLayout) findViewById(R.id.ll_driving_license);
        mSeeMoreCancellationPolicy = (TextView) findViewById(R.id.tvSeeMoreCancellationPolicy);
        mSeeMoreChargingPolicy = (TextView) findViewById(R.id.tvSeeMoreChargingPointPolicy);
        mContainerRainCover = findViewById(R.id.ll_rain_cover_container);
        mContainerKycError = findViewById(R.id.ll_kyc_error_container);
    }

    @Override
    protected void initListener() {
        // The back arrow gets its listener in setToolbarData, so onClick handles six view ids in
        // total.
        mBtnProceed.setOnClickListener(this);
        mIvPriceInfo.setOnClickListener(this);
        mTvCoupon.setOnClickListener(this);
        mSeeMoreCancellationPolicy.setOnClickListener(this);
        mSeeMoreChargingPolicy.setOnClickListener(this);
    }

    /**
     * <p>
     * This method setup activity toolbar if required
     * </p>
     */
    private void setToolbarData() {
        ((ImageView) findViewById(R.id.iv_back_press))
                .setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.booking_summary));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_press:
                onBackPressed();
                break;
            case R.id.ivPriceInfo:
                if (mBookingRequest != null && mBookingRequest.getPayment_details() != null) {
                    // The breakup dialog receives the current payment details object, so after a
                    // coupon it sees the coupon fields set on it; its popup callback is left empty
                    // here.
                    PriceBreakup priceBreakup = PriceBreakup.newInstance(mBookingRequest.getPayment_details());
                    priceBreakup.show(getSupportFragmentManager(), ApplyCouponSummary.class.getName());
                    priceBreakup.setIPopUpClickListener(new IPopupView() {
                        @Override
                        public void onPopupCallBack(Object item, int pos, String type) {

                        }
                    });
                }
                break;

            case R.id.btn_proceed:
                // The proceed button only checks the pickup time; booking itself follows the
                // payment mode flow.
                checkProceedButton();
                break;
            case R.id.tvSeeMoreCancellationPolicy:
                // Both policy links open an in-app web view titled with a string resource.
                OpenActivityUtil.openWebViewActivity(mContext, getString(R.string.cancellation_policy),
                        "https://admin.bikerental.example/accounts/refund_policy/");

                break;
            case R.id.tvSeeMoreChargingPointPolicy:
                OpenActivityUtil.openWebViewActivity(mContext, getString(R.string.terms_and_conditions),
                        "https://admin.bikerental.example/accounts/terms/");

                break;

            case R.id.tv_coupon:
                Intent i = new Intent(mContext, Coupons.class);
                // Requires payment details whose total is numeric, since Float.parseFloat rejects
                // anything else; the total is sent as base_price.
                i.putExtra("base_price",Float.parseFloat(mBookingRequest.getPayment_details().getTotal()));
                if(isCouponApplied){
                    // An applied coupon's code is sent as code_applied, read from the last coupon
                    // result.
                    i.putExtra("code_applied",mData.getCode());
                }
                // The coupon screen's answer comes back through onActivityResult.
                startActivityForResult(i,9091);

                break;
        }
    }

    /**
     * <p>
     * Opens the payment options if the pickup time is more than 15 minutes away,
     * otherwise shows an alert that closes this screen
     * </p>
     */
    private void checkProceedButton() {
        if (mBookingRequest != null) {
            // The current time is formatted in the same pattern as the pickup date so the utility
            // can compare the two strings and return minutes.
            String currentDate = DateFormatUtility.getInstance().getCurrentDate("yyyy-MM-dd HH:mm:ss");
            String diffInMin = DateFormatUtility.getInstance().getDifferenceBetweenDateInMinutes(mBookingRequest.getDelivery_or_pickup_date(),
                    currentDate, "yyyy-MM-dd HH:mm:ss");

            int minutes = Integer.parseInt(diffInMin);
            // A difference of 16 or more opens payment options with the booking request; 15 or
            // less shows the wrong time alert.
            if (minutes > 15) {
                OpenActivityUtil.openPrePaymentOptionsActivity(mContext, mBookingRequest);
            } else {
                CustomDialogUtil.showOkAlert(mContext, R.string.wrong_time_booking_msg, R.string.ok,
                        new AlertCallbacks() {
                            @Override
                            public void onPositive(DialogInterface dialog, int which) {
                                // OK dismisses the alert and closes this screen; the negative
                                // callback only dismisses it.
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    public void initProgressBar() {
        // The progress dialog cannot be cancelled by the user and has a transparent window
        // background.
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        // The isShowing check keeps a second call from showing the dialog again while it is
        // already visible.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        // mDialog is assigned in onCreate, before any presenter call that could reach this method.
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {
        // When offline a network error dialog appears with an empty callback; the message toast is
        // shown in either case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String type) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    @Override
    public void getPriceDetails(PriceDetailsResponse model) {
        // A null model is ignored, so no booking call is made.
        if (model != null) {
            // A new payment details object replaces the old one on the request, and coupon values
            // set on the previous object are carried over.
            PaymentDetailsRequest paymentModel = new PaymentDetailsRequest();

            paymentModel.setDelivery_fee(model.getDelivery_fee());
            paymentModel.setProcessing_fee(model.getProcessing_fee());
            paymentModel.setTotal(model.getTotal());
            paymentModel.setTotal_payable(model.getTotal_payable());
            paymentModel.setTotal_booking_time(model.getTotal_booking_time());
            paymentModel.setPayment_mode(model.getPayment_method());
            paymentModel.setTotal_km(model.getTotal_km());
            paymentModel.setExtra_km_charges(model.getExtra_km_charges());
            paymentModel.setNight_charges(model.getNight_charges());
            paymentModel.setSeason_charges(model.getSeason_charges());
            paymentModel.setSlab_total_km(model.getSlab_total_km());

            // Coupon values are read from the old payment details before the replacement below,
            // which would otherwise drop them.
            PaymentDetailsRequest previousModel = mBookingRequest.getPayment_details();
            if (previousModel != null && previousModel.isIs_coupon()) {
                paymentModel.setCoupon_amount(previousModel.getCoupon_amount());
                paymentModel.setCoupon_code(previousModel.getCoupon_code());
                paymentModel.setIs_coupon(true);
            }

            mBookingRequest.setPayment_details(paymentModel);

            // Without a drop location the return mode is cleared to an empty string before the
            // booking call.
            if (!mBookingRequest.isIs_drop_location()) {
                mBookingRequest.setReturn_mode("");
            }

            if (mPresenter != null) {
                // Booking follows directly after price details arrive and uses the rebuilt
                // request.
                mPresenter.callGetBookBikeApi(mBookingRequest, mContext);
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Only RESULT_OK results are read; cancelling the coupon screen leaves coupon state,
            // totals and button text as they were.
            if(resultCode == RESULT_OK){
                mData = (CouponValidResponse) data.getSerializableExtra("data");
             if(mData != null){
                 // A valid coupon stores its discount and code as strings on the current payment
                 // details and turns the coupon text red with the applied label.
                 if(mData.isCoupon()){
                     isCouponApplied = true;
                     mTvCoupon.setTextColor(getResources().getColor(R.color.red));
                     mTvCoupon.setText(R.string.coupon_applied_text);
                     mBookingRequest.getPayment_details().setCoupon_amount(String.valueOf(mData.getDiscount()));
                     mBookingRequest.getPayment_details().setCoupon_code(String.valueOf(mData.getCode()));
                     mBookingRequest.getPayment_details().setIs_coupon(true);

                     // Payment details were already written to above, so this check only guards
                     // the display step that follows.
                     if (mBookingRequest != null && mBookingRequest.getPayment_details() != null) {
                         PaymentDetailsRequest priceModel = mBookingRequest.getPayment_details();
                         if (priceModel.isIs_coupon()) {
                             // Only the displayed amount is discounted, and total_payable is left
                             // unchanged. For example, 500 − 50 gives a Float of 450.0, displayed
                             // as "450.0". A missing or non-numeric amount leaves the total shown.
                             try {
                                 Float discountPrice = Float.parseFloat(priceModel.getTotal_payable()) -
                                         Float.parseFloat(priceModel.getCoupon_amount());

                                 mTvTotalAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(String.valueOf(discountPrice)));

                                 mBtnProceed.setText("Proceed to pay " + Utils.stringEmptyReplaceWithZeroAndAddRupee(String.valueOf(discountPrice)));
                             } catch (NumberFormatException | NullPointerException e) {
                                 e.printStackTrace();
                             }

                         }
                     }

                 } else {
                     // A result without a coupon clears the coupon amount and code to empty
                     // strings and restores the primary colour and apply label.
                     isCouponApplied = false;
                     mTvCoupon.setTextColor(getResources().getColor(R.color.colorPrimary));
                     mTvCoupon.setText(R.string.apply_coupon);
                     mBookingRequest.getPayment_details().setCoupon_amount("");
                     mBookingRequest.getPayment_details().setCoupon_code("");
                     mBookingRequest.getPayment_details().setIs_coupon(false);

                     if (mBookingRequest != null && mBookingRequest.getPayment_details() != null) {

                         // The undiscounted total_payable is shown again on both the total and the
                         // button.
                         mTvTotalAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mBookingRequest.getPayment_details().getTotal_payable()));

                         mBtnProceed.setText("Proceed to pay " + Utils.stringEmptyReplaceWithZeroAndAddRupee(mBookingRequest.getPayment_details().getTotal_payable()));

                     }
                 }
             }
            }
    }

    @Override
    public void onPopupCallBack(Object item, int position, String type) {
        try {
            // The popup item must be a PaymentModeModel; any other type throws ClassCastException,
            // which is caught and printed below.
            PaymentModeModel paymentModeModel = (PaymentModeModel) item;
            if (paymentModeModel != null) {

                // A title equal to the online method string, ignoring case, maps to Online; every
                // other title maps to COD.
                String paymentMode = paymentModeModel.getTitle().equalsIgnoreCase(getString(R.string.online_method))
                        ? "Online" : "COD";

                if (mPresenter != null && mBookingRequest != null) {
                    // Prices are requested again for the current booking with the chosen payment
                    // mode, passing bike, plan, dates, delivery and return modes, drop location
                    // and rain cover choice.
                    mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(), mBookingRequest.getPlan_details(),
                            mBookingRequest.getDelivery_or_pickup_date(), mBookingRequest.getReturn_date(),
                            mBookingRequest.getDelivery_mode(), mBookingRequest.getReturn_mode(),
                            paymentMode, mBookingRequest.isIs_drop_location(), mBookingRequest.isIs_sun_or_rain_cover(), mContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bookedBike(MyRideItem myRideItem) {
        if (myRideItem != null) {
            // Opens the success screen with the booked ride's id; a null ride does nothing.
            OpenActivityUtil.openBookingSuccessActivity(mContext, myRideItem.getId());
        }
    }

}
