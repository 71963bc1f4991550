/*
 * Shows the price lines of a PaymentDetailsRequest passed in through the arguments bundle.
 * onCreate reads the details, onViewCreated binds the views, and setPriceData fills them. The
 * booking time is parsed as a number, and each amount goes through a Utils formatting helper. The
 * coupon and wallet rows show only when their flags are set, and the total has the coupon taken
 * off. OK reports "price_breakup" to the optional listener and closes the dialog.
 */
package in.zenvalia.dialogfragment.price_breakup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zenvalia.R;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.model.PaymentDetailsRequest;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.Utils;

/**
 * Shows the fee lines of a booking's payment details: time, base fare, fees and charges,
 * coupon and wallet deductions, and the total payable. OK reports "price_breakup" and closes.
 */
public class PriceBreakup extends DialogFragment implements View.OnClickListener {

    /**
     * Key shared by newInstance and onCreate. Both must use the same one.
     */
    private static final String ARG_PAYMENT_DETAILS = "ARG_PAYMENT_DETAILS";
    /**
     * Stays null when the fragment has no arguments. setPriceData then leaves every view with its
     * layout text.
     */
    private PaymentDetailsRequest mPaymentDetails;
    private IPopupView iPopUpClickListener;
    private TextView mTvBookingTime, mTvBaseFare, mTvDeliveryFee, mTvExtraKmCharges, mTvNightCharges,
            mTvSeasonCharges, mTvSurgePrice, mTvProcessingFee, mTvCouponDiscount, mTvWalletAmount, mTvTotalPayable;
    private LinearLayout mLlCouponRow, mLlWalletRow;
    private Button mBtnOk;

    public PriceBreakup() {
        // Required empty public constructor
    }

    /**
     * The way to create this fragment with data. The empty constructor alone leaves the details
     * null.
     */
    public static PriceBreakup newInstance(PaymentDetailsRequest paymentDetails) {
        PriceBreakup fragment = new PriceBreakup();
        Bundle args = new Bundle();
        // The details go into the arguments, which the fragment manager keeps, so they are read
        // again after recreation.
        args.putSerializable(ARG_PAYMENT_DETAILS, paymentDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPaymentDetails = (PaymentDetailsRequest) getArguments().getSerializable(ARG_PAYMENT_DETAILS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_price_breakup, container, false);
    }

    /**
     * setCancelable is not called here, so the dialog keeps its default and back can close it
     * without any callback.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null)
            return;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        mBtnOk.setOnClickListener(this);
        setPriceData();
    }

    private void initViews(View view) {
        mTvBookingTime = view.findViewById(R.id.tv_breakup_booking_time);
        mTvBaseFare = view.findViewById(R.id.tv_breakup_base_fare);
        mTvDeliveryFee = view.findViewById(R.id.tv_breakup_delivery_fee);
        mTvExtraKmCharges = view.findViewById(R.id.tv_breakup_extra_km_charges);
        mTvNightCharges = view.findViewById(R.id.tv_breakup_night_charges);
        mTvSeasonCharges = view.findViewById(R.id.tv_breakup_season_charges);
        mTvSurgePrice = view.findViewById(R.id.tv_breakup_surge_price);
        mTvProcessingFee = view.findViewById(R.id.tv_breakup_processing_fee);
        mTvCouponDiscount = view.findViewById(R.id.tv_breakup_coupon_discount);
        mTvWalletAmount = view.findViewById(R.id.tv_breakup_wallet_amount);
        mTvTotalPayable = view.findViewById(R.id.tv_breakup_total_payable);
        mLlCouponRow = view.findViewById(R.id.ll_breakup_coupon);
        mLlWalletRow = view.findViewById(R.id.ll_breakup_wallet);
        mBtnOk = view.findViewById(R.id.btn_breakup_ok);
    }

    /**
     * Amounts show as rupees (0 when empty); the coupon and wallet lines show only when used.
     */
    private void setPriceData() {
        // Without details nothing is filled in, and the layout's placeholder text stays.
        if (mPaymentDetails == null) return;
        try {
            // Float.parseFloat throws on null as well as on non-numeric text, and both go to the
            // catch below.
            mTvBookingTime.setText(DateFormatUtility.getInstance()
                    .getTextFormatTime(Float.parseFloat(mPaymentDetails.getTotal_booking_time())));
        } catch (Exception e) {
            // A missing or non-numeric time shows as given, or "NA" when empty.
            mTvBookingTime.setText(Utils.stringEmptyReplaceWithNA(mPaymentDetails.getTotal_booking_time()));
        }
        mTvBaseFare.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mPaymentDetails.getTotal()));
        mTvDeliveryFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mPaymentDetails.getDelivery_fee()));
        // Extra distance uses the per-km helper instead of the rupee helper.
        mTvExtraKmCharges.setText(Utils.stringEmptyReplaceWithZeroWithPerKm(mPaymentDetails.getExtra_km_charges()));
        mTvNightCharges.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mPaymentDetails.getNight_charges()));
        mTvSeasonCharges.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mPaymentDetails.getSeason_charges()));
        mTvSurgePrice.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mPaymentDetails.getSurge_price()));
        mTvProcessingFee.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mPaymentDetails.getProcessing_fee()));
        // GONE rather than INVISIBLE, so a hidden row takes no space.
        if (mPaymentDetails.isIs_coupon()) {
            mLlCouponRow.setVisibility(View.VISIBLE);
            // The "- " prefix shows the coupon as a deduction next to the fee lines.
            mTvCouponDiscount.setText("- " + Utils.stringEmptyReplaceWithZeroAndAddRupee(mPaymentDetails.getCoupon_amount()));
        } else {
            mLlCouponRow.setVisibility(View.GONE);
        }
        if (mPaymentDetails.isIs_wallet()) {
            mLlWalletRow.setVisibility(View.VISIBLE);
            // The wallet amount is shown as a deduction but is not taken off the total below.
            mTvWalletAmount.setText("- " + Utils.stringEmptyReplaceWithZeroAndAddRupee(mPaymentDetails.getWallet_amount()));
        } else {
            mLlWalletRow.setVisibility(View.GONE);
        }
        // Starts from the server's total and changes it only on the coupon path.
        String totalPayable = mPaymentDetails.getTotal_payable();
        // A coupon is set on the details after pricing (ApplyCouponSummary), so total_payable
        // does not hold it yet; the total is shown less the coupon, as that screen shows it.
        if (mPaymentDetails.isIs_coupon()) {
            try {
                // With total_payable "500" and coupon_amount "50", the string becomes "450.0",
                // because String.valueOf of a float keeps the decimal part.
                totalPayable = String.valueOf(Float.parseFloat(totalPayable) - Float.parseFloat(mPaymentDetails.getCoupon_amount()));
            } catch (Exception e) {
                // A missing or non-numeric amount leaves the total as given (0 when empty).
            }
        }
        // The adjusted or original total goes through the same rupee formatting as the other
        // lines.
        mTvTotalPayable.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(totalPayable));
    }

    @Override
    public void onClick(View view) {
        // The OK button is the only view this fragment listens to.
        if (view.getId() == R.id.btn_breakup_ok) {
            if (iPopUpClickListener != null) {
                iPopUpClickListener.onPopupCallBack("", 0, "price_breakup");
            }
            dismiss();
        }
    }

    /**
     * Kept in a plain field, so a recreated dialog has no listener until it is set again.
     */
    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }
}
