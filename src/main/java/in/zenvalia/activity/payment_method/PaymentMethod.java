/*
 * Runs the payment screen for a bike booking in two flows, chosen by the "screen_from" extra. One
 * flow pays before the booking exists, from a BookingRequest; the other settles the amount still
 * due on an existing ride, from a MyRideItem. On start it asks the presenter for payment options
 * and then for a price quote or a payment summary; the presenter answers through
 * getPaymentOptions, getPriceDetails and getPaymentSummary, which store each response and redraw
 * the fare rows. Tapping the wallet card or a payment row updates the shared fields
 * mSelectedPaymentType, isWallet, walletUsedAmt and isOnlyWalletUsed, then asks for a fresh quote.
 * Proceed sends COD or wallet payments straight to the server, and opens Razorpay or Paytm
 * checkout for the others; their success callbacks pass the gateway IDs to the same booking or
 * final-payment calls.
 */
package in.zenvalia.activity.payment_method;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.PaymentTypeAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.FinalPaymentResponse;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentDetailsRequest;
import in.zenvalia.model.PaymentOptionResponse;
import in.zenvalia.model.PaymentSummeryResponse;
import in.zenvalia.model.PaymentTypeItem;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the presenter's view through PaymentMethodView and handles both view clicks and
 * adapter row clicks. It also receives Razorpay checkout results through
 * PaymentResultWithDataListener, so they arrive in onPaymentSuccess or onPaymentError of this
 * activity.
 */
