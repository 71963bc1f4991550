/*
 * Asks the server for a one-time code when the screen opens, lets the user type the code or fills
 * it in from an incoming SMS, and submits it once GPS is on and location permission is held. The
 * activity only handles views, timers and dialogs. OTPVerificationPresenter checks the input and
 * the connection and drives OTPVerificationInteractor, and the results come back through the
 * OTPVerificationView methods. The generate response kept in mResponse must arrive before
 * verification can run, because its pk goes into the verify request. A 120-second countdown keeps
 * the resend link off until it ends, and a successful verify saves session data and opens the
 * dashboard.
 */
package in.zenvalia.activity.otp_verification;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.broadcast_receivers.SMSReceiver;
import in.zenvalia.custom_views.OtpTextView;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.model.AuthenticationResponse;
import in.zenvalia.model.OtpRequest;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.GpsDetector;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class OTPVerification extends Base implements View.OnClickListener, OTPVerificationView, GpsDetector.GpsStatusDetectorCallBack, SMSReceiver.OTPReceiveListener {

    private OTPVerificationPresenter mPresenter;
    private TransparentProgressDialog mDialog;
    private Context mContext;
    private OtpTextView mOtpView;
    private GpsDetector mGpsStatusDetector;
    private ObjectAnimator mBikeAnimator, mBikeNavigateAnimator;
    /**
     * isValidateClick records that the user asked to verify, so a later GPS-enabled callback knows
     * to carry on with verification.
     */
    private boolean isValidateClick, isUpdate;
    /**
     * Latest generate-OTP response. Its pk is required by checkValidation, and it is null until
     * the first generate call succeeds.
     */
    private AuthenticationResponse mResponse;
    private ImageView mIvBike;
    private TextView mTvOtpText, mTvTimeLeft, mTvResend;
    private CountDownTimer mTimer;
    /**
     * Request passed in by the caller under the "otp_request" extra. It is reused and changed in
     * place by each verify call, and it supplies the email for resend.
     */
    private OtpRequest mOtpRequest;
    /**
     * Fallback number for resend and the number copied onto each generate response, since that
     * response is given this number before it is stored.
     */
    private String mobileNumber = "";
    private Button mBtnContinue;
    private SMSReceiver smsReceiver;
    /**
     * Set after the first SmsRetriever start failure so that a failed start is retried only once.
     * It is never reset.
     */
    private boolean isSmsRetrieverRetried;

    /**
     * Starts the SMS listener before any views are bound, then builds the presenter and GPS
     * detector. The progress dialog and views must exist before getIntentData, because that call
     * shows progress and fills the number label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        startSMSListener();
        mContext = this;
        mPresenter = new OTPVerificationPresenter(this, new OTPVerificationInteractor());
        mGpsStatusDetector = new GpsDetector(this);
        initProgressBar();
        initView();
        initListener();
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mBtnContinue = findViewById(R.id.btn_continue);
        mOtpView = findViewById(R.id.otp_view);
        mTvOtpText = findViewById(R.id.tv_otpText);
        mTvTimeLeft = findViewById(R.id.tv_timeLeft);
        mIvBike = findViewById(R.id.iv_bike);
        mTvResend = findViewById(R.id.tv_resend_otp);

        // The resend label is drawn bold and underlined. It starts disabled until the countdown
        // finishes.
        String html = "<font><b><u>" + getString(R.string.resend_otp) + "</u></b></font>";
        mTvResend.setText(Html.fromHtml(html));

        mTvResend.setEnabled(false);
        mTvResend.setClickable(false);

        // Slides the bike image to x = 50 over one second as an entry animation.
        // navigateToNextScreen later moves it off to x = 1100.
        mBikeAnimator = ObjectAnimator.ofFloat(mIvBike, "x", 50f);
        mBikeAnimator.setDuration(1000);
        mBikeAnimator.start();
    }

    @Override
    protected void initListener() {
        mBtnContinue.setOnClickListener(this);
        mTvResend.setOnClickListener(this);

    }

    @SuppressLint("SetTextI18n")
    private void getIntentData() {

        try {
            // A missing extra or a null request leaves the screen with no timer and no generate
            // call. Any exception here is only printed.
            if (getIntent() != null && getIntent().hasExtra("otp_request")) {
                mOtpRequest = (OtpRequest) getIntent().getExtras().getSerializable("otp_request");

                if (mOtpRequest != null) {
                    mobileNumber = mOtpRequest.getPhone_number();
                    mTvOtpText.setText("+91" + mOtpRequest.getPhone_number());
                    startCountDownTimer();
                    // First generate call. The presenter passes isRegister = true, so
                    // passRegenerateOtpResponse stores the response without restarting the timer
                    // that was just started.
                    mPresenter.callGenerateApi(mOtpRequest.getPhone_number(), mOtpRequest.getEmail(), mContext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountDownTimer() {
        // Counts down 120000 ms in 1000 ms steps. At 119000 ms left the label reads "119" followed
        // by the time_left string.
        mTimer = new CountDownTimer(120000, 1000) {

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {

                mTvTimeLeft.setText(millisUntilFinished / 1000 + " " + getResources().getString(R.string.time_left));

            }

            public void onFinish() {
                // Enables and tints the resend link only after the full two minutes.
                setTextVisibility(true);


            }
        }.start();
    }

    /**
     * Toggles both enabled and clickable state and switches the color between accent (usable) and
     * light grey (waiting).
     */
    private void setTextVisibility(boolean isEnable) {
        mTvResend.setEnabled(isEnable);
        mTvResend.setClickable(isEnable);

        if (isEnable) {
            mTvResend.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            mTvResend.setTextColor(getResources().getColor(R.color.light_grey));
        }
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard on any click except one on an EditText. A failure to hide it is
        // ignored.
        if (!(view instanceof EditText)) {
            try {
                Utils.hideKeyBoard(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (view.getId()) {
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
        // The show and hide guards let the presenter call these repeatedly without stacking or
        // double-dismissing the dialog.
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
    public void setOtpError(String message) {
        // Offline, a network dialog is shown whose button retries checkValidation. The OK alert
        // with the message below is shown in every case, so both dialogs can appear together.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String click) {
                    checkValidation();

                }
            });
        }
        CustomDialogUtil.showOkAlert(mContext, message, R.string.ok, new AlertCallbacks() {
            @Override
            public void onPositive(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

            @Override
            public void onNegative(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    // Verifies the OTP only once GPS is enabled and location permission is granted
    private void callVerifyOtp() {

        // The flag is set before the GPS check, so onGpsSettingStatus can resume verification
        // after the user turns GPS on.
        isValidateClick = true;

        if (!mGpsStatusDetector.isGpsEnabled(this)) {
            mGpsStatusDetector.checkGpsStatus();
        } else {
            // When permission is missing nothing more happens here. Verification resumes from
            // onRequestPermissionsResult.
            if (Utils.checkLocationPermission(mContext)) {
                checkValidation();

            }
        }
    }

    @Override
    public void navigateToNextScreen(OtpResponse response) {
        if (response != null) {
            // The listener attached below has empty bodies, so navigation does not wait for the
            // two-second slide to finish.
            mBikeNavigateAnimator = ObjectAnimator.ofFloat(mIvBike, "x", 1100f);
            mBikeNavigateAnimator.setDuration(2000);
            mBikeNavigateAnimator.start();

            mBikeNavigateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


            MyPreferences preferences = new MyPreferences(mContext);
            ToastManager.setSuccessMessage(mContext, getString(R.string.login_success));
            preferences.setStringPreference("support_number", response.getCustomer_support());
            preferences.setStringPreference("ambulance_number", response.getAmbulance_number());
            preferences.setStringPreference("customer_support_email", response.getCustomer_support_email());
            // User data and the logged-in flag are saved only when user details are present. The
            // token is written only when it is non-empty, so an empty token leaves the value
            // stored by the interactor.
            if (response.getUser_details() != null) {
                preferences.saveUserData(mContext, response.getUser_details());
                preferences.setIsLogin(true);

            }
            if (!TextUtils.isEmpty(response.getToken())) {
                preferences.setStringPreference("token", response.getToken());

            }

            OpenActivityUtil.openDashboardActivity(mContext);
            // finishAffinity clears this task's activities after the dashboard opens, then the
            // countdown is stopped and its label replaced.
            finishAffinity();
            mTimer.cancel();
            mTvTimeLeft.setText(getResources().getString(R.string.time_left1));

        }
    }

    @Override
    public void passRegenerateOtpResponse(AuthenticationResponse response, boolean isRegister) {
        // A resend (isRegister false) restarts the two-minute countdown and greys out the link
        // again. The initial generate only stores the response.
        mResponse = response;
        mResponse.setPhone_number(mobileNumber);
        if (!isRegister) {
            startCountDownTimer();
            setTextVisibility(false);
        }
    }

    @Override
    public void onUpdatePhone() {

    }

    private void checkValidation() {

        // Without a generate response there is no pk to send, so the user sees a generic error
        // instead.
        if (mResponse != null) {
            mPresenter.checkValidations(mOtpView.getOTP(), mResponse.getPk(), mOtpRequest, mContext);
        } else {
            setOtpError(getResources().getString(R.string.something_went_wrong));
        }
    }


    private void regenerateOtp() {

        // Prefers the number stored on the last generate response and falls back to the number
        // from the intent.
        String number = mResponse != null ? mResponse.getPhone_number() : mobileNumber;
        mPresenter.regenerateOtp(number, mOtpRequest.getEmail(), mContext);
    }

    // Location permission request result
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // A location-permission result restarts verification only if the permission is granted and
        // still checks out. Denial shows a toast asking for manual grant.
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
        // Every activity result goes to the GPS detector, which takes the request and result
        // codes. A positive GPS status then arrives at onGpsSettingStatus.
        mGpsStatusDetector.checkOnActivityResult(requestCode, resultCode);

    }


    @Override
    public void onGpsSettingStatus(boolean isCheck) {
        if (isCheck) {
            // Resumes only if the user had pressed verify, so enabling GPS alone does not submit
            // the code.
            if (isValidateClick) {
                if (Utils.checkLocationPermission(mContext)) {
                    checkValidation();

                }
            }
        }
    }

    @Override
    public void onGpsAlertCanceledByUser() {

    }

    @Override
    public void onOTPReceived(String otp) {
        // Keeps the four characters at indexes 4 through 7 of the text the receiver passes, puts
        // them in the OTP view, and submits at once. A shorter string throws here.
        otp = otp.substring(4, 8);
        mOtpView.setOTP(otp);
        callVerifyOtp();
    }

    @Override
    public void onOTPTimeOut() {
        // A timeout or a receive error always restarts listening. Unlike a failed start, these
        // paths are not limited by isSmsRetrieverRetried.
        startSMSListener();
    }

    @Override
    public void onOTPReceivedError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        startSMSListener();
    }

    private void startSMSListener() {
        try {
            // Drops any earlier receiver before registering a fresh one. The
            // IllegalArgumentException thrown for a receiver that is not registered is ignored, so
            // repeated restarts never hold two receivers.
            if (smsReceiver != null) {
                try {
                    unregisterReceiver(smsReceiver);
                } catch (IllegalArgumentException ignored) {
                }
            }
            smsReceiver = new SMSReceiver();
            smsReceiver.setOTPListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            registerReceiver(smsReceiver, intentFilter);
            SmsRetrieverClient mSmsRetrieverClient = SmsRetriever.getClient(this);

            // The success handler does nothing. Codes arrive through the registered receiver for
            // SMS_RETRIEVED_ACTION.
            Task<Void> mTask = mSmsRetrieverClient.startSmsRetriever();
            mTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }
            });
            mTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // One more try; after that the code is typed by hand.
                    if (!isSmsRetrieverRetried) {
                        isSmsRetrieverRetried = true;
                        startSMSListener();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop touching views after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        unregisterReceiver(smsReceiver);
    }

}
