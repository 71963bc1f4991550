/*
 * Drives a two-step password-reset dialog: the user enters a mobile number to request an OTP, then
 * enters the OTP to validate it. The isValidMobNo flag selects the step: false means "generate
 * OTP", true means "validate OTP". Button clicks and text edits go through
 * ForgotPasswordPresenter, which validates the input and calls ForgotPasswordInteractor. Results
 * come back through the ForgotPasswordView callbacks. Those callbacks flip the flag, redraw the
 * button, OTP container and resend timer through setSubmitBtnData, or dismiss the dialog.
 */
package in.zenvalia.dialogfragment.forgot_password;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import in.zenvalia.broadcast_receivers.SMSReceiver;
import in.zenvalia.custom_views.OtpTextView;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.model.FPGenerateOtpResponse;
import in.zenvalia.model.ForgotPasswordResponse;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.model.PaymentDetailsRequest;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

/*
 * ForgotPassword is custom dialog popup layout
 */
public class ForgotPassword extends DialogFragment implements View.OnClickListener, ForgotPasswordView {

    //Key
    private static final String ARG_PAYMENT_SUMMARY = "ARG_ORDARG_PAYMENT_SUMMARYER_ID";
    private TextView mTvSubmit;
    /**
     * Step selector shared by the click handler, the text watcher and the success callbacks; it
     * also decides which presenter path runs.
     */
    private boolean isValidMobNo = false;
    private EditText mEtUserMobileNo;
    private OtpTextView mOtpView;
    private TextView mTvTimeLeft;
    private CountDownTimer mTimer;
    private LinearLayout mBtnSubmit, mOtpLayoutContainer, mBtnCancel;
    private TransparentProgressDialog mDialog;
    private Context mContext;
    private View mView;
    private IPopupView iPopUpClickListener;
    /**
     * Holds the generate-OTP result; its pk is sent with the OTP when validating, so validation is
     * skipped while this is null.
     */
    private FPGenerateOtpResponse fpGenerateOtpResponse;
    private SMSReceiver smsReceiver;
    private ForgotPasswordPresenter mPresenter;

    public ForgotPassword() {

    }

    public static ForgotPassword newInstance(PaymentDetailsRequest paymentDetailsRequest) {
        ForgotPassword fragment = new ForgotPassword();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAYMENT_SUMMARY, paymentDetailsRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.custom_forgot_password_popup, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup is done here rather than in onCreateView because the dialog's window is
        // available once the fragment starts.
        Dialog dialog = getDialog();
        if (dialog.getWindow() == null) {
            return;
        }
        // Full-width, content-high, centred, on a transparent background so the inflated layout
        // supplies its own shape.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside touches do not close it; only the cancel
        // button or a success callback dismisses it.
        dialog.setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context must be set before initProgressBar builds the progress dialog, and views
        // must exist before initListeners attaches to them.
        mContext = getActivity();
        mPresenter = new ForgotPasswordPresenter(this, new ForgotPasswordInteractor());
        initProgressBar();
        initViews(view);
        initListeners();
        // Runs last so the initial flag (false) shows the generate label and hides the OTP
        // container.
        setSubmitBtnData();
    }

    //set the data for button
    private void setSubmitBtnData() {
        //change the button text
        if (isValidMobNo) {
            mTvSubmit.setText(getString(R.string.submit));
            mOtpLayoutContainer.setVisibility(View.VISIBLE);
            // A fresh 120-second resend countdown starts each time the validate step is entered.
            startCountDownTimer();
        } else {
            mTvSubmit.setText(getString(R.string.fp_generate_otp));
            mOtpLayoutContainer.setVisibility(View.GONE);
            // Leaving the validate step stops the countdown so it cannot re-enable resend on a
            // hidden layout.
            if (mTimer != null) {
                mTimer.cancel();
            }
        }
    }

    //initialze the view
    private void initViews(View view) {
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mTvSubmit = view.findViewById(R.id.tvSubmit);
        mEtUserMobileNo = view.findViewById(R.id.et_user_mobile_no);
        mOtpView = view.findViewById(R.id.otp_view);
        mTvTimeLeft = view.findViewById(R.id.tv_timeLeft);
        mOtpLayoutContainer = view.findViewById(R.id.ll_otp_container);

        //set the text underline
        String content = "<font><b><u>" + getString(R.string.fp_resend_otp) + "</u></b></font>";
        mTvTimeLeft.setText(Html.fromHtml(content));

        mTvTimeLeft.setEnabled(false);
        mTvTimeLeft.setClickable(false);
    }

