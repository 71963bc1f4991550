/*
 * Screen that confirms a vendor by one-time code for a booking. On start it reads the vendor and
 * booking id from the intent, shows the number, starts a two-minute countdown and asks the
 * presenter to send a code. The code returned by the server is stored and filled into the OTP
 * view. Continue sends the entered code, the stored response's pk and the booking id for
 * verification, and a verified result returns RESULT_OK and closes the screen. Resend stays
 * disabled until the countdown ends, and each resend restarts it.
 */
package in.zenvalia.activity.vendor_otp_verification;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.OtpTextView;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.VendorItem;
import in.zenvalia.model.VendorOtpResponse;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class VendorOtpVerification extends Base implements View.OnClickListener, VendorOtpVerificationView {
    private Context mContext;
    private VendorOtpVerificationPresenter mPresenter;
    private Button mBtnContinue;
    private OtpTextView mOtpView;
    private TextView mTvOtpText , mTvTimeLeft, mTvResend;
    private CountDownTimer mTimer;
    private ImageView mIvBike;
    private boolean isValidateClick, isUpdate;
    /**
     * Last code-generation response; its pk identifies the code on verification, so Continue only
     * reports a generic error while this is null.
     */
    private AuthenticationResponse mResponse;
    private TransparentProgressDialog mDialog;
    /**
     * Vendor number exactly as given in the intent, possibly without the +91 prefix; it stays
     * empty when no vendor object arrives.
     */
    private String mobileNumber = "", mBookingId;
    private VendorItem mVendorObject;
    private ObjectAnimator objectanimator,objectanimator1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_otp_verification);
        mContext = this;
        mPresenter = new VendorOtpVerificationPresenter(this, new VendorOtpVerificationInteractor());
        // The dialog and views must exist before getIntentData runs, since that call shows
        // progress and writes the number into mTvOtpText.
        initProgressBar();
        initView();
        initListener();
        getIntentData();
    }

    @Override
    protected void initView() {
        mBtnContinue = findViewById(R.id.btn_continue);
        mOtpView = findViewById(R.id.otp_view);
        mTvOtpText = findViewById(R.id.tv_otpText);
        mTvTimeLeft=findViewById(R.id.tv_timeLeft);
        mIvBike=findViewById(R.id.iv_bike);
        mTvResend=findViewById(R.id.tv_resend_otp);

        String htmlString = "<font><b><u>" + getString(R.string.resend_otp) + "</u></b></font>";
        mTvResend.setText(Html.fromHtml(htmlString));
        // Resend stays off until the first countdown finishes.
        mTvResend.setEnabled(false);
        mTvResend.setClickable(false);
        // Slides the bike image to x = 50 px over one second as an entry effect.
        objectanimator = ObjectAnimator.ofFloat(mIvBike, "x", 50f);
        objectanimator.setDuration(1000);
        objectanimator.start();
    }

    @Override
    protected void initListener() {
        mBtnContinue.setOnClickListener(this);
        mTvResend.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void getIntentData() {
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("vendor_object")) {
                    mVendorObject = (VendorItem) getIntent().getExtras().getSerializable("vendor_object");
                }
                if (getIntent().hasExtra("booking_id")) {
                    mBookingId = getIntent().getExtras().getString("booking_id");
                }
                // Without a vendor object no timer starts and no code is requested, so mResponse
                // stays null.
                if (mVendorObject != null) {
                    mobileNumber = mVendorObject.getPhone_number();
                    // Prefix the country code only when the number does not already carry it
                    if (!mVendorObject.getPhone_number().startsWith("+91")) {
                        mTvOtpText.setText("+91" + mVendorObject.getPhone_number());
                    } else {
                        mTvOtpText.setText(mVendorObject.getPhone_number());
                    }
                    startCountDownTimer();
                    // The presenter flags this as the initial request (isRegister true), so its
                    // reply does not restart the timer started just above.
                    mPresenter.callGenerateApi(mVendorObject.getPhone_number(), mContext);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountDownTimer() {
        // Runs 120 s with a tick each second; the label shows whole seconds left, e.g. 119999 ms
        // shows as 119.
        mTimer=new CountDownTimer(120000, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                mTvTimeLeft.setText(millisUntilFinished / 1000+" "+getResources().getString(R.string.time_left));
            }

            // When time runs out the resend link becomes active.
            public void onFinish() {
                setTextVisibility(true);
            }
        }.start();
    }

    /**
     * Switches the resend link on or off, coloured accent when active and light grey when not.
     */
    private void setTextVisibility(boolean visibility) {
        mTvResend.setEnabled(visibility);
        mTvResend.setClickable(visibility);
        if (visibility) {
            mTvResend.setTextColor(getResources().getColor(R.color.colorAccent));
        }else {
            mTvResend.setTextColor(getResources().getColor(R.color.light_grey));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Hides the keyboard for taps on anything but a text field; an exception there does not
        // stop the click from being handled.
        if (!(view instanceof EditText)) {
            try {
                Utils.hideKeyBoard(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (id) {
            case R.id.btn_continue:
                callVerifyOtp();
                break;
            case R.id.tv_resend_otp:
                regenerateOtp();
                break;
            default:
                break;
        }
    }

    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setOtpError(String msg) {
        // When offline, a network dialog is shown as well and its button retries verification; the
        // toast below appears either way.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String buttonId) {
                    checkValidation();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, msg);
    }


    @Override
    public void onUpdatePhone() {

    }

    @Override
    public void passRegenerateOtpResponse(AuthenticationResponse response, boolean isRegister) {
        mResponse = response;
        // The phone number is replaced by the vendor's number so that a later resend targets it.
        mResponse.setPhone_number(mobileNumber);
        // The code sent back by the server is filled into the OTP view, so the user can press
        // Continue without typing it.
        mOtpView.setOTP(response.getOtp());
        // Only a resend restarts the countdown and disables the link again; the previous timer has
        // already finished, since the link is clickable only after onFinish.
        if (!isRegister) {
            startCountDownTimer();
            setTextVisibility(false);
        }
    }

    private void callVerifyOtp() {
        isValidateClick = true;
        checkValidation();
    }

    private void checkValidation() {
        if (mResponse != null) {
            // Entered code, pk from the stored response and booking id go to the presenter, which
            // checks length and connectivity before calling the server.
            mPresenter.checkValidations(mOtpView.getOTP(), mResponse.getPk(), mBookingId, mContext);
        } else {
            setOtpError(getResources().getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void navigateToNextScreen(VendorOtpResponse response) {
        // On a verified code the bike slides to x = 1100 px over two seconds, the countdown stops
        // and the screen returns RESULT_OK with an empty intent; otherwise the server's detail
        // text is shown as the error.
        if (response.isOtp_verified()) {
            objectanimator1 = ObjectAnimator.ofFloat(mIvBike, "x", 1100f);
            objectanimator1.setDuration(2000);
            objectanimator1.start();
            objectanimator1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }
                @Override
                public void onAnimationEnd(Animator animator) {

                }
                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mTimer.cancel();
            mTvTimeLeft.setText(getResources().getString(R.string.time_left1));
            setResult(RESULT_OK,new Intent());
            finish();
        } else {
            setOtpError(response.getDetail());
        }
    }

    private void regenerateOtp() {
        // Fall back to the vendor's number when the first OTP request never succeeded
        mPresenter.regenerateOtp(mResponse != null ? mResponse.getPhone_number() : mobileNumber, mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Once location permission is granted, verification is retried; a denial shows a hint
        // toast instead.
        if (requestCode == Utils.RC_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Utils.checkLocationPermission(mContext)) {
                    checkValidation();
                } else {
                    Toast.makeText(mContext, R.string.please_grant_location_permission, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, R.string.please_grant_permission_manually, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer write to views of a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
