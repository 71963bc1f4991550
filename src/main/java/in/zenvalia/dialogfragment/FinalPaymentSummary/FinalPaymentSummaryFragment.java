/*
 * Shows a dialog with the amount due, the processing fee and the total payable, taken from a
 * PaymentSummeryResponse passed in through the fragment arguments. When the pay button is tapped,
 * it hands that response back to the IPopupView listener with the tag "final_payment_popup" and
 * closes itself. It also acts as the FinalPaymentSummaryView for a presenter. For that role it
 * runs a progress dialog and shows errors, and getExtendTimeLimit forwards a MyRideItem with the
 * tag "extend_time_popup". The lifecycle order matters: onCreate reads the arguments, onStart
 * sizes the window, and onViewCreated builds the presenter, the views, the listeners and the data
 * in that order.
 */
package in.zenvalia.dialogfragment.FinalPaymentSummary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zenvalia.R;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.model.PaymentSummeryResponse;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class FinalPaymentSummaryFragment extends DialogFragment implements View.OnClickListener, FinalPaymentSummaryView {

    /**
     * Bundle key written by newInstance and read back in onCreate; the two must use the same key.
     */
    private static final String ARG_PAYMENT_SUMMARY = "ARG_ORDARG_PAYMENT_SUMMARYER_ID";

    private TextView mTvTotalAmount;
    private TextView mTvProcessingFees;
    private TextView mTvFinalAmount;
    private LinearLayout mBtnPayAmount;
    private Context mContext;
    private View mView;
    private String returnDate;;
    private String extendedTime;
    private TransparentProgressDialog mDialog;
    private FinalPaymentSummaryPresenter mPresenter;
    private IPopupView iPopUpClickListener;
    /**
     * Stays null when the fragment has no arguments; setData then leaves the text views as the
     * layout defines them.
     */
    private PaymentSummeryResponse paymentSummery;
    private String orderId;
    private EditText mEtExtendTime;


    public FinalPaymentSummaryFragment() {
        // Required empty public constructor
    }


    /**
     * The summary is stored as a Serializable in the arguments, so it is restored when the system
     * recreates the fragment.
     */
    public static FinalPaymentSummaryFragment newInstance(PaymentSummeryResponse paymentSummery) {
        FinalPaymentSummaryFragment fragment = new FinalPaymentSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAYMENT_SUMMARY, paymentSummery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paymentSummery = (PaymentSummeryResponse) getArguments().getSerializable(ARG_PAYMENT_SUMMARY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.custom_final_payment_summary_popup, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This local variable hides the progress-dialog field; here it is the fragment's own
        // dialog.
        Dialog mDialog = getDialog();
        if (null == mDialog.getWindow())
            return;
        // The width wraps the content and the height fills the screen. The transparent background
        // lets the layout's own shape show, and the dialog can be closed with back.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initProgressBar, which builds the progress dialog from this context.
        mContext = getActivity();
        mPresenter = new FinalPaymentSummaryPresenter(this, new FinalPaymentSummaryInteractor());
        // initViews must run before initListeners and setData, because both use the view fields it
        // assigns.
        initProgressBar();
        initViews(view);
        initListeners();
        setData();
    }

    private void setData() {

        // If an exception occurs it is printed, and any amount not yet set keeps the layout's
        // text.
        try {
            if (paymentSummery != null) {
                mTvTotalAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentSummery.getAmount_due()));
                mTvProcessingFees.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentSummery.getProcessing_fee()));
                mTvFinalAmount.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(paymentSummery.getTotal_payable()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initViews(View mView) {
        mBtnPayAmount = mView.findViewById(R.id.btn_pay_final_amount);
        mTvTotalAmount = mView.findViewById(R.id.tvTotalAmount);
        mTvProcessingFees = mView.findViewById(R.id.tvProcessingFees);
        mTvFinalAmount = mView.findViewById(R.id.tvFinalAmount);
    }

    private void initListeners() {
        mBtnPayAmount.setOnClickListener(this);
    }

    private void checkValidation() {

    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {

            case R.id.btn_pay_final_amount:
                // The summary goes back unchanged with position 0. The dialog closes even when no
                // listener is set.
                if(iPopUpClickListener != null) iPopUpClickListener.onPopupCallBack(paymentSummery,0,
                        "final_payment_popup");
                this.dismiss();
                break;

        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        // Not cancelable, so the user cannot close it while a request is running.
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        // Guarded so that calls made before initProgressBar do nothing.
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
        // When the device is offline, a network error dialog with an empty button callback is
        // shown; the toast with the message is shown in every case.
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
    public void getExtendTimeLimit(MyRideItem myRideItem) {
        // The presenter calls this on success, passing the extended ride to the listener before
        // the dialog closes.
        if(iPopUpClickListener != null) iPopUpClickListener.onPopupCallBack(myRideItem,0,
                "extend_time_popup");
        this.dismiss();
    }

    /**
     * Must be called before the user taps pay; otherwise the tap only closes the dialog.
     */
    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }
}
