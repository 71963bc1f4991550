/*
 * Shows one battery point's name, address, description and phone number with an auto-scrolling
 * image gallery, and opens map directions to it. onCreate builds the presenter and progress
 * dialog, wires views and listeners, then reads the battery_id extra and asks the presenter for
 * details; the presenter later calls back getBatteryPointDetails or setError. The id kept in
 * batteryId and the model kept in batteryPointDetails are reused by the retry dialog and the
 * direction button. A Timer started in initView advances the gallery every two seconds until
 * onDestroy cancels it.
 */
package in.zenvalia.activity.battery_point_details;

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
import in.zenvalia.model.BatteryPointsModel;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class BatteryPointDetails extends Base implements View.OnClickListener, BatteryPointDetailsView {

    private Context mContext;
    private LinearLayout mLlDots;
    private ViewPager mViewPager;
    private TextView mTvStationName, mTvStationAddress, mTvStationDescription, mTvStationPhoneNumber;
    private ImageView mIvBack;
    private TextView mBtnDirection;
    private TransparentProgressDialog mDialog;
    private BatteryPointDetailsPresenter mPresenter;
    private String batteryId;
    private BatteryPointsModel batteryPointDetails;
    private ImageView[] dots;
    private Timer timer;
    /**
     * Index of the gallery page, shared by the page listener and the auto-scroll runnable;
     * starting at -1 makes the first advance with an adapter land on page 0.
     */
    int page_position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_point_detail);
        mContext = BatteryPointDetails.this;
        // The presenter must exist before getIntentData, since the details call is skipped while
        // mPresenter is null.
        mPresenter = new BatteryPointDetailsPresenter(this, new BatteryPointDetailsInteractor());
        initProgressBar();

        initView();

        initListener();

        //get Intent data.
        getIntentData();

    }


    //get Intent Data
    private void getIntentData() {
        try {
            // Without a battery_id extra no request is made and the screen keeps its layout
            // defaults.
            if (getIntent() != null && getIntent().hasExtra("battery_id")) {
                batteryId = getIntent().getStringExtra("battery_id");
                callBatteryPointDetailsApi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initView() {
        //initialize view;
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvStationName = (TextView) findViewById(R.id.tvStationName);
        mTvStationAddress = (TextView) findViewById(R.id.tvStationAddress);
        mTvStationDescription = (TextView) findViewById(R.id.tvStationDescription);
        mTvStationPhoneNumber = (TextView) findViewById(R.id.tvStationPhoneNumber);
        mBtnDirection = (TextView) findViewById(R.id.btnGetDirection);
        mLlDots = (LinearLayout) findViewById(R.id.ll_dots);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Storing the selected page lets the timer continue from a page the user swiped
                // to.
                page_position = i;
                addBottomDots(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The Handler is created on the main thread here, so posting to it moves each timer tick
        // off the Timer's background thread onto the UI thread, where the ViewPager may be
        // changed.
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                // Wraps from the last page back to 0.
                if (mViewPager.getAdapter() == null
                        || page_position >= mViewPager.getAdapter().getCount() - 1) {
                    page_position = 0;
                } else {
                    page_position = page_position + 1;
                }
                mViewPager.setCurrentItem(page_position, true);
            }
        };

        timer = new Timer();
        // First tick after 100 ms, then one every 2000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 100, 2000);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from posting page changes for a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {

        mIvBack.setOnClickListener(this);
        mBtnDirection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btnGetDirection:
                Location location = SingletonAddress.getInstance().getCurrLocation();
                // Directions need both the device location held by SingletonAddress and a loaded
                // battery point; if either is missing the tap does nothing.
                if (location != null && batteryPointDetails != null) {
                    Utils.openGetDirectionOnMap(mContext, String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()), batteryPointDetails.getLatitude(),
                            batteryPointDetails.getLongitude());
                }

                break;
        }

    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {
        // When offline, a network-error dialog is shown whose button retries the details request
        // with the stored batteryId; the toast below appears whether or not the device is
        // connected.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String whichButton) {
                    callBatteryPointDetailsApi();
                }
            });

        }
        ToastManager.setErrorMessage(mContext, message);


    }


    // calling battery details api
    private void callBatteryPointDetailsApi() {
        if (mPresenter != null)
            mPresenter.callGetBatteryPointDetailsApi(batteryId, mContext);
    }

    @Override
    public void getBatteryPointDetails(BatteryPointsModel batteryPointDetails) {
        if (batteryPointDetails != null) {
            try {
                // Kept for the direction button, which reads its latitude and longitude.
                this.batteryPointDetails = batteryPointDetails;
                mTvStationName.setText(Utils.stringEmptyReplaceWithNA(batteryPointDetails.getName()));
                mTvStationDescription.setText(Utils.stringEmptyReplaceWithNA(batteryPointDetails.getDescription()));
                mTvStationPhoneNumber.setText(Utils.stringEmptyReplaceWithNA(batteryPointDetails.getPhone_number()));
                // Address and city are joined with a comma and space before the empty check.
                String address = Utils.setTextConcatWithString(batteryPointDetails.getAddress(), batteryPointDetails.getCity(),
                        ", ");
                mTvStationAddress.setText(Utils.stringEmptyReplaceWithNA(address));

                // Only a non-empty image list gets an adapter and a dots array; otherwise the
                // gallery has no adapter and dots stays unset.
                if (batteryPointDetails.getImages().size() > 0) {
                    ImageAdapter mImageAdapter = new ImageAdapter(mContext, batteryPointDetails.getImages());
                    mViewPager.setAdapter(mImageAdapter);
                    dots = new ImageView[batteryPointDetails.getImages().size()];
                    addBottomDots(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    //Dots generate to scroll viewPager
    private void addBottomDots(int currentPage) {
        // All dots are rebuilt on each call, so the row matches dots.length, and currentPage must
        // be below that length. With three images and page 1 the row shows inactive, active,
        // inactive, each padded 10 px.
        mLlDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.image_inactive);
            dots[i].setPadding(10, 10, 10, 10);
            mLlDots.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setImageResource(R.drawable.image_active);
        }

    }


}
