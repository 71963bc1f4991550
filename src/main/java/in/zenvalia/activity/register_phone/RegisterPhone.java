/*
 * Runs the phone-number step of registration: the activity reads the typed number and asks
 * RegisterPhonePresenter to validate it. The presenter then has RegisterPhoneInteractor ask the
 * server whether the number is already registered. Results return through the RegisterPhoneView
 * methods. They show errors as toasts or, for a free number, store it in the UserDetailRequest
 * from the intent and open the OTP screen. A bike image slides in on every resume and slides off
 * once the number is accepted. The progress dialog is built in onCreate before any click can
 * trigger validation, because showProgress and hideProgress use it without a null check.
 */
package in.zenvalia.activity.register_phone;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.MobileNoExistResponse;
import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class RegisterPhone extends Base implements View.OnClickListener, RegisterPhoneView {
    /**
     * Set to this activity in onCreate, then handed to the presenter, toasts and dialogs as their
     * Context.
     */
    private Context mContext;
    private TransparentProgressDialog mDialog;


    private ImageView mIvBike;


    private Button mBtnContinue;
    private EditText mEtMobileNumber;


    private RegisterPhonePresenter mPresenter;

    private ObjectAnimator bikeAnimator, bikeMoveAnimator;


    /**
     * Holds the registration details passed in from the previous screen. It stays null when the
     * intent lacks the extra, and then an accepted number does not open the OTP screen.
     */
    private UserDetailRequest mUserDetailRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        mContext = this;
        mPresenter = new RegisterPhonePresenter(this, new RegisterPhoneInteractor());
        // The presenter and the dialog both exist before initListener lets a click reach
        // checkValidation.
        initProgressBar();
        initView();
        initListener();
        getIntentData();
    }

    private void getIntentData() {
        try {
            // Reads the extra under the key "user_details_request". A missing extra or a failed
            // cast leaves mUserDetailRequest null, and the exception is only printed.
            if (getIntent() != null && getIntent().hasExtra("user_details_request")) {
                mUserDetailRequest = (UserDetailRequest) getIntent().getSerializableExtra("user_details_request");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used for binding id's
     */
    @Override
    protected void initView() {
        mBtnContinue = findViewById(R.id.btn_continue);
        mIvBike = findViewById(R.id.iv_bike);
        mEtMobileNumber = findViewById(R.id.etMobileNumber);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Animates the bike's x position to 50 over one second on every resume, so coming back to
        // this screen brings the bike back from wherever bikeMoveAnimator left it.
        bikeAnimator = ObjectAnimator.ofFloat(mIvBike, "x", 50);
        bikeAnimator.setDuration(1000);
        bikeAnimator.start();
    }

    /**
     * used to set listener on View
     */
    @Override
    protected void initListener() {
        mBtnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click from any view other than an EditText first hides the soft keyboard. A failure
        // there is printed and the click is still handled.
        if (!(v instanceof EditText)) {
            try {
                Utils.hideKeyBoard(RegisterPhone.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (id) {
            case R.id.btn_continue:
                checkValidation();
                break;

        }

    }


    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        if (!mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void setMobileError(String message) {
        // When offline, a network-error dialog is shown, and its button reruns validation with the
        // current text. The toast below appears either way.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String button) {
                    checkValidation();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    @Override
    public void mobileNumberIsExist(MobileNoExistResponse mobileNoExistResponse) {
        // A number already on record only shows a toast and leaves the user on this screen.
        if (mobileNoExistResponse.isIs_phone_number_exists()) {
            ToastManager.setErrorMessage(mContext, getString(R.string.mobile_no_exist));
        } else {
            if (mUserDetailRequest != null) {
                // The trimmed text is stored, while validation measured the untrimmed text. For
                // example " 12345678 " is ten characters, so it passes the nine-character check,
                // but "12345678" is stored.
                mUserDetailRequest.setPhone_number(mEtMobileNumber.getText().toString().trim());
                OpenActivityUtil.openOTPActivity(mContext, mUserDetailRequest);
            }
            // Slides the bike to x = 1100 over two seconds. This runs whether or not the OTP
            // screen was opened.
            bikeMoveAnimator = ObjectAnimator.ofFloat(mIvBike, "x", 1100);
            bikeMoveAnimator.setDuration(2000);
            bikeMoveAnimator.start();

            bikeMoveAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {


                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

        }
    }

    private void checkValidation() {
        if (mPresenter != null) {
            // Passes the raw, untrimmed text, and the presenter applies its length rule to that.
            mPresenter.checkValidations(mEtMobileNumber.getText().toString(), mContext);
        }
    }

}
