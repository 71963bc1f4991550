/*
 * Support screen that collects email, subject and message and hands them to SupportPresenter,
 * which validates them and, through SupportInteractor, sends them; the presenter reports back
 * through the SupportView methods implemented here. onCreate creates the progress dialog before
 * anything can show it, and binds views before attaching listeners and prefilling the email from
 * the stored user. The phone and mail icons read their targets from preference keys and pass them
 * to Utils. A successful send shows a toast and closes the screen.
 */
package in.zenvalia.activity.support;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class Support extends Base implements View.OnClickListener, SupportView {

    private EditText mEtUserEmail;
    private EditText mEtSupportSubject;
    private EditText mEtSupportMessage;
    private ImageView mIvBack, mIvEmail, mIvCall;
    private Button mBtnSend;
    private SupportPresenter mPresenter;
    private Context mContext;
    private TransparentProgressDialog mDialog;
    private MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        mContext = this;
        mPresenter = new SupportPresenter(this, new SupportInteractor());
        myPreferences = new MyPreferences(mContext);
        initProgressBar();
        initView();
        initListener();
        setUserData();
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mEtUserEmail = findViewById(R.id.etUserEmail);
        mEtSupportSubject = findViewById(R.id.etSupportSubject);
        mEtSupportMessage = findViewById(R.id.etSupportMessage);
        mBtnSend = findViewById(R.id.btnSendSupport);
        mIvCall = findViewById(R.id.ivCall);
        mIvEmail = findViewById(R.id.ivMail);
    }

    private void setUserData() {
        // Only the email field is prefilled; with no stored user it stays empty for the user to
        // type.
        UserDetails mDetails = new MyPreferences(mContext).getUserObj(mContext);
        if (mDetails != null) {
            mEtUserEmail.setText(mDetails.getEmail());
        }
    }


    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvCall.setOnClickListener(this);
        mIvEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnSendSupport:
                checkValidation();
                break;
            case R.id.ivCall:
                // The dial target is read from preferences at click time, so a value stored after
                // this screen opened is still used.
                String mSupportNumber = myPreferences.getStringPreference("support_number");
                Utils.openCallDial(mContext, mSupportNumber);
                break;
            case R.id.ivMail:
                String mEmail = myPreferences.getStringPreference("customer_support_email");
                Utils.openMail(mContext, mEmail);
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        // Not cancelable, so back press cannot dismiss it while a request runs; hideProgress is
        // what closes it.
        mDialog.setCancelable(false);
        // Transparent window background so only the dialog's own content shows over the screen.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // The null check covers calls made before initProgressBar has run.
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
        // When offline, also shows the network dialog whose button reruns validation, so a retry
        // resubmits the current field values; the toast with the message appears either way.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String id) {
                    checkValidation();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    private void checkValidation() {
        // Fields are trimmed, so whitespace-only input counts as empty in the presenter's checks.
        if (mPresenter != null)
            mPresenter.checkValidations(mEtUserEmail.getText().toString().trim(),
                    mEtSupportSubject.getText().toString().trim(),
                    mEtSupportMessage.getText().toString().trim(), mContext);
    }

    @Override
    public void getSupportSuccess(Object object) {
        Toast.makeText(mContext, getResources().getString(R.string.sent_success), Toast.LENGTH_SHORT).show();
        finish();
    }
}
