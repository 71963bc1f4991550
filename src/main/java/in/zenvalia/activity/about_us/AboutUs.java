/*
 * Shows an about-us screen with a title, body text, logo and the installed app version, loaded
 * through AboutUsPresenter and AboutUsInteractor. onCreate builds the progress dialog and binds
 * the views before starting the request, because the presenter may call showProgress or setError
 * straight away. Data comes back through getAboutUs and errors through setError, which also offers
 * a retry dialog when the device is offline.
 */
package in.zenvalia.activity.about_us;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.AboutUsItem;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

/**
 * This class is created to show information related to AboutUs details
 */
public class AboutUs extends Base implements View.OnClickListener, AboutUsView {
    private Context mContext;
    private AboutUsPresenter mPresenter;
    private TransparentProgressDialog mDialog;
    private TextView mTvDescription,mTvTitle,mTvVersionName;
    private ImageView mIvAppLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        mContext = this;
        mPresenter = new AboutUsPresenter(this, new AboutUsInteractor());

        initProgressBar();
        initView();
        setToolbarData();
        initListener();
        // The same method is the retry action of the offline dialog in setError.
        callGetAboutUsApi();
    }

    @Override
    protected void initView() {
        mTvDescription = findViewById(R.id.tvDescription);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvVersionName = findViewById(R.id.tvVersionName);
        mIvAppLogo = findViewById(R.id.ivAppLogo);
    }

    private void setToolbarData() {
        ImageView backButton = findViewById(R.id.iv_back_press);
        TextView toolbarTitle = findViewById(R.id.tv_header_title);
        backButton.setOnClickListener(this);
        toolbarTitle.setText(getString(R.string.about_us));
    }

    /**
     * Empty because the only clickable view, the back button, gets its listener in setToolbarData.
     */
    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_press:
                finish();
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // Checks isShowing, so a second request while one is pending leaves the visible dialog as
        // it is.
        if (mDialog != null && !mDialog.isShowing()) {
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
    public void setError(String errorMsg) {
        // Offline errors also get a dialog whose button reruns the request. The toast below is
        // shown in every case, online or not.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String popupType) {
                    callGetAboutUsApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, errorMsg);
    }

    private void callGetAboutUsApi() {
        if (mPresenter != null) {
            mPresenter.callGetAboutUsApi(mContext);
        }
    }

    @Override
    public void getAboutUs(AboutUsItem aboutUsItem) {
        // A null item leaves the views unchanged.
        if (aboutUsItem != null) {
            try {
                mTvTitle.setText(Utils.stringEmptyReplaceWithNA(aboutUsItem.getTitle()));
                mTvDescription.setText(Utils.stringEmptyReplaceWithNA(aboutUsItem.getBody()));
                Utils.setGlideImageWithPlaceholder(mContext, aboutUsItem.getIcon(), mIvAppLogo, R.drawable.logo);

                // The version comes from the installed package, not from the api. With versionName
                // 2.1, the text becomes the version string followed by " (2.1)". The catch covers
                // a failed package lookup as well as view errors, and any field after the failing
                // step stays unset.
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionName = pinfo.versionName;
                mTvVersionName.setText(getString(R.string.version) + " ("+versionName+")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
