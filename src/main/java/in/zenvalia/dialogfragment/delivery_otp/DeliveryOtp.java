/*
 * Dialog that asks for a delivery OTP and checks it against the expected vendor OTP given to
 * newInstance. onViewCreated builds a DeliveryOtpPresenter with a new DeliveryOtpInteractor,
 * creates the progress dialog and wires the finish-ride button. A tap hands the entered and
 * expected OTPs to the presenter, which calls back either setError or onOtpSuccess. On success the
 * entered OTP goes to the optional IPopupView listener and the dialog closes. onStart makes the
 * window wrap its content in width, fill the height, sit centred and have a transparent
 * background.
 */
package in.zenvalia.dialogfragment.delivery_otp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zenvalia.R;
import in.zenvalia.custom_views.OtpTextView;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class DeliveryOtp extends DialogFragment implements View.OnClickListener, DeliveryOtpView{

    private static final String ARG_VENDOR_OTP = "ARG_VENDOR_OTP";
    private View mView;
    private LinearLayout mBtnFinishRide;
    private Context mContext;
    private DeliveryOtpPresenter mPresenter;
    private TransparentProgressDialog mDialog;
    private IPopupView iPopUpClickListener;
    /**
     * Expected OTP read from the arguments in onCreate; it is null when none was supplied, and
     * then no entry can pass the match check.
     */
    private String vendorOtp;
    private OtpTextView mOtpView;

    public DeliveryOtp() {
        // Required empty public constructor
    }

    public static DeliveryOtp newInstance(String vendorOtp) {
        DeliveryOtp fragment = new DeliveryOtp();
        Bundle args = new Bundle();
        args.putString(ARG_VENDOR_OTP, vendorOtp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vendorOtp = getArguments().getString(ARG_VENDOR_OTP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.custom_delivery_otp_popup, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //Get the dialog and set custom height and width or other attributes
        Dialog dialog = getDialog();

        if (dialog.getWindow() == null)
            return;

        //Setting the Layout
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        //Setting transparent background color
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets a back press close the dialog, in which case the listener is never called.
        dialog.setCancelable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();
        // The presenter keeps this fragment as its view and reports back through setError and
        // onOtpSuccess.
        mPresenter = new DeliveryOtpPresenter(this, new DeliveryOtpInteractor());

        // Order matters: the context must exist before initProgressBar uses it, and initViews must
        // run before initListeners attaches to the button it finds.
        initProgressBar();
        initViews(view);
        initListeners();
    }



    private void initViews(View view) {
        mBtnFinishRide = view.findViewById(R.id.btn_finish_ride);
        mOtpView = view.findViewById(R.id.otp_view);
    }


    private void initListeners() {
        mBtnFinishRide.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish_ride:
                checkValidation();
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        if(mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if(mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {
        // When offline, a network error dialog opens first; the toast is shown in either case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String actionTag) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    @Override
    public void onOtpSuccess() {
        if(iPopUpClickListener != null) {
            // Passes the entered OTP, zero and the tag "otp_pop_up"; the dialog is dismissed even
            // when no listener is set.
            iPopUpClickListener.onPopupCallBack(mOtpView.getOTP(), 0, "otp_pop_up");
        }
        dismiss();
    }

    private void checkValidation() {
        if(mPresenter != null) {
            // Validation happens entirely in the presenter against vendorOtp; this path shows no
            // progress and calls no API.
            mPresenter.checkValidations(mOtpView.getOTP(), vendorOtp, mContext);
        }
    }

    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }

}
