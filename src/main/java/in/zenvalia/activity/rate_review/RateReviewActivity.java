/*
 * Collects two star ratings plus optional text feedback for the booking passed as the "booking_id"
 * extra, and submits them through RateReviewPresenter. Each rating bar starts at one star, and its
 * label follows the selected count. Submitting checks connectivity, shows progress and sends the
 * ratings through RateReviewInteractor. Skip, back and a successful submit all start Home and call
 * finishAffinity, which finishes this activity and those below it in the task.
 */
package in.zenvalia.activity.rate_review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.home.Home;
import in.zenvalia.custom_view.CustomRatingBar;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class RateReviewActivity extends Base implements View.OnClickListener, RateReviewView {

    private CustomRatingBar mRbBookingExperience, mRbDeliveryService;
    private EditText mEtFeedback;
    private TextView mTvBookingExperience, mTvDeliveryService;
    private Button mBtnSubmit, mBtnSkip;
    private Context mContext;
    /**
     * Stays null when the extra is absent, and is then passed to the presenter as null.
     */
    private String bookingId;
    private TransparentProgressDialog mDialog;
    private RateReviewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_review);
        mContext = this;
        mPresenter = new RateReviewPresenter(this, new RateReviewInteractor());
        initProgressBar();
        setToolbarData();
        initView();
        initListener();
        // Runs after the views are bound but before any click can happen, so bookingId is set
        // before submit reads it.
        getIntentData();
    }

    private void getIntentData(){
        try {
            if (getIntent() != null && getIntent().hasExtra("booking_id")){
                bookingId = getIntent().getStringExtra("booking_id");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setToolbarData(){
        ImageView imgBackBtn = findViewById(R.id.iv_back_press);
        imgBackBtn.setOnClickListener(this);
        TextView tvHeaderTitle = findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText(getString(R.string.rate_and_review));
    }

    @Override
    protected void initView() {
        mRbBookingExperience = findViewById(R.id.rbBookingExperience);
        mTvBookingExperience = findViewById(R.id.tvBookingExperience);
        mRbDeliveryService = findViewById(R.id.rbDeliveryService);
        mTvDeliveryService = findViewById(R.id.tvDeliveryService);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSkip = findViewById(R.id.btn_skip);
        mEtFeedback = findViewById(R.id.et_feedback);
        // Both bars start at one star, and the labels are set by hand here because the star-change
        // listeners are attached only later, in initListener.
        mRbBookingExperience.setStarPosition(1);
        mRbDeliveryService.setStarPosition(1);
        setBookingExperienceStar(1);
        setDeliveryServiceStar(1);
    }

    @Override
    protected void initListener() {
        mBtnSubmit.setOnClickListener(this);
        mBtnSkip.setOnClickListener(this);
        mRbBookingExperience.setOnStarChangeListener(new CustomRatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(int stars) {
                setBookingExperienceStar(stars);
            }
        });
        mRbDeliveryService.setOnStarChangeListener(new CustomRatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(int stars) {
                setDeliveryServiceStar(stars);
            }
        });
    }

    /**
     * Maps a star count to its label, for example 3 gives average_with_bracket; values outside 1
     * to 5 leave the label unchanged.
     */
    private void setBookingExperienceStar(int stars){
        switch (stars){
            case 1:
                mTvBookingExperience.setText(getString(R.string.bad_with_bracket));
                break;
            case 2:
                mTvBookingExperience.setText(getString(R.string.poor_with_bracket));
                break;
            case 3:
                mTvBookingExperience.setText(getString(R.string.average_with_bracket));
                break;
            case 4:
                mTvBookingExperience.setText(getString(R.string.good_with_bracket));
                break;
            case 5:
                mTvBookingExperience.setText(getString(R.string.very_good_with_bracket));
                break;
        }
    }

    /**
     * Same 1-to-5 mapping as setBookingExperienceStar, applied to the delivery-service label.
     */
    private void setDeliveryServiceStar(int stars){
        switch (stars){
            case 1:
                mTvDeliveryService.setText(getString(R.string.bad_with_bracket));
                break;
            case 2:
                mTvDeliveryService.setText(getString(R.string.poor_with_bracket));
                break;
            case 3:
                mTvDeliveryService.setText(getString(R.string.average_with_bracket));
                break;
            case 4:
                mTvDeliveryService.setText(getString(R.string.good_with_bracket));
                break;
            case 5:
                mTvDeliveryService.setText(getString(R.string.very_good_with_bracket));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on any click that isn't on an EditText; failures are printed and
        // ignored so the click is still handled.
        if(!(view instanceof EditText)){
            try {
                // Hide keyboard
                Utils.hideKeyBoard(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (view.getId()){
            case R.id.btn_submit:
                checkValidation();
                break;
            // Skip and back behave the same: they go to Home without submitting anything.
            case R.id.btn_skip:
                startActivity(new Intent(mContext, Home.class));
                finishAffinity();
                break;
            case R.id.iv_back_press:
                startActivity(new Intent(mContext, Home.class));
                finishAffinity();
                break;
            default:
                break;
        }
    }

    private void checkValidation(){
        if (mPresenter != null){
            // Sends the two selected star counts and the trimmed feedback text; nothing is checked
            // here or in the presenter except connectivity, so empty feedback goes out as an empty
            // string.
            mPresenter.checkValidations(bookingId, mRbBookingExperience.getSelectedStar(),
                    mRbDeliveryService.getSelectedStar(), mEtFeedback.getText().toString().trim(), mContext);
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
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
        // When offline, a network-error dialog is shown next to the toast; its button callback
        // takes no further action, so the user retries by pressing submit again.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String caseName) {}
            });
        }
        ToastManager.setErrorMessage(mContext, error);
    }

    @Override
    public void onFeedbackSuccess(Object responseObj) {
        // responseObj is not read, so any successful response ends the flow and clears the stack
        // back to Home.
        ToastManager.setSuccessMessage(mContext, getString(R.string.feedback_success));
        startActivity(new Intent(mContext, Home.class));
        finishAffinity();
    }
}
