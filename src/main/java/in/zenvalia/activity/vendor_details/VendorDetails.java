/*
 * Displays a pickup station's name, address, description, phone number and image carousel, and
 * opens map directions from the device's current location. Details passed in the intent are shown
 * at once. When a station id is given, the activity asks VendorDetailsPresenter to fetch the
 * details. The presenter calls back through VendorDetailsView to toggle progress, report errors or
 * deliver fresh AddressDetails that replace what is shown. A Timer posts to a main-thread Handler
 * every two seconds to advance the ViewPager, and onPageSelected keeps page_position in step with
 * user swipes.
 */
package in.zenvalia.activity.vendor_details;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.ImageAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class VendorDetails extends Base implements View.OnClickListener, VendorDetailsView {

    /**
     * Index of the page last shown. Starting at -1 makes the first timer tick move to page 0.
     */
    int page_position = -1;
    /**
     * Sized to the image count in setAddressData. addBottomDots recreates its views on every page
     * change.
     */
    private ImageView[] dots;
    private ImageView mIvBack;
    private TextView mTvStationName;
    private TextView mTvStationAddress;
    private TextView mTvStationDescription;
    private TextView mTvStationPhoneNumber;
    private String vendorId;
    private String stationId;
    private AddressDetails addressDetails;
    private LinearLayout mLlDots;
    private ViewPager mViewPager;
    private TextView mBtnDirection;
    private Context mContext;
    private TransparentProgressDialog mDialog;
    private VendorDetailsPresenter mPresenter;
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_details);

        mContext = this;
        // The presenter and dialog must exist before getIntentData, which may start the fetch and
        // call showProgress. Views are bound before listeners are attached to them.
        mPresenter = new VendorDetailsPresenter(this, new VendorDetailsInteractor());
        initProgressBar();
        initView();
        initListener();
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Cancelling stops further ticks, so the timer thread no longer posts page changes to
            // a finished activity.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void getIntentData() {
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("address_details")) {
                    addressDetails = (AddressDetails) getIntent().getSerializableExtra("address_details");
                    // Intent data is shown immediately and replaced later if the fetch returns
                    // details.
                    setAddressData();
                }
                if (getIntent().hasExtra("station_id")) {
                    stationId = getIntent().getStringExtra("station_id");
                    // The vendor id is optional and stays null when its extra is absent.
                    if (getIntent().hasExtra("vendor_id"))
                        vendorId = getIntent().getStringExtra("vendor_id");
                    callGetPickUpStationDetailsApi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvStationName = (TextView) findViewById(R.id.tvStationName);
        mTvStationAddress = (TextView) findViewById(R.id.tvStationAddress);
        mTvStationDescription = (TextView) findViewById(R.id.tvStationDescription);
        mTvStationPhoneNumber = (TextView) findViewById(R.id.tvStationPhoneNumber);
        mBtnDirection = (TextView) findViewById(R.id.btnGetDirection);

        mLlDots = (LinearLayout) findViewById(R.id.ll_dots);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // onPageSelected syncs page_position when the user swipes, so the auto-advance carries on
        // from the page now visible.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int page_position) {
                VendorDetails.this.page_position = page_position;
                addBottomDots(page_position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Created on the main thread in onCreate, so runnables posted to it touch the ViewPager on
        // the UI thread rather than the timer's thread.
        final Handler handler = new Handler();
        // With three images, page_position steps from -1 to 0, 1, 2 and back to 0. It stays at 0
        // while no adapter is set.
        final Runnable update = new Runnable() {
            public void run() {
                // Wraps after the last page, so the auto-advance cycles through every image.
                if (mViewPager.getAdapter() == null
                        || page_position >= mViewPager.getAdapter().getCount() - 1) {
                    page_position = 0;
                } else {
                    page_position = page_position + 1;
                }
                mViewPager.setCurrentItem(page_position, true);
            }
        };

        mTimer = new Timer();
        // The first tick comes after 100 ms and then every 2000 ms. TimerTask runs on the Timer's
        // background thread, hence the post to the handler.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 100, 2000);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnDirection.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Location mLocation;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnGetDirection:
                mLocation = SingletonAddress.getInstance().getCurrLocation();
                // Directions need both a current location from SingletonAddress and station
                // details. If either is missing, the tap does nothing.
                if (mLocation != null && addressDetails != null) {
                    Utils.openGetDirectionOnMap(mContext, String.valueOf(mLocation.getLatitude()),
                            String.valueOf(mLocation.getLongitude()), addressDetails.getLatitude(),
                            addressDetails.getLongitude());
                }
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
        if (mDialog == null || mDialog.isShowing())
            return;
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String msg) {
        // When offline, the network dialog's button retries the fetch. The error toast is shown in
        // either case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String status) {
                    callGetPickUpStationDetailsApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, msg);
    }

    private void callGetPickUpStationDetailsApi() {
        if (mPresenter != null)
            mPresenter.callGetPickUpStationDetailsApi(stationId, vendorId, mContext);
    }

    @Override
    public void getPickupStationDetails(AddressDetails mAddressDetails) {
        // A null result keeps whatever details are already shown.
        if (mAddressDetails != null) {
            this.addressDetails = mAddressDetails;
            setAddressData();
        }
    }

    private void setAddressData() {
        try {
            if (addressDetails != null) {
                mTvStationName.setText(Utils.stringEmptyReplaceWithNA(addressDetails.getName()));
                mTvStationDescription.setText(Utils.stringEmptyReplaceWithNA(addressDetails.getDescription()));
                mTvStationPhoneNumber.setText(Utils.stringEmptyReplaceWithNA(addressDetails.getPhone_number()));
                // Address and city are joined with ", " before the empty check turns a blank
                // result into the NA placeholder.
                String fullAddress = Utils.setTextConcatWithString(addressDetails.getAddress(),
                        addressDetails.getCity(), ", ");
                mTvStationAddress.setText(Utils.stringEmptyReplaceWithNA(fullAddress));
                // The carousel and dots are set up only when there is at least one image.
                // Otherwise the pager has no adapter and the timer keeps resetting to page 0.
                if (addressDetails.getImages().size() > 0) {
                    ImageAdapter adapter = new ImageAdapter(mContext, addressDetails.getImages());
                    mViewPager.setAdapter(adapter);
                    dots = new ImageView[addressDetails.getImages().size()];
                    addBottomDots(0);
                }
            }
        } catch (Exception e) {
            // Any exception while filling views is printed, and the remaining fields are left as
            // they were.
            e.printStackTrace();
        }
    }

    private void addBottomDots(int page_position) {
        // Recreates every dot on each call and then marks only the given index active. With three
        // images and page 1, the dots read inactive, active, inactive. Expects dots to have been
        // sized by setAddressData and the index to fall within it.
        mLlDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.image_inactive);
            dots[i].setPadding(10, 10, 10, 10);
            mLlDots.addView(dots[i]);
        }
        if (dots.length > 0)
            dots[page_position].setImageResource(R.drawable.image_active);
    }
}
