/*
 * Shows the signed-in user's profile and reloads it from the server each time the screen resumes.
 * onResume asks ProfilePresenter to fetch, which checks connectivity, shows the progress dialog
 * and has ProfileInteractor call the API. The result comes back through getUserDetails, and errors
 * through setError. The fetched UserDetails is kept so the edit icon can hand it to the
 * edit-profile screen. Until a fetch succeeds, the edit icon does nothing.
 */
package in.zenvalia.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.UserDetails;
import in.zenvalia.model.UserMainResponse;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class Profile extends Base implements View.OnClickListener, ProfileView {

    private ImageView mIvBack, mIvEditPro, mIvEmailVerify, mIvPhoneVerify, mIvKycVerified;
    private TextView mTvProfileTitle, mTvUserName, mTvUserMobileNo, mTvEmailVerify, mTvPhoneVerify, mTvUserEmail, mTvUserDOB, mTvUserGender, mTvKycVerified;
    private CircleImageView mIvUserProfile;
    private Context mContext;
    private TransparentProgressDialog mDialog;
    /**
     * Last successfully fetched details; stays null until a response carrying user_details
     * arrives, and the edit action checks it before opening the editor.
     */
    private UserDetails userDetails;
    private ProfilePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The presenter is built here, but the first fetch only starts in onResume, which runs
        // after onCreate has bound every view the callbacks write to.
        mPresenter = new ProfilePresenter(this, new ProfileInteractor());
        mContext = this;
        initProgressBar();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means returning from the edit screen shows the updated data.
        checkValidation();
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvEditPro = findViewById(R.id.iv_edit_pro);
        // The same red, underlined "verify" markup is applied to both the email and phone verify
        // labels.
        String html = "<font color=#ff0000><u>" + getString(R.string.verify) + "</u></font>";
        mTvEmailVerify = findViewById(R.id.tv_email_verify);
        mTvEmailVerify.setText(Html.fromHtml(html));

        mTvPhoneVerify = findViewById(R.id.tv_phone_verify);
        mTvPhoneVerify.setText(Html.fromHtml(html));
        mIvEmailVerify = findViewById(R.id.iv_email_verify);
        mIvPhoneVerify = findViewById(R.id.iv_phone_verify);

        mTvUserName = findViewById(R.id.tv_name);
        mTvProfileTitle = findViewById(R.id.tv_user_name);
        mTvUserEmail = findViewById(R.id.tv_email);
        mTvUserMobileNo = findViewById(R.id.tv_no);
        mTvUserDOB = findViewById(R.id.tv_dob);
        mTvUserGender = findViewById(R.id.tv_gender);
        mTvKycVerified = findViewById(R.id.tv_kyc_verified);
        mIvKycVerified = findViewById(R.id.iv_kyc_verified);
        mIvUserProfile = findViewById(R.id.iv_user_profile);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvEditPro.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit_pro:
                if (userDetails != null) {
                    OpenActivityUtil.openEditProfileActivity(mContext, userDetails);
                }
                break;
        }
    }

    @Override
    public void initProgressBar() {
        // The dialog is non-cancelable so it can't be dismissed while the request runs, and the
        // transparent window background removes the default dialog frame.
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // The isShowing checks make show and hide idempotent, so a repeated resume or a second
        // callback neither stacks nor re-dismisses the dialog.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String error) {
        // When offline, a network-error dialog is shown whose button retries the fetch through
        // checkValidation; the error toast is shown whether or not the device is connected.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String caseName) {
                    checkValidation();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, error);
    }

    @Override
    public void getUserDetails(UserMainResponse response) {
        // Any exception while binding is printed and swallowed, so fields set before the failure
        // stay on screen.
        try {
            // A null response, or one without user_details, leaves both the screen and userDetails
            // unchanged.
            if (response != null && response.getUser_details() != null) {
                userDetails = response.getUser_details();
                mTvProfileTitle.setText(userDetails.getName());
                mTvUserName.setText(userDetails.getName());
                mTvUserEmail.setText(userDetails.getEmail());
                // Only dob and gender pass through stringEmptyReplaceWithNA; name, email and phone
                // are shown exactly as returned.
                mTvUserDOB.setText(Utils.stringEmptyReplaceWithNA(userDetails.getDob()));
                mTvUserGender.setText(Utils.stringEmptyReplaceWithNA(userDetails.getGender()));
                mTvUserMobileNo.setText(userDetails.getPhone_number());
                // The picture is loaded only when a URL is present; otherwise the image view keeps
                // what it already shows.
                if (!TextUtils.isEmpty(userDetails.getProfile_pic())) {
                    Utils.setGlideProfileImage(mContext, userDetails.getProfile_pic(), mIvUserProfile);
                }
                // The KYC flag chooses text, icon and colour together: green "verified" or red
                // "not verified".
                if (userDetails.isIs_kyc_verified()) {
                    mTvKycVerified.setText(getString(R.string.kyc_verified));
                    mIvKycVerified.setImageResource(R.drawable.kyc_verified);
                    mTvKycVerified.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorGreen, null));
                } else {
                    mTvKycVerified.setText(getString(R.string.kyc_not_verified));
                    mIvKycVerified.setImageResource(R.drawable.kyc_not_verified);
                    mTvKycVerified.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkValidation() {
        // A null presenter makes this a no-op.
        if (mPresenter != null) mPresenter.callProfileApi(mContext);
    }
}
