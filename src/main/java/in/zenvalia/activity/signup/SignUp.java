/*
 * Collects name, e-mail, phone and password for sign-up, prefilling and locking any fields that
 * arrive in a UserDetailRequest from the intent. Save passes the trimmed fields and the agreement
 * flag to SignUpPresenter. The presenter either reports the first failed rule through setError or
 * calls navigateToNextScreen. That method packs the fields into an OtpRequest and opens the OTP
 * screen. The terms text is rendered from HTML and made tappable to open the terms page in a web
 * view. isAgree and mOtpRequest are activity state shared by the click handlers, intent reading
 * and navigation.
 */
package in.zenvalia.activity.signup;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.OtpRequest;
import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.utils.ClickSpan;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class SignUp extends Base implements View.OnClickListener, SignUpView {

    private Context mContext;
    private TransparentProgressDialog mDialog;

    private EditText mEtUserName, mEtUserEmail, mEtUserMobileNo, mEtUserPassword;

    private TextView mTvCbTermsAndCondition;
    private Button mBtnSave;
    private ImageView mIvBack, mIvTermsAndCondition;
    private LinearLayout mEmailContainer, mMobileNoContainer;


    private UserDetailRequest mUserDetailRequest;
    /**
     * Created once per activity. The social id and login type from the intent are stored here
     * before the user types, and the other fields are filled on navigation.
     */
    private OtpRequest mOtpRequest = new OtpRequest();
    /**
     * Starts false, so the user has to tap the tick image once before validation can pass.
     */
    private boolean isAgree = false;

    private SignUpPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // mContext has to be set before initView, which calls mContext.getString while building
        // the terms text.
        mContext = this;
        mPresenter = new SignUpPresenter(this, new SignUpInteractor());
        initView();
        initProgressBar();

        initListener();
        // Runs after initView because it writes into the EditTexts that initView looks up.
        getIntentData();
    }

    private void getIntentData() {
        try {
            // Reads the extra under the key "user_detail_request". If the cast throws, the
            // exception is printed and the fields keep whatever was set so far.
            if (getIntent() != null && getIntent().hasExtra("user_detail_request")) {
                mUserDetailRequest = (UserDetailRequest) getIntent().getExtras().getSerializable("user_detail_request");
                if (mUserDetailRequest != null) {
                    mOtpRequest.setSocial_id(mUserDetailRequest.getSocial_id());
                    mOtpRequest.setLogin_type(String.valueOf(mUserDetailRequest.getLogin_type()));


                    // An e-mail or phone supplied by the intent is shown and locked against
                    // editing, while an empty one leaves the field enabled. The name is prefilled
                    // but stays editable.
                    if (!TextUtils.isEmpty(mUserDetailRequest.getEmail())) {
                        mEtUserEmail.setText(mUserDetailRequest.getEmail());
                        mEtUserEmail.setEnabled(false);
                    } else {
                        mEtUserEmail.setEnabled(true);
                    }

                    if (!TextUtils.isEmpty(mUserDetailRequest.getPhone_number())) {
                        mEtUserMobileNo.setText(mUserDetailRequest.getPhone_number());
                        mEtUserMobileNo.setEnabled(false);
                    } else {
                        mEtUserMobileNo.setEnabled(true);
                    }

                    if (!TextUtils.isEmpty(mUserDetailRequest.getName())) {
                        mEtUserName.setText(mUserDetailRequest.getName());
                    }


                }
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
        mIvBack = findViewById(R.id.iv_back);
        mBtnSave = findViewById(R.id.btn_save);


        mEtUserName = findViewById(R.id.et_user_name);
        mEtUserEmail = findViewById(R.id.et_user_email);
        mEtUserMobileNo = findViewById(R.id.et_user_mobile_no);
        mEtUserPassword = findViewById(R.id.et_user_password);


        mEmailContainer = findViewById(R.id.ll_email_container);
        mMobileNoContainer = findViewById(R.id.ll_mob_no_container);


        mIvTermsAndCondition = findViewById(R.id.img_radio);
        // Wraps the terms label in quotes, bold, underline and a fixed font colour. Html.fromHtml
        // then turns this into styled text placed after the terms message.
        String appName = " <font color='#2996CE'><u>" + "'<b>" + mContext.getString(R.string.terms_and_conditions) + "</b>" + "'</u></font>";
        String unicode = mContext.getString(R.string.terms_and_conditions_msg_alt) + appName;
        mTvCbTermsAndCondition = findViewById(R.id.tv_cb_terms_and_condition);
        mTvCbTermsAndCondition.setText(Html.fromHtml(unicode), TextView.BufferType.SPANNABLE);
        mTvCbTermsAndCondition.setClickable(true);
        // LinkMovementMethod lets clickable spans in this text react to taps. The click handler is
        // attached through Utils.clickify in initListener.
        mTvCbTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        mTvCbTermsAndCondition.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
    }

    private void setRadioClick() {
        // Flips the agreement flag and shows the green tick when agreed or the grey tick when not.
        // Two taps return to the unagreed state.
        isAgree = !isAgree;
        if (isAgree) {
            mIvTermsAndCondition.setImageResource(R.drawable.tick_green_without_shadow);
        } else {
            mIvTermsAndCondition.setImageResource(R.drawable.tick_grey);
        }
    }

    /**
     * used to set listener on View
     */
    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mIvTermsAndCondition.setOnClickListener(this);

        // Tapping the terms label opens the terms page in the web view activity, titled with the
        // label. Failures to open it are printed.
        Utils.clickify(mTvCbTermsAndCondition, mContext.getString(R.string.terms_and_conditions), new ClickSpan.OnClickListener() {
            @Override
            public void onClick() {
                try {
                    OpenActivityUtil.openWebViewActivity(mContext, getString(R.string.terms_and_conditions), "https://admin.backend.example/accounts/terms/");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click from any view other than an EditText hides the keyboard first. A failure there
        // is printed and the click is still handled.
        if (!(v instanceof EditText)) {
            try {
                Utils.hideKeyBoard(SignUp.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (id) {
            case R.id.btn_save:
                checkValidation();
                break;
            case R.id.img_radio:
                setRadioClick();
                break;
            case R.id.iv_back:
                // Back closes this screen without sending anything.
                finish();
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
        if (mDialog != null) mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog != null) mDialog.dismiss();
    }

    @Override
    public void setError(String error) {
        // When offline, a network-error dialog is shown whose button does nothing further. The
        // error toast appears in both cases.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String button) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext, error);
    }

    @Override
    public void navigateToNextScreen() {
        // Reads the trimmed name, e-mail and phone that validation checked; the password is sent as
        // typed, as Login sends it. The phone number has no "+91" prefix here.
        mOtpRequest.setName(mEtUserName.getText().toString().trim());
        mOtpRequest.setEmail(mEtUserEmail.getText().toString().trim());
        mOtpRequest.setPhone_number(mEtUserMobileNo.getText().toString().trim());
        mOtpRequest.setPassword(mEtUserPassword.getText().toString());
        // mOtpRequest also carries the social id and login type copied from the intent, when one
        // was supplied.
        OpenActivityUtil.openOTPActivity(mContext, mOtpRequest);
    }

    private void checkValidation() {
        if (mPresenter != null) {
            // Every field, the password included, is trimmed before validation, so a password of "
            // abc  " is judged as three characters.
            mPresenter.checkValidations(
                    mEtUserName.getText().toString().trim(),
                    mEtUserEmail.getText().toString().trim(),
                    mEtUserMobileNo.getText().toString().trim(),
                    mEtUserPassword.getText().toString().trim(),
                    isAgree,
                    mContext);
        }
    }
}
