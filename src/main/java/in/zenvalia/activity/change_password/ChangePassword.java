/*
 * Screen for changing the account password: it reads three text fields, passes them to
 * ChangePasswordPresenter on submit, and serves as the ChangePasswordView the presenter calls
 * back. The presenter validates the input, shows the progress dialog through this activity and
 * calls ChangePasswordInteractor. The outcome comes back here as either setError or
 * changePasswordSuccess. onCreate must build the progress dialog before any submit, because
 * hideProgress uses mDialog without a null check.
 */
package in.zenvalia.activity.change_password;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.model.ChangePasswordResponse;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.Utils;

public class ChangePassword extends Base implements View.OnClickListener, ChangePasswordView {

    private TransparentProgressDialog mDialog;
    private Context mContext;
    private EditText mEtOldPassword, mEtNewPassword, mEtConfirmPassword;
    private Button mBtnSubmit;
    private ChangePasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mContext = this;
        // The presenter gets this activity as its view and a new interactor, and is created before
        // listeners are attached, so a submit tap finds it set.
        mPresenter = new ChangePasswordPresenter(this, new ChangePasswordInteractor());
        initView();
        // Must run before any submit so showProgress and hideProgress have a dialog to work on.
        initProgressBar();
        initListener();
        setToolbarData();
    }


    /**
     * The back arrow reuses this activity's onClick, where the iv_back case closes the screen.
     */
    private void setToolbarData() {
        ImageView mIvBackPress = findViewById(R.id.iv_back);
        mIvBackPress.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mEtOldPassword = findViewById(R.id.et_old_password);
        mEtNewPassword = findViewById(R.id.et_new_password);
        mEtConfirmPassword = findViewById(R.id.et_confirm_password);
        mBtnSubmit = findViewById(R.id.btn_save);

    }

    @Override
    protected void initListener() {
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btn_save:
                if (mPresenter != null) {
                    // Trimming makes a spaces-only entry count as empty in the presenter's checks,
                    // and drops outer spaces from the passwords that are sent.
                    mPresenter.checkValidations(mEtOldPassword.getText().toString().trim(), mEtNewPassword.getText()
                            .toString().trim(), mEtConfirmPassword.getText().toString().trim(), mContext);
                }
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        // Not cancelable, so the user cannot close it while the request runs; only hideProgress
        // dismisses it.
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        // The isShowing guard stops a second show call when progress is already visible.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void setError(String errorMessage) {
        // When offline, the network error dialog opens with a callback that does nothing, and the
        // message alert below is still shown as well.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String buttonName) {
                }
            });
        }

        CustomDialogUtil.showOkAlert(mContext, errorMessage, R.string.ok, new AlertCallbacks() {
            @Override
            public void onPositive(DialogInterface mDialog, int mWhich){
                mDialog.dismiss();
            }

            @Override
            public void onNegative(DialogInterface mDialog, int mWhich){
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void changePasswordSuccess(ChangePasswordResponse mChangePasswordResponse) {

        // Shows the server's detail text; only the positive button closes the screen, while the
        // negative one just dismisses and stays.
        CustomDialogUtil.showOkAlert(mContext, mChangePasswordResponse.getDetail(), R.string.ok, new AlertCallbacks() {
            @Override
            public void onPositive(DialogInterface mDialog, int mWhich){
                mDialog.dismiss();
                finish();
            }

            @Override
            public void onNegative(DialogInterface mDialog, int mWhich){
                mDialog.dismiss();

            }
        });
    }
}