public class PaymentMethod extends Base
        implements View.OnClickListener, OnRecyclerItemClickTag, PaymentMethodView, PaymentResultWithDataListener {

    private Context mContext;
    private Button mBtnProceed;
    private TextView mTvBaseFare, mTvTransactionFee, mTvDeliveryFee, mTvTotalAmount,
            mTvSunRainCoverFee, mTvNightFee, mTvSurgePrice, mTvDiscount,
            mTvCouponDiscount;

    private RecyclerView mRvPaymentTypeList;
    private PaymentTypeAdapter mPaymentTypeAdapter;
    private ArrayList<PaymentTypeItem> mPaymentTypeList = new ArrayList<>();
    /**
     * Sent as the payment type with each quote or summary request. The pay-button methods act on
     * "COD", "Razorpay", "Paytm" and "Wallet" and do nothing for any other value. It starts as
     * "COD", so the first request is priced for COD.
     */
    private String mSelectedPaymentType = "COD";
    private LinearLayout mContainerSunRainCover,
            mContainerNightCover,
            mContainerSurgeFee,
            mContainerDiscount,
            mContainerCouponDiscount;
    private TransparentProgressDialog mDialog;
    private PaymentMethodPresenter mPresenter;
    /**
     * Only the exact value "PAYMENT_PRE_BOOKING" selects the pre-booking flow. Any other string
     * read from the intent, including null, sends each flow check in this class down the
     * post-booking path.
     */
    private String mScreenFrom = "PAYMENT_PRE_BOOKING";
    /**
     * Pre-booking request taken from the intent. getPriceDetails replaces its payment_details with
     * each new quote, and the gateway success callbacks add payment IDs to it before booking.
     */
    private BookingRequest mBookingRequest;
    private CardView mContainerPaymentOption;
    /**
     * Ride being settled in the post-booking flow; postFinalAmountSuccess writes the final payment
     * fields into its payment_details.
     */
    private MyRideItem mMyRideDetails;
    /**
     * Latest post-booking summary; its total, processing fee, payment method and gateway data feed
     * the final-payment request.
     */
    private PaymentSummeryResponse postPaymentResponse;
    /**
     * Payment options and wallet balance. Re-quote calls require it to be non-null, so taps made
     * before it arrives change only local state.
     */
    private PaymentOptionResponse mOptionResponse;
    private TextView mTvWalletBalance;
    private TextView mTvWalletMsg;
    private ImageView mIvWalletOption;
    private CardView mContainerWallet;
    /**
     * Whether the wallet card is ticked; only setWalletTick changes it, and it does so by flipping
     * the value.
     */
    private boolean isWallet = false;
    /**
     * Wallet amount to deduct, sent as text with quotes and payments; it is 0 while the wallet is
     * off.
     */
    private double walletUsedAmt = 0;
    private TextView mTvRemainingAmtMsg;
    /**
     * True when the wallet balance covers the whole total payable, which lets Proceed skip the
     * check for a selected payment row. It can be true only while isWallet is true, because both
     * wallet-balance methods set it to true only inside their isWallet branch.
     */
    private boolean isOnlyWalletUsed = false;

    private TextView mTvWalletBalanceUsed;
    private LinearLayout mPriceWalletContainer;
    /**
     * Processing fee from the latest quote or summary; it is subtracted from the total when the
     * wallet pays everything.
     */
    private double mProcessingFee = 0.0;

    /**
     * Device coordinates sent with bookings and final payments; they stay 0.0 until updateLocation
     * gets a fix.
     */
    private double mCurrLatitude = 0.0;
    private double mCurrLongitude = 0.0;
    private Location mCurrLocation;
    /**
     * Latest pre-booking quote. It supplies the total for the wallet check, the Razorpay order id
     * and the Paytm parameters.
     */
    private PriceDetailsResponse priceDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        mContext = PaymentMethod.this;
        // The presenter must exist before getIntentData, which sends the first requests through
        // it.
        mPresenter = new PaymentMethodPresenter(this, new PaymentMethodInteractor());
        // Views are bound before the listeners, the adapter and the first requests, because each
        // of those uses fields set here.
        initView();
        updateLocation();
        initProgressBar();
        initListener();
        // Loads Razorpay checkout resources ahead of time so that opening checkout later is
        // quicker.
        Checkout.preload(getApplicationContext());
        setPaymentTypeAdapter();
        // Runs last because the responses it triggers redraw the views and payment list that the
        // earlier steps set up.
        getIntentData();
    }

    /**
     * Reads the flow from the intent and sends the first requests. Without a "screen_from" extra,
     * only the options request is sent and mScreenFrom keeps its default.
     */
    private void getIntentData() {

        try {

            // Options are requested for both flows. If a quote or summary comes back before them,
            // getPriceDetails and getPaymentSummary skip their wallet lines because
            // mOptionResponse is still null.
            if (mPresenter != null)
                mPresenter.callGetPaymentOptionsApi(mContext);


            if (getIntent() != null && getIntent().hasExtra("screen_from")) {
                mScreenFrom = getIntent().getStringExtra("screen_from");

                if (mScreenFrom != null && mScreenFrom.equals("PAYMENT_PRE_BOOKING")) {
                    if (getIntent().hasExtra("pre_booking_details")) {
                        // A missing or null extra leaves mBookingRequest null, and no quote is
                        // requested.
                        mBookingRequest = (BookingRequest) getIntent().getSerializableExtra("pre_booking_details");

                        if (mPresenter != null && mBookingRequest != null) {

                            // The first quote goes out with the wallet off and a wallet amount of
                            // "0", and takes its coupon fields from the request's payment_details.
                            // If those details are null, the call throws, the catch below logs it
                            // and no quote is requested.
                            mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                                    mBookingRequest.getPlan_details(),
                                    mBookingRequest.getDelivery_or_pickup_date(),
                                    mBookingRequest.getReturn_date(),
                                    mBookingRequest.getDelivery_mode(),
                                    mBookingRequest.getReturn_mode(),
                                    mSelectedPaymentType,
                                    mBookingRequest.isIs_drop_location(),
                                    mBookingRequest.isIs_sun_or_rain_cover(),
                                    false, "0",
                                    mBookingRequest.getVendorLatitude(), mBookingRequest.getVendorLongitude(),
                                    mBookingRequest.getHome_delivery_latitude(), mBookingRequest.getHome_delivery_longitude(),
                                    mBookingRequest.getHome_pickup_latitude(), mBookingRequest.getHome_pickup_longitude(),
                                    mBookingRequest.getPayment_details().isIs_coupon(),
                                    mBookingRequest.getPayment_details().getCoupon_code(),
                                    mBookingRequest.getPayment_details().getCoupon_amount(),
                                    mContext);
                        }

                    }
                } else {

                    // Reached for any screen_from value other than "PAYMENT_PRE_BOOKING",
                    // including null.
                    if (getIntent().hasExtra("post_booking_details")) {
                        mMyRideDetails = (MyRideItem) getIntent().getSerializableExtra("post_booking_details");
                        if (mPresenter != null && mMyRideDetails != null) {
                            // Asks for a summary of the amount still due on the ride, with the
                            // wallet off, an empty wallet amount and the ride's return delivery
                            // fee.
                            mPresenter.callPaymentSummaryApi(mSelectedPaymentType,
                                    mMyRideDetails.getPayment_details().getAmount_due(),
                                    mMyRideDetails.getId(), false, "",
                                    mMyRideDetails.getPayment_details().getReturn_delivery_fee(),
                                    mContext);
                        }
                    }

                }
            }

        } catch (Exception e) {
            // Failures here are only logged; the screen stays as far as it got.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Sets up the toolbar first: wires the back arrow and sets the title.
        setToolbarData();
        mBtnProceed = findViewById(R.id.btn_proceed);
        mTvBaseFare = findViewById(R.id.tvBaseFare);
        mTvDeliveryFee = findViewById(R.id.tvDeliveryFee);
        mTvTransactionFee = findViewById(R.id.tvTransactionFee);
        mTvSunRainCoverFee = findViewById(R.id.tvSunRainCoverFee);
        mTvNightFee = findViewById(R.id.tvNightFee);
        mTvSurgePrice = findViewById(R.id.tvSurgePrice);
        mTvDiscount = findViewById(R.id.tvDiscount);
        mTvCouponDiscount = findViewById(R.id.tvCouponDiscount);
        mTvTotalAmount = findViewById(R.id.tvTotalAmount);
        mRvPaymentTypeList = findViewById(R.id.rvPaymentTypeList);
        // Shows payment types as a vertical list; the adapter is attached later in
        // setPaymentTypeAdapter.
        mRvPaymentTypeList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mContainerSunRainCover = findViewById(R.id.ll_SunRainCoverFee_Container);
        mContainerNightCover = findViewById(R.id.ll_NightFee_Container);
        mContainerDiscount = findViewById(R.id.ll_Discount_Container);
        mContainerCouponDiscount = findViewById(R.id.ll_Coupon_Discount_Container);
        mContainerPaymentOption = findViewById(R.id.cv_payment_option_container);
        mContainerSurgeFee = findViewById(R.id.ll_Surge_Fee_Container);
        mTvWalletBalance = findViewById(R.id.tv_zenvalia_wallet_balance);
        mTvWalletMsg = findViewById(R.id.tv_wallet_balance_msg);
        mIvWalletOption = findViewById(R.id.ivWalletOptionSelected);
        mTvRemainingAmtMsg = findViewById(R.id.tvRemainingAmtMsg);
        mContainerWallet = findViewById(R.id.cvWalletContainer);
        mTvWalletBalanceUsed = findViewById(R.id.tvWalletBalanceUsed);
        mPriceWalletContainer = findViewById(R.id.ll_wallet_Container);
    }

    /**
     * Flips the wallet flag rather than setting it, so each call must match exactly one user
     * toggle. The tick image follows the new value.
     */
    private void setWalletTick() {
        isWallet = !isWallet;
        if (isWallet) {
            mIvWalletOption.setImageResource(R.drawable.tick_green_without_shadow);
        } else {
            mIvWalletOption.setImageResource(R.drawable.tick_grey);
        }
    }


    @Override
    protected void initListener() {
        // Only Proceed and the wallet card are wired here; the back arrow is wired in
        // setToolbarData, and rows report through onClick(View, String, int).
        mBtnProceed.setOnClickListener(this);
        mContainerWallet.setOnClickListener(this);
    }

    private void setToolbarData() {
        ImageView ivBack = findViewById(R.id.iv_back_press);
        ivBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.payment_options));
    }


    private void setPaymentTypeAdapter() {

        // The adapter gets this activity as its row-click callback, plus the list object that
        // getPaymentOptions later refills.
        mPaymentTypeAdapter = new PaymentTypeAdapter(mPaymentTypeList, this);
        mRvPaymentTypeList.setAdapter(mPaymentTypeAdapter);

    }

    /**
     * Works out how much wallet money the pre-booking quote will use, and must run after isWallet
     * has been flipped. Example: a balance of 500 against a total payable of 300 with a processing
     * fee of 6 gives walletUsedAmt 294, sets the only-wallet flag and clears the row selection. A
     * balance of 200 against 300 gives walletUsedAmt 200 and shows the payment card and
     * remaining-amount message, so a gateway can pay the rest.
     */
    private void setPreWalletBalance() {
        try {

            if (isWallet) {
                if (mOptionResponse != null && priceDetails != null) {
                    // Both values are strings from the last responses. An empty or non-numeric one
                    // throws NumberFormatException, which the catch below absorbs, leaving
                    // walletUsedAmt and the message unchanged. The total comes from the quote for
                    // the previously chosen type.
                    double wallet_balance = Double.parseDouble(mOptionResponse.getCurrent_balance());
                    double total_payable = Double.parseDouble(priceDetails.getTotal_payable());
                    if (wallet_balance >= total_payable) {
                        // The processing fee of the last quote is left out of the wallet share.
                        walletUsedAmt = total_payable - mProcessingFee;
                        isOnlyWalletUsed = true;
                        if (mPaymentTypeAdapter != null)
                            mPaymentTypeAdapter.setSelectedPosition(-1);

                    } else {
                        walletUsedAmt = wallet_balance;
                        mContainerPaymentOption.setVisibility(View.VISIBLE);
                        mTvRemainingAmtMsg.setVisibility(View.VISIBLE);
                        isOnlyWalletUsed = false;
                    }
                }
            } else {
                // With the wallet turned off, nothing is drawn from it and the gateway choices are
                // shown again.
                walletUsedAmt = 0;
                mContainerPaymentOption.setVisibility(View.VISIBLE);
                mTvRemainingAmtMsg.setVisibility(View.VISIBLE);
                isOnlyWalletUsed = false;
            }

            // The raw double is printed, so 294 appears as "294.0".
            mTvWalletMsg.setText("Use zenvalia balance " + walletUsedAmt + " for this booking");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same rule as setPreWalletBalance, but uses the post-booking summary total
     * instead of the quote. Example: a balance of 1000 against a summary total of 400 with a fee
     * of 8 gives walletUsedAmt 392 and the full-payment message showing the 400 total.
     */
    private void setPostWalletBalance() {
        try {

            if (isWallet) {
                if (mOptionResponse != null && postPaymentResponse != null) {
                    double wallet_balance = Double.parseDouble(mOptionResponse.getCurrent_balance());
                    double total_payable = Double.parseDouble(postPaymentResponse.getTotal_payable());
                    if (wallet_balance >= total_payable) {
                        walletUsedAmt = total_payable - mProcessingFee;
                        // Only this variant rewrites the remaining-amount message in the
                        // full-cover case; getPaymentSummary sets the message again when the next
                        // summary arrives.
                        mTvRemainingAmtMsg.setText(getString(R.string.select_a_payment_method_to_pay) + " " +
                                Utils.stringEmptyReplaceWithZeroAndAddRupee(postPaymentResponse.getTotal_payable()));

                        isOnlyWalletUsed = true;
                        if (mPaymentTypeAdapter != null)
                            mPaymentTypeAdapter.setSelectedPosition(-1);

                    } else {
                        walletUsedAmt = wallet_balance;
                        mContainerPaymentOption.setVisibility(View.VISIBLE);
                        mTvRemainingAmtMsg.setVisibility(View.VISIBLE);
                        isOnlyWalletUsed = false;
                    }
                }
            } else {
                mContainerPaymentOption.setVisibility(View.VISIBLE);
                mTvRemainingAmtMsg.setVisibility(View.VISIBLE);
                walletUsedAmt = 0;
                isOnlyWalletUsed = false;
            }

            mTvWalletMsg.setText("Use zenvalia balance " + walletUsedAmt + " for this booking");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on the back arrow, Proceed and the wallet card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_press:
                finish();
                break;

            case R.id.btn_proceed:
                // The adapter is created in onCreate, so this check passes once the screen is set
                // up.
                if (mPaymentTypeAdapter != null) {
                    // When the wallet covers everything, no gateway row is needed.
                    if(isOnlyWalletUsed){
                        onPayButtonClick();
                    }else{
                        if (mPaymentTypeAdapter.getSelectedPosition() == -1) {
                            // With no row chosen, shows the prompt through setError, which also
                            // raises the network dialog when offline.
                            setError(getString(R.string.payment_msg_alert));
                        } else {
                            onPayButtonClick();
                        }
                    }
                }
                break;

            case R.id.cvWalletContainer:

                // The flag is flipped first so that the balance method below sees the new wallet
                // state.
                setWalletTick();
                if (mScreenFrom != null && mScreenFrom.equals("PAYMENT_PRE_BOOKING")) {

                    setPreWalletBalance();
                    // Switches the type to wallet only when the wallet covers the total; otherwise
                    // the last chosen type stays in mSelectedPaymentType.
                    if (isOnlyWalletUsed)
                        mSelectedPaymentType = "Wallet";

                    // Re-quotes with the new wallet state and amount so the server returns updated
                    // fees and total. Nothing is sent before the options response has arrived.
                    if (mPresenter != null && mBookingRequest != null && mOptionResponse != null) {
                        mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                                mBookingRequest.getPlan_details(),
                                mBookingRequest.getDelivery_or_pickup_date(),
                                mBookingRequest.getReturn_date(),
                                mBookingRequest.getDelivery_mode(),
                                mBookingRequest.getReturn_mode(),
                                mSelectedPaymentType,
                                mBookingRequest.isIs_drop_location(),
                                mBookingRequest.isIs_sun_or_rain_cover(),
                                isWallet, String.valueOf(walletUsedAmt),
                                mBookingRequest.getVendorLatitude(), mBookingRequest.getVendorLongitude(),
                                mBookingRequest.getHome_delivery_latitude(), mBookingRequest.getHome_delivery_longitude(),
                                mBookingRequest.getHome_pickup_latitude(), mBookingRequest.getHome_pickup_longitude(),
                                mBookingRequest.getPayment_details().isIs_coupon(),
                                mBookingRequest.getPayment_details().getCoupon_code(),
                                mBookingRequest.getPayment_details().getCoupon_amount(),
                                mContext);
                    }
                } else {

                    setPostWalletBalance();
                    if (isOnlyWalletUsed) {
                        mSelectedPaymentType = "Wallet";

                    }
                    // Sends the same re-request for the post-booking summary, again only after the
                    // options response has arrived.
                    if (mPresenter != null && mMyRideDetails != null && mOptionResponse != null)
                        mPresenter.callPaymentSummaryApi(mSelectedPaymentType,
                                mMyRideDetails.getPayment_details().getAmount_due(),
                                mMyRideDetails.getId(), isWallet, String.valueOf(walletUsedAmt),
                                mMyRideDetails.getPayment_details().getReturn_delivery_fee(),
                                mContext);
                }

                break;
        }

    }

    /**
     * Pre-booking payments go through the start-time check first; post-booking payments go
     * straight to the pay step.
     */
    private void onPayButtonClick() {
        if (mScreenFrom != null && mScreenFrom.equals("PAYMENT_PRE_BOOKING")) {
            checkPreProceedButton();
        } else {
            clickOnPostPayButton();
        }
    }

    /**
     * Handles row clicks from the payment type adapter; tags other than "payment_type_row_click"
     * are ignored.
     */
    @Override
    public void onClick(View v, String tag, int position) {
        switch (tag) {
            case "payment_type_row_click":

                // Choosing a gateway row while the wallet covered the full amount clears that
                // state, flips the wallet tick off and clears the amount drawn.
                if (isOnlyWalletUsed) {
                    isOnlyWalletUsed = false;
                    walletUsedAmt = 0;
                    setWalletTick();
                }

                // position indexes mPaymentTypeList, the list filled in getPaymentOptions.
                if (mScreenFrom != null && mScreenFrom.equals("PAYMENT_PRE_BOOKING")) {
                    clickOnPrePaymentMethod(position);
                } else {
                    clickOnPostPaymentMethod(position);
                }

                break;
        }
    }

    /**
     * Takes the tapped row's type and asks for a fresh quote with it and the current wallet state,
     * so the fees match that gateway. With an empty list the tap does nothing; an out-of-range
     * position throws and is caught below.
     */
    private void clickOnPrePaymentMethod(int position) {
        try {
            if (mPaymentTypeList.size() > 0) {
                PaymentTypeItem obj = mPaymentTypeList.get(position);
                if (obj != null) {
                    mSelectedPaymentType = obj.getType();
                    if (mPresenter != null && mBookingRequest != null && mOptionResponse != null) {
                        mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                                mBookingRequest.getPlan_details(),
                                mBookingRequest.getDelivery_or_pickup_date(),
                                mBookingRequest.getReturn_date(),
                                mBookingRequest.getDelivery_mode(),
                                mBookingRequest.getReturn_mode(),
                                mSelectedPaymentType, mBookingRequest.isIs_drop_location(),
                                mBookingRequest.isIs_sun_or_rain_cover(),
                                isWallet,
                                String.valueOf(walletUsedAmt),
                                mBookingRequest.getVendorLatitude(), mBookingRequest.getVendorLongitude(),
                                mBookingRequest.getHome_delivery_latitude(), mBookingRequest.getHome_delivery_longitude(),
                                mBookingRequest.getHome_pickup_latitude(), mBookingRequest.getHome_pickup_longitude(),
                                mBookingRequest.getPayment_details().isIs_coupon(),
                                mBookingRequest.getPayment_details().getCoupon_code(),
                                mBookingRequest.getPayment_details().getCoupon_amount(),
                                mContext);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Post-booking counterpart of clickOnPrePaymentMethod: stores the row's type and requests a
     * new summary for it with the current wallet flag and amount.
     */
    private void clickOnPostPaymentMethod(int position) {
        try {

            if (mPaymentTypeList.size() > 0) {
                PaymentTypeItem obj = mPaymentTypeList.get(position);
                if (obj != null) {
                    mSelectedPaymentType = obj.getType();
                    if (mPresenter != null && mMyRideDetails != null && mOptionResponse != null)
                        mPresenter.callPaymentSummaryApi(mSelectedPaymentType,
                                mMyRideDetails.getPayment_details().getAmount_due(),
                                mMyRideDetails.getId(), isWallet,
                                String.valueOf(walletUsedAmt),
                                mMyRideDetails.getPayment_details().getReturn_delivery_fee(),
                                mContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the type string into a case number. An unknown type leaves -1, which matches no case,
     * so Proceed does nothing.
     */
    private void clickOnPostPayButton() {
        int paySelected = -1;
        switch (mSelectedPaymentType) {
            case "COD":
                paySelected = 0;
                break;

            case "Razorpay":
                paySelected = 1;
                break;

            case "Paytm":
                paySelected = 2;
                break;

            case "Wallet":
                paySelected = 3;
                break;
        }

        switch (paySelected) {

            // For COD, sends the final payment straight to the server. The payment method, amount
            // and fee come from the summary response, not from mSelectedPaymentType.
            case 0:
                if (postPaymentResponse != null && mPresenter != null && mMyRideDetails != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("booking_id", mMyRideDetails.getId());
                    map.put("payment_method", postPaymentResponse.getPayment_method());
                    map.put("final_amount_paid", postPaymentResponse.getTotal_payable());
                    map.put("final_processing_fee", postPaymentResponse.getProcessing_fee());
                    map.put("latitude", mCurrLatitude);
                    map.put("longitude", mCurrLongitude);
                    map.put("is_wallet", isWallet);
                    // A wallet amount of 0 or less is sent as "0"; otherwise the double is sent as
                    // text, for example "392.0".
                    if (walletUsedAmt > 0)
                        map.put("wallet_amount", String.valueOf(walletUsedAmt));
                    else
                        map.put("wallet_amount", "0");
                    mPresenter.callPayFinalPaymentApi(map, mContext);
                }
                break;

            case 1:
                // Opens Razorpay checkout for the order id the server put in the summary; the
                // result arrives in onPaymentSuccess or onPaymentError.
                if (postPaymentResponse != null)
                    startRazorpayPayment(postPaymentResponse.getRazorpay_order_id());
                break;

            case 2:
                // Opens Paytm checkout with the environment flag and parameters taken from the
                // summary.
                if (postPaymentResponse != null)
                    startPaytmPayment(postPaymentResponse.isIs_prod(), postPaymentResponse.getParams());
                break;

            case 3:
                // For the wallet, sends the same final-payment request as COD, with no gateway
                // step.
                if (postPaymentResponse != null && mPresenter != null && mMyRideDetails != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("booking_id", mMyRideDetails.getId());
                    map.put("payment_method", postPaymentResponse.getPayment_method());
                    map.put("final_amount_paid", postPaymentResponse.getTotal_payable());
                    map.put("final_processing_fee", postPaymentResponse.getProcessing_fee());
                    map.put("latitude", mCurrLatitude);
                    map.put("longitude", mCurrLongitude);
                    map.put("is_wallet", isWallet);
                    if (walletUsedAmt > 0)
                        map.put("wallet_amount", String.valueOf(walletUsedAmt));
                    else
                        map.put("wallet_amount", "0");
                    mPresenter.callPayFinalPaymentApi(map, mContext);
                }
                break;
        }

    }

    /**
     * Before paying, checks that the booking start time is still far enough ahead. Both dates use
     * the "yyyy-MM-dd HH:mm:ss" pattern, and the difference in minutes comes back as a string that
     * is parsed to an int. If mBookingRequest is null, nothing happens.
     */
    private void checkPreProceedButton() {
        if (mBookingRequest != null) {

            String currDate = DateFormatUtility.getInstance()
                    .getCurrentDate("yyyy-MM-dd HH:mm:ss");

            String diff = DateFormatUtility.getInstance()
                    .getDifferenceBetweenDateInMinutes(mBookingRequest.getDelivery_or_pickup_date(), currDate, "yyyy-MM-dd HH:mm:ss");

            // Example: a difference of 20 goes on to payment, while 15 or less shows the alert
            // instead.
            int diffBetweenDate = Integer.parseInt(diff);


            // Booking start must be more than 15 minutes away
            if (diffBetweenDate > 15) {
                clickOnPrePayButton();
            } else {

                // Pressing OK dismisses the dialog and closes this payment screen; the negative
                // callback only dismisses it.
                CustomDialogUtil.showOkAlert(mContext, R.string.wrong_time_booking_msg,
                        R.string.ok, new AlertCallbacks() {
                            @Override
                            public void onPositive(DialogInterface dialog, int which) {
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

    /**
     * Pre-booking counterpart of clickOnPostPayButton, driven by the quote held in priceDetails.
     */
    private void clickOnPrePayButton() {
        int paySelected = -1;
        switch (mSelectedPaymentType) {
            case "COD":
                paySelected = 0;
                break;

            case "Razorpay":
                paySelected = 1;
                break;

            case "Paytm":
                paySelected = 2;
                break;

            case "Wallet":
                paySelected = 3;
                break;
        }

        switch (paySelected) {

            case 0:
                // COD books straight away. The request carries the payment_details built in
                // getPriceDetails, so the wallet flag and amount come from the last quote.
                if (mPresenter != null && mOptionResponse != null) {

                    if (mBookingRequest != null) {
                        // Stamps the device location on the request just before booking.
                        mBookingRequest.setLatitude(String.valueOf(mCurrLatitude));
                        mBookingRequest.setLongitude(String.valueOf(mCurrLongitude));
                    }

                    mPresenter.callGetBookBikeApi(mBookingRequest, mContext);
                }
                break;

            case 1:
                // The order id comes from the latest quote, which was requested for the current
                // payment type and wallet state.
                if (priceDetails != null)
                    startRazorpayPayment(priceDetails.getRazorpay_order_id());

                break;

            case 2:
                if (priceDetails != null)
                    startPaytmPayment(priceDetails.isIs_prod(), priceDetails.getParams());

                break;

            case 3:
                // A wallet-only booking follows the same path as COD.
                if (mPresenter != null && mOptionResponse != null) {
                    if (mBookingRequest != null) {
                        mBookingRequest.setLatitude(String.valueOf(mCurrLatitude));
                        mBookingRequest.setLongitude(String.valueOf(mCurrLongitude));
                    }
                    mPresenter.callGetBookBikeApi(mBookingRequest, mContext);
                }
                break;
        }
    }

    @Override
    public void initProgressBar() {
        // Created once in onCreate and reused by showProgress and hideProgress. It cannot be
        // cancelled, and its window background is made transparent.
        mDialog = new TransparentProgressDialog(PaymentMethod.this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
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
    public void setError(String error) {
        // When offline, shows a network dialog whose button callback does nothing more; the error
        // toast is shown either way.
        if (!Utils.isConnected(mContext))
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String tag) {
                }
            });

        ToastManager.setErrorMessage(mContext, error);

    }

    /**
     * Stores the post-booking summary and redraws the fee, total, wallet line and button from it.
     * Example: a total of 500, a processing fee of 10 and a return delivery fee of 40 give a base
     * fare of 450; with no return fee the base fare is 490.
     */
    @Override
    public void getPaymentSummary(PaymentSummeryResponse response) {

        if (response != null) {

            try {
                postPaymentResponse = response;

                mTvTransactionFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getProcessing_fee()));
                mTvTotalAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));

                // The "remaining" wording is used only when the wallet pays part of the amount.
                if (isWallet) {
                    if (isOnlyWalletUsed)
                        mTvRemainingAmtMsg.setText(getString(R.string.select_a_payment_method_to_pay) + " " +
                                Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));
                    else
                        mTvRemainingAmtMsg.setText(getString(R.string.select_a_payment_method_to_pay_remaining) + " " +
                                Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));

                } else {
                    mTvRemainingAmtMsg.setText(getString(R.string.select_a_payment_method_to_pay) + " " +
                            Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));
                }

                // Fills the wallet deduction line only once options have loaded.
                if (mOptionResponse != null) {
                    mTvWalletBalanceUsed.setText("- " + Utils.stringEmptyReplaceWithZeroAndAddRupee(String.valueOf(walletUsedAmt)));
                }

                if (isWallet)
                    mPriceWalletContainer.setVisibility(View.VISIBLE);
                else
                    mPriceWalletContainer.setVisibility(View.GONE);

                // Must run before the base fare below, which subtracts this fee; an empty fee
                // counts as 0.
                mProcessingFee = TextUtils.isEmpty(postPaymentResponse.getProcessing_fee()) ? 0.0 : Double.valueOf(postPaymentResponse.getProcessing_fee());
                mTvDeliveryFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getReturn_delivery_fee()));
                float baseFare = Float.parseFloat(response.getTotal_payable()) - (float) mProcessingFee;

                // Float.parseFloat throws on an empty or non-numeric fee; the catch then leaves
                // the base fare and button text as they were.
                if (Float.parseFloat(response.getReturn_delivery_fee()) > 0) {
                    baseFare = baseFare - Float.parseFloat(response.getReturn_delivery_fee());
                    mTvBaseFare.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(String.valueOf(baseFare)));
                } else {
                    mTvBaseFare.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(String.valueOf(baseFare)));
                }

                // Puts the amount on the button only when it is above zero.
                if (Float.parseFloat(postPaymentResponse.getTotal_payable()) > 0)
                    mBtnProceed.setText(getString(R.string.proceed_to_pay) + " " +
                            Utils.stringEmptyReplaceWithZeroAndAddRupee(postPaymentResponse.getTotal_payable()));
                else
                    mBtnProceed.setText(getString(R.string.proceed_to_pay));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Stores the options response and shows the wallet balance and payment list from it. A null
     * response is stored as well, which blocks later re-quote calls.
     */
    @Override
    public void getPaymentOptions(PaymentOptionResponse response) {
        try {

            mOptionResponse = response;
            if (mOptionResponse != null) {
                mTvWalletBalance.setText("(Balance " +
                        Utils.stringEmptyReplaceWithZeroAndAddRupee(mOptionResponse.getCurrent_balance()) + ")");
                mTvWalletMsg.setText("Use zenvalia balance " + walletUsedAmt + " for this booking");

                // Clears and refills the same list object that was handed to the adapter, then
                // tells the adapter to redraw.
                mPaymentTypeList.clear();
                mPaymentTypeList.addAll(mOptionResponse.getPayment_options());
                if (mPaymentTypeAdapter != null)
                    mPaymentTypeAdapter.notifyDataSetChanged();


                // Shows the wallet card only when a wallet config exists, is active and has a
                // balance above 0. A balance of "0" hides the card, the remaining-amount message
                // and the wallet price row. A balance that fails to parse throws, and the catch
                // leaves visibility unchanged.
                if (mOptionResponse.getWallet() != null
                        && mOptionResponse.getWallet().isIs_active()
                        && Float.parseFloat(mOptionResponse.getCurrent_balance()) > 0) {
                    mContainerWallet.setVisibility(View.VISIBLE);
                    mTvRemainingAmtMsg.setVisibility(View.VISIBLE);
                    if (isWallet)
                        mPriceWalletContainer.setVisibility(View.VISIBLE);
                    else
                        mPriceWalletContainer.setVisibility(View.GONE);

                } else {
                    mPriceWalletContainer.setVisibility(View.GONE);
                    mContainerWallet.setVisibility(View.GONE);
                    mTvRemainingAmtMsg.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the pre-booking quote, redraws each fare row and rebuilds the booking's payment
     * details from it, so the next booking request carries the quoted figures.
     */
    @Override
    public void getPriceDetails(PriceDetailsResponse response) {
        if (response != null) {

            try {
                priceDetails = response;

                mTvBaseFare.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal()));
                mTvDeliveryFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getDelivery_fee()));

                mTvTransactionFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getProcessing_fee()));
                mTvTotalAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));

                if (isWallet) {
                    if (isOnlyWalletUsed)
                        mTvRemainingAmtMsg.setText(getString(R.string.select_a_payment_method_to_pay) + " " +
                                Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));
                    else
                        mTvRemainingAmtMsg.setText(getString(R.string.select_a_payment_method_to_pay_remaining) + " " +
                                Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));

                } else {
                    mTvRemainingAmtMsg.setText(getString(R.string.select_a_payment_method_to_pay) + " " +
                            Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));
                }

                // Optional rows are shown only when the quote says they apply.
                if (response.isIs_sun_or_rain_cover()) {
                    mTvSunRainCoverFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getSeason_charges()));
                    mContainerSunRainCover.setVisibility(View.VISIBLE);
                } else {
                    mContainerSunRainCover.setVisibility(View.GONE);
                }

                if (response.isIs_coupon()) {
                    mContainerCouponDiscount.setVisibility(View.VISIBLE);
                    mTvCouponDiscount.setText("- " + Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getCoupon_amount()));
                } else {
                    mContainerCouponDiscount.setVisibility(View.GONE);
                }

                if (response.isIs_discount_applied()) {
                    mContainerDiscount.setVisibility(View.VISIBLE);
                    mTvDiscount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getDiscounted_price()));
                } else {
                    mContainerDiscount.setVisibility(View.GONE);
                }

                // A new details object replaces the old one on mBookingRequest. Later re-quotes
                // read their coupon fields from it, so the server's coupon values carry forward.
                PaymentDetailsRequest payment = new PaymentDetailsRequest();
                payment.setDelivery_fee(response.getDelivery_fee());
                payment.setProcessing_fee(response.getProcessing_fee());
                payment.setTotal(response.getTotal());
                payment.setTotal_payable(response.getTotal_payable());
                payment.setTotal_booking_time(response.getTotal_booking_time());
                payment.setPayment_mode(response.getPayment_method());
                payment.setTotal_km(response.getTotal_km());
                payment.setExtra_km_charges(response.getExtra_km_charges());
                payment.setNight_charges(response.getNight_charges());
                payment.setSeason_charges(response.getSeason_charges());
                payment.setIs_coupon(response.isIs_coupon());
                payment.setSlab_total_km(response.getSlab_total_km());

                // Copies the coupon code and amount only when a coupon applies; otherwise they
                // keep the new object's defaults.
                if (response.isIs_coupon()) {
                    payment.setCoupon_code(response.getCoupon_code());
                    payment.setCoupon_amount(response.getCoupon_amount());
                }

                // Sets the wallet fields only after options have loaded; a wallet amount of 0 is
                // left unset.
                if (mOptionResponse != null) {
                    payment.setIs_wallet(isWallet);
                    if (walletUsedAmt > 0)
                        payment.setWallet_amount(String.valueOf(walletUsedAmt));

                    mTvWalletBalanceUsed.setText("- " + Utils.stringEmptyReplaceWithZeroAndAddRupee(String.valueOf(walletUsedAmt)));
                }

                // mBookingRequest is non-null here, because each call that requests a quote checks
                // it first.
                mBookingRequest.setPayment_details(payment);

                if (isWallet)
                    mPriceWalletContainer.setVisibility(View.VISIBLE);
                else
                    mPriceWalletContainer.setVisibility(View.GONE);

                // Kept for the next wallet calculation in setPreWalletBalance.
                mProcessingFee = TextUtils.isEmpty(response.getProcessing_fee()) ? 0.0 : Double.valueOf(response.getProcessing_fee());

                if (Float.parseFloat(response.getTotal_payable()) > 0)
                    mBtnProceed.setText(getString(R.string.proceed_to_pay) + " " +
                            Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getTotal_payable()));
                else
                    mBtnProceed.setText(getString(R.string.proceed_to_pay));

                // Night and surge strings are parsed as floats; an empty value throws, and the
                // catch skips the rows that follow.
                if (Float.parseFloat(response.getNight_charges()) > 0) {
                    mContainerNightCover.setVisibility(View.VISIBLE);
                    mTvNightFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getNight_charges()));
                } else {
                    mContainerNightCover.setVisibility(View.GONE);
                }

                if (Float.parseFloat(response.getSurge_price()) > 0) {
                    mContainerSurgeFee.setVisibility(View.VISIBLE);
                    mTvSurgePrice.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(response.getSurge_price()));
                } else {
                    mContainerSurgeFee.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after a booking is created. The success toast wording depends on whether the booked
     * payment mode is "cod", ignoring case; then the success screen opens with the new booking id.
     */
    @Override
    public void preBookedBike(MyRideItem mybookingsResponse) {
        if (mybookingsResponse != null) {

            if (mybookingsResponse.getPayment_details().getPayment_mode().equalsIgnoreCase("cod")) {
                ToastManager.setSuccessMessage(PaymentMethod.this, getString(R.string.payment_success_cod));
            } else {
                ToastManager.setSuccessMessage(PaymentMethod.this, getString(R.string.payment_success));
            }

            OpenActivityUtil.openBookingSuccessActivity(mContext, mybookingsResponse.getId());
        }

    }

    /**
     * Runs when the final payment request returns. The ride's payment details get the final
     * fields; the screen then closes only if the server marks the final payment as done, and
     * otherwise shows the generic error.
     */
    @Override
    public void postFinalAmountSuccess(FinalPaymentResponse response) {

        try {
            if (response != null) {

                if (response.getFinal_payment_mode().equalsIgnoreCase("cod")) {
                    ToastManager.setSuccessMessage(PaymentMethod.this, getString(R.string.post_payment_success_cod));
                } else {
                    ToastManager.setSuccessMessage(PaymentMethod.this, getString(R.string.post_payment_success));
                }

                if (mMyRideDetails != null && mMyRideDetails.getPayment_details() != null) {
                    mMyRideDetails.getPayment_details().setFinal_payment_done(response.isFinal_payment_done());
                    mMyRideDetails.getPayment_details().setFinal_payment_mode(response.getFinal_payment_mode());
                    mMyRideDetails.getPayment_details().setFinal_amount_paid(response.getFinal_amount_paid());
                    mMyRideDetails.getPayment_details().setFinal_processing_fee(response.getFinal_processing_fee());
                }

                if (response.isFinal_payment_done()) {
                    finish();
                } else {
                    setError(getString(R.string.something_went_wrong));
                }

            } else {
                setError(getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the rating screen for the ride, then uses finishAffinity to close this activity
     * together with the activities below it in the task.
     */
    @Override
    public void postBookingCompletedSuccess(MyRideItem response) {

        OpenActivityUtil.openRateAndReviewActivity(mContext, response.getId());

        finishAffinity();
    }

    /**
     * Opens Razorpay checkout for a server order id, prefilled with the stored user's name, email
     * and phone number. Checkout reports back to onPaymentSuccess or onPaymentError.
     */
    public void startRazorpayPayment(String razorpay_order_id) {

        UserDetails userObj = new MyPreferences(mContext).getUserObj(mContext);

        final Activity activity = this;
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", userObj.getName());
            options.put("description", getResources().getString(R.string.charges_for) + " ");
            options.put("order_id", razorpay_order_id);

            JSONObject prefill = new JSONObject();
            prefill.put("email", userObj.getEmail());
            prefill.put("contact", userObj.getPhone_number());

            options.put("prefill", prefill);

            // A failure while building the options or opening checkout is shown in a toast with
            // the exception message.
            co.open(activity, options);

        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.error_in_payment) + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On Razorpay success, reads the payment id and signature from the result data. It then books
     * in the pre-booking flow, or records the final payment in the post-booking flow, passing
     * these values along.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        try {

            String payment_id = paymentData.getData().getString("razorpay_payment_id");
            String razorpay_signature = paymentData.getData().getString("razorpay_signature");

            if (mScreenFrom != null && mScreenFrom.equals("PAYMENT_PRE_BOOKING")) {

                // Copies the order id only when a quote is held; the payment id and signature are
                // set either way.
                if (priceDetails != null)
                    mBookingRequest.getPayment_details().setRazorpay_order_id(priceDetails.getRazorpay_order_id());
                mBookingRequest.getPayment_details().setRazorpay_payment_id(payment_id);
                mBookingRequest.getPayment_details().setRazorpay_signature(razorpay_signature);

                // Stamps the location just before booking, as clickOnPrePayButton does.
                mBookingRequest.setLatitude(String.valueOf(mCurrLatitude));
                mBookingRequest.setLongitude(String.valueOf(mCurrLongitude));

                if (mPresenter != null)
                    mPresenter.callGetBookBikeApi(mBookingRequest, mContext);
            } else {

                // Sends the same final-payment fields as the COD path, plus the Razorpay payment
                // id, signature and order id.
                if (postPaymentResponse != null && mPresenter != null && mMyRideDetails != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("booking_id", mMyRideDetails.getId());
                    map.put("payment_method", postPaymentResponse.getPayment_method());
                    map.put("final_amount_paid", postPaymentResponse.getTotal_payable());
                    map.put("final_processing_fee", postPaymentResponse.getProcessing_fee());
                    map.put("razorpay_payment_id", payment_id);
                    map.put("razorpay_signature", razorpay_signature);
                    map.put("razorpay_order_id", postPaymentResponse.getRazorpay_order_id());
                    map.put("latitude", mCurrLatitude);
                    map.put("longitude", mCurrLongitude);
                    map.put("is_wallet", isWallet);
                    if (walletUsedAmt > 0)
                        map.put("wallet_amount", String.valueOf(walletUsedAmt));
                    else
                        map.put("wallet_amount", "0");
                    mPresenter.callPayFinalPaymentApi(map, mContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On Razorpay failure, shows only a toast with the error code and description. No state
     * changes, so Proceed can be pressed again.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

        try {
            Toast.makeText(this, getResources().getString(R.string.payment_failed) + " " + i + " " + s, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

        }
    }

    /**
     * Starts a Paytm transaction on the production or staging service, as the server's flag says,
     * with the server's parameters wrapped in a PaytmOrder.
     */
    public void startPaytmPayment(boolean is_prod, HashMap<String, String> params) {
        PaytmPGService Service;
        if (is_prod) {
            Service = PaytmPGService.getProductionService();
        } else {
            Service = PaytmPGService.getStagingService(null);
        }

        PaytmOrder paytmOrder = new PaytmOrder(params);
        Service.initialize(paytmOrder, null);
        Service.startPaymentTransaction(PaymentMethod.this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        Log.d("LOG", "UI Error Occur.");
                        Toast.makeText(getApplicationContext(), " UI Error Occur. ", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        // Success requires STATUS "TXN_SUCCESS" (ignoring case) and a non-empty
                        // TXNID; a success status without a TXNID does nothing.
                        String status = inResponse.getString("STATUS");
                        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("TXN_SUCCESS")) {
                            String txnid = inResponse.getString("TXNID");
                            if (!TextUtils.isEmpty(txnid)) {

                                if (mScreenFrom != null && mScreenFrom.equals("PAYMENT_PRE_BOOKING")) {

                                    // Stores the transaction id only when a quote is held; booking
                                    // goes ahead either way.
                                    if (priceDetails != null)
                                        mBookingRequest.getPayment_details().setTransaction_id(txnid);

                                    mBookingRequest.setLatitude(String.valueOf(mCurrLatitude));
                                    mBookingRequest.setLongitude(String.valueOf(mCurrLongitude));

                                    if (mPresenter != null)
                                        mPresenter.callGetBookBikeApi(mBookingRequest, mContext);
                                } else {

                                    // Sends the same final-payment request as the COD path, plus
                                    // transaction_id.
                                    if (postPaymentResponse != null && mPresenter != null && mMyRideDetails != null) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("booking_id", mMyRideDetails.getId());
                                        map.put("payment_method", postPaymentResponse.getPayment_method());
                                        map.put("transaction_id", txnid);
                                        map.put("final_amount_paid", postPaymentResponse.getTotal_payable());
                                        map.put("final_processing_fee", postPaymentResponse.getProcessing_fee());
                                        map.put("latitude", mCurrLatitude);
                                        map.put("longitude", mCurrLongitude);
                                        map.put("is_wallet", isWallet);
                                        if (walletUsedAmt > 0)
                                            map.put("wallet_amount", String.valueOf(walletUsedAmt));
                                        else
                                            map.put("wallet_amount", "0");
                                        mPresenter.callPayFinalPaymentApi(map, mContext);
                                    }

                                }
                            }
                        } else {
                            // Any other status shows the whole response bundle in a toast and goes
                            // no further.
                            Log.d("LOG", "Payment Transaction : " + inResponse);
                            Toast.makeText(getApplicationContext(), "Payment Transaction response " + inResponse.toString(), Toast.LENGTH_LONG).show();

                        }

                    }

                    @Override
                    public void networkNotAvailable() {
                        Log.d("LOG", "UI Error Occur.");
                        Toast.makeText(getApplicationContext(), " UI Error Occur. ", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Log.d("LOG", "UI Error Occur.");
                        Toast.makeText(getApplicationContext(), " Severside Error " + inErrorMessage, Toast.LENGTH_LONG).show();
                    }

                    // Page-load errors and back-press cancels are ignored here.
                    @Override
                    public void onErrorLoadingWebPage(int iErrorCode, String inErrorMessage, String inFailingUrl) {

                    }

                    @Override
                    public void onBackPressedCancelTransaction() {

                    }

                    // A cancelled transaction only logs and shows a toast.
                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {

                        Log.d("LOG", "Payment Transaction Failed " + s);
                        Toast.makeText(getBaseContext(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();

                    }
                });
    }


    /**
     * Uses the last known location when there is one; otherwise it asks for a single fix, which
     * fills in the coordinates later. Until then, bookings and payments send 0.0.
     */
    private void updateLocation() {
        Location location = SmartLocation.with(this).location().getLastLocation();
        if (location == null) {
            SmartLocation.with(this).location().oneFix().start(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {
                    mCurrLocation = location;
                    mCurrLatitude = mCurrLocation.getLatitude();
                    mCurrLongitude = mCurrLocation.getLongitude();
                }
            });
        } else {
            mCurrLocation = location;
            mCurrLatitude = mCurrLocation.getLatitude();
            mCurrLongitude = mCurrLocation.getLongitude();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the activity is torn down.
        SmartLocation.with(this).location().stop();
        super.onDestroy();
    }


}