    //button click listener
    private void initListeners() {
        mBtnSubmit.setOnClickListener(this);
        mTvTimeLeft.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        //text watcher for the mobile number
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only acts in the validate step, so typing before an OTP is generated never
                // resets anything.
                if (isValidMobNo) {
                    checkValidation(s);
                }
            }
        };
        //add the watcher to edit text
        mEtUserMobileNo.addTextChangedListener(watcher);
    }

    //reset to otp generation when the mobile number is edited
    private void checkValidation(Editable editable) {
        try {
            // The identity check confirms the change came from the mobile number field; editing
            // the number drops back to the generate step, hiding the OTP entry and cancelling the
            // timer.
            if (editable == mEtUserMobileNo.getEditableText()) {
                isValidMobNo = false;
                setSubmitBtnData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * click listener for view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                checkValidation();
                break;

            case R.id.btn_cancel:
                if (mTimer != null) {
                    mTimer.cancel();
                }
                dismiss();
                break;

            case R.id.tv_timeLeft:
                // Clearing the flag makes the presenter take the generate path with an empty OTP
                // and pk, so the OTP is requested again for the current number.
                isValidMobNo = false;
                if (mPresenter != null) {
                    mPresenter.checkValidations(mEtUserMobileNo.getText().toString().trim(), "", "", isValidMobNo, mContext);
                }
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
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
        if (!Utils.isConnected(mContext))
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String str) {

                }
            });
        ToastManager.setErrorMessage(mContext, message);
    }

    @Override
    public void fpGenerateOtpSuccess(FPGenerateOtpResponse response) {
        try {
            fpGenerateOtpResponse = response;
            // Switching to the validate step; the old timer is cancelled before setSubmitBtnData
            // starts a new one, and the resend label is greyed and disabled.
            isValidMobNo = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
            setTextVisibility(false);
            setSubmitBtnData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fpValidateOtpSuccess(OtpResponse response) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The success toast appears only for status 200, but the dialog is dismissed whatever the
        // status.
        if (response.getStatus() == 200) {
            ToastManager.setSuccessMessage(mContext, getString(R.string.fp_success_msg));
        }
        dismiss();
    }

    @Override
    public void forgotPasswordSuccess(ForgotPasswordResponse response) {
        if (iPopUpClickListener != null)
            iPopUpClickListener.onPopupCallBack("", 0, "forgot_password_");
        ToastManager.setErrorMessage(mContext, response.getDetail());
        dismiss();
    }

    private void checkValidation() {
        if (isValidMobNo) {
            // Validation needs a prior generate response for its pk; without one the click does
            // nothing.
            if (mPresenter != null && fpGenerateOtpResponse != null) {
                mPresenter.checkValidations(mEtUserMobileNo.getText().toString().trim(), mOtpView.getOTP(), fpGenerateOtpResponse.getPk(), isValidMobNo, mContext);
            }
        } else {
            if (mPresenter != null) {
                mPresenter.checkValidations(mEtUserMobileNo.getText().toString().trim(), "", "", isValidMobNo, mContext);
            }
        }
    }

    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }

    //timer to show the time for resend otp
    private void startCountDownTimer() {
        // Counts down 120000 ms, ticking every 1000 ms. Integer division gives whole seconds, for
        // example 119500 ms shows 119.
        mTimer = new CountDownTimer(120000, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                mTvTimeLeft.setText(getString(R.string.fp_resend_otp) + "(" + millisUntilFinished / 1000 + " " + getResources().getString(R.string.time_left) + ")");

            }

            public void onFinish() {
                // On expiry the label is re-enabled, accent-coloured and reset to the plain resend
                // text, so it becomes clickable.
                setTextVisibility(true);
            }
        }.start();
    }

    //set the visibilty for resend otp button in case of time is expired or begins
    private void setTextVisibility(boolean isVisible) {
        mTvTimeLeft.setEnabled(isVisible);
        mTvTimeLeft.setClickable(isVisible);
        if (isVisible) {
            mTvTimeLeft.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvTimeLeft.setText(getString(R.string.fp_resend_otp));
        } else {
            mTvTimeLeft.setTextColor(getResources().getColor(R.color.light_grey));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from touching destroyed views or calling getResources after
        // the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
