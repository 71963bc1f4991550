/*
 * Shows a list of coupons and lets the user apply or remove one coupon code, then returns the
 * outcome to the caller through the activity result. On creation it builds the views, reads the
 * launch extras and asks CouponsPresenter for the list. The presenter answers through the
 * CouponsView methods here: progress, errors, list and validity. The fields code and isRemove hold
 * the shared state; isRemove true means a code is shown as applied and the button acts as Remove.
 */
package in.zenvalia.activity.coupons;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.CouponsAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.OnRecyclerItemClick;
import in.zenvalia.model.CouponModel;
import in.zenvalia.model.CouponValidResponse;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class Coupons extends Base implements View.OnClickListener, CouponsView {

    private ImageView mImgBack;
    private Context mContext;
    private CouponsPresenter mPresenter;
    private CardView mCvApply;
    private TextView mTvCode;
    private Button mBtnApply;
    private EditText mEtCoupon;
    private TextView mTvNoResultFound;
    private RecyclerView mRvCouponList;
    private ArrayList<CouponModel> mData = new ArrayList<>();
    private TransparentProgressDialog mDialog;
    /**
     * Coupon code that is currently typed, copied or applied; Remove sets it to an empty string.
     */
    private String code;
    /**
     * Fare sent with the validity request; it stays 0 when the caller passes no base_price extra.
     */
    private float base_price;
    /**
     * True while an applied code is displayed; it decides both what the Apply button does and
     * which result back navigation returns.
     */
    private boolean isRemove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);

        mContext = this;
        mPresenter = new CouponsPresenter(this, new CouponsInteractor());
        initProgressBar();
        initView();
        initListener();
        // Runs after initView because it touches mCvApply, mBtnApply and the other views found
        // there.
        getIntentData();
        mPresenter.callGetCouponListApi(mContext);
    }

    private void getIntentData() {
        // Any 'view' extra, whatever its value, hides the apply card, so the screen only lists
        // coupons.
        if (getIntent().hasExtra("view"))
            mCvApply.setVisibility(View.GONE);
        if (getIntent().hasExtra("base_price"))
            base_price = getIntent().getFloatExtra("base_price", 0);
        // A code already applied by the caller makes the screen start in the Remove state.
        if (getIntent().hasExtra("code_applied"))
            setCouponApplied(true);
    }

    /**
     * Switches the input card to the applied state: a red Remove button, with the code shown as
     * text in place of the edit box. With readCodeFromIntent false it shows the current code
     * field, which was set when Apply was pressed.
     */
    private void setCouponApplied(boolean readCodeFromIntent) {
        mBtnApply.setBackground(getResources().getDrawable(R.drawable.drawable_gradiant_red_with_corner_5dp));
        mBtnApply.setText(getString(R.string.remove));
        if (readCodeFromIntent)
            code = getIntent().getStringExtra("code_applied");
        mEtCoupon.setVisibility(View.GONE);
        mTvCode.setVisibility(View.VISIBLE);
        mTvCode.setText(code);
        this.isRemove = true;
    }

    private void setCouponAdapter() {
        CouponsAdapter adapter = new CouponsAdapter(mContext, mData, new OnRecyclerItemClick() {
            @Override
            public void onClick(View view, int position) {
                // Tapping a coupon only copies its code to the clipboard and stores it in code;
                // nothing is applied until a code is entered and Apply is tapped.
                code = mData.get(position).getCode();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("code", code);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, R.string.code_copied, Toast.LENGTH_SHORT).show();
            }
        });
        mRvCouponList.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        mImgBack = findViewById(R.id.tb_iv_back_btn);
        TextView tvTitle = findViewById(R.id.tb_tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.coupons);
        mCvApply = findViewById(R.id.cv_card);
        mTvCode = findViewById(R.id.tv_code);
        mBtnApply = findViewById(R.id.btn_apply);
        mEtCoupon = findViewById(R.id.et_coupon);
        mTvNoResultFound = findViewById(R.id.tv_no_result_found);
        mRvCouponList = findViewById(R.id.rv_coupons);
        mRvCouponList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tb_iv_back_btn:
                Utils.keepKeyBoardHidden(this);
                Utils.hideKeyBoard(this);

                // With a code applied, the caller gets RESULT_CANCELED and the unchanged launch
                // intent. Otherwise it gets RESULT_OK with a response marked as having no coupon,
                // so it can tell that no coupon is in use.
                if (isRemove) {
                    setResult(RESULT_CANCELED, getIntent());
                    finish();
                } else {
                    CouponValidResponse couponValidResponse = new CouponValidResponse();
                    couponValidResponse.setCoupon(false);
                    Intent intent = getIntent();
                    intent.putExtra("data", couponValidResponse);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.btn_apply:
                // Remove only changes local state: it resets the button and the input and empties
                // code without any API call. The next back press then returns a 'no coupon'
                // result.
                if (isRemove) {
                    isRemove = false;
                    mBtnApply.setBackground(getResources().getDrawable(R.drawable.drawable_gradiant_bg_with_corner_5dp));
                    mBtnApply.setText(R.string.apply);
                    code = "";
                    mEtCoupon.setVisibility(View.VISIBLE);
                    mTvCode.setVisibility(View.GONE);
                } else {
                    // An empty field only shows a toast; text made only of spaces still passes
                    // this check and is sent.
                    if (mEtCoupon.getText().toString().length() == 0)
                        Toast.makeText(mContext, R.string.please_enter_coupon_code, Toast.LENGTH_SHORT).show();

                    else {
                        code = mEtCoupon.getText().toString();
                        mPresenter.callCouponValidApi(mContext, code, base_price);
                    }
                }
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        // Not cancellable, so the user cannot dismiss it while a request runs; only hideProgress
        // closes it.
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
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {
        // When offline, the dialog's button retries the coupon list fetch, whichever request
        // failed; the error toast is shown in every case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String clickedButtonName) {
                    mPresenter.callGetCouponListApi(mContext);
                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    @Override
    public void getCouponList(ArrayList<CouponModel> mData) {
        // The parameter shadows the field. The field is cleared first, so a null or empty response
        // leaves an empty list and shows the no-result text; the adapter is rebuilt on every call.
        this.mData.clear();
        if (mData != null && mData.size() > 0) {
            mTvNoResultFound.setVisibility(View.GONE);
            mRvCouponList.setVisibility(View.VISIBLE);
            this.mData.addAll(mData);
        } else {
            mTvNoResultFound.setVisibility(View.VISIBLE);
            mRvCouponList.setVisibility(View.GONE);
        }
        setCouponAdapter();
    }

    @Override
    public void getCouponValidity(CouponValidResponse mResponse) {
        // A null or invalid response only shows a toast and keeps the screen open. When valid, the
        // response is flagged as a coupon and the typed code is shown as applied. The caller
        // receives it with RESULT_OK only after the user presses the dialog's button.
        if (mResponse != null && mResponse.isIs_coupon_valid()) {
            mResponse.setCoupon(true);
            setCouponApplied(false);
            CustomDialogUtil.commonAlertNavigate(mContext, getResources().getString(R.string.coupon_applied), getResources().getString(R.string.you_saved) + " " + getResources().getString(R.string.ruppe) + mResponse.getDiscount() + " on your booking.", new CustomDialogUtil.getCartCallBack() {
                @Override
                public void onButtonClick(String clickedButtonName, int viewType, int refreshCartCount) {

                    Intent intent = getIntent();
                    intent.putExtra("data", mResponse);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else
            Toast.makeText(mContext, R.string.coupon_not_valid, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Follows the same result rules as the toolbar back button in onClick.
        if (isRemove) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        } else {
            CouponValidResponse couponValidResponse = new CouponValidResponse();
            couponValidResponse.setCoupon(false);
            Intent intent = getIntent();
            intent.putExtra("data", couponValidResponse);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
