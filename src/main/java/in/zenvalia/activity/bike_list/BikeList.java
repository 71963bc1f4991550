/*
 * Shows the bikes offered at one station for a chosen pickup time, and lets the user switch
 * between the two licence tabs, sort, filter by maker and start a booking. Every reload goes
 * through callBikeListApi, which passes vendorId, the tab name, mSelectedDate and mSortType to the
 * presenter. The result comes back in getBikeList, which preselects each bike's cheapest slab,
 * puts available bikes first and rebuilds the adapter. A book tap stores the row in
 * bookSelectedPos and asks the presenter for a KYC check. Its answer in getKycVerification either
 * opens the booking summary or shows an error, and setError offers a retry through the same reload
 * call when the device is offline.
 */
package in.zenvalia.activity.bike_list;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.login.Login;
import in.zenvalia.activity.main_filter.MainFilterActivity;
import in.zenvalia.adapter.BikeListAdapter;
import in.zenvalia.adapter.SortTypeAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.bike_tutorial_screen.BikeTutorialFragment;
import in.zenvalia.fragment.SublimePickerFragment;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.interfaces.IBikeListView;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.interfaces.OnRecyclerSpinnerClick;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.BrandFilters;
import in.zenvalia.model.BrandMainFilters;
import in.zenvalia.model.IsKycVerified;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.model.SortModel;
import in.zenvalia.model.StationModel;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Acts as the screen, the click handler for its own views and the view interface the presenter and
 * the bike list adapter call back into. Most state lives in fields shared between the click
 * handlers and the asynchronous presenter callbacks.
 */
public class BikeList extends Base implements View.OnClickListener, BikeListView, IBikeListView {

    /**
     * The two tab names are also sent to the API as the vehicle type, and getKycVerification
     * compares a bike's vehicle type against the first one while ignoring case.
     */
    private static final String TAB_WITH_LICENCE = "With Licence";
    private static final String TAB_WITHOUT_LICENCE = "Without Licence";

    private Context mContext;
    private TextView tvWithLicense, tvWithoutLicense;
    private ImageView ivBackPress;
    private LinearLayout mPickDateAndTime;
    /**
     * Always holds one of the two tab constants. setSelectedTabData switches on it, and any other
     * value would leave both tabs styled as they were.
     */
    private String mTabType = TAB_WITH_LICENCE;
    private BikeListPresenter mPresenter;
    private String vendorId, latitude, longitude, vendorTitle;
    private StationModel stationModel;
    private TextView mTvDateAndTime, mTvNoDataFound, mTvToolbarTitle;
    private RecyclerView mRvBikeList;
    /**
     * The one list the adapter shows and every click position indexes into. It is cleared and
     * refilled in place, never replaced.
     */
    private ArrayList<BikeMainResponse> mBikeList = new ArrayList<>();
    private TransparentProgressDialog mDialog;
    private BikeListAdapter mBikeListAdapter;
    /**
     * Pickup time sent to the API, in "yyyy-MM-dd HH:mm:ss" 24-hour form. The on-screen label uses
     * the "MMM d,yyyy hh:mm a" form of the same instant.
     */
    private String mSelectedDate;
    /**
     * The row action of the last booking attempt, which getKycVerification reads. Under
     * "choose_custom_mode" the preselected slab is cleared before the summary opens.
     */
    private String selectedSlabType = "choose_custom_mode";
    /**
     * The row the pending KYC request belongs to. It must be set before callGetKycVerificationApi,
     * because the callback carries no position of its own.
     */
    private int bookSelectedPos;
    private MyPreferences myPreferences;
    private SortTypeAdapter mSortTypeAdapter;
    /**
     * The earliest pickup allowed, in minutes after now. It is used for the initial time and for
     * the picker's lower bound.
     */
    private final int BUFFER_TIME = 20;

    private Dialog mWinDialog;
    private ImageView mBtnSort, mBtnFilter;
    /**
     * Must match the type of one entry in getSortTypeList. The default matches the entry that list
     * marks as selected.
     */
    private String mSortType = "SORT_TYPE_PRICE_L_TO_H";
    private ArrayList<SortModel> mSortList = new ArrayList<>();
    private FrameLayout mIvBikeHelpScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order for a reason. Views exist before listeners attach,
        // mSelectedDate is set before getIntentData triggers the first API call, and the progress
        // dialog exists before any show or hide.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_list);
        mContext = BikeList.this;
        mPresenter = new BikeListPresenter(this, new BikeListInteractor());
        myPreferences = new MyPreferences(BikeList.this);
        initProgressBar();
        initView();
        initListener();
        setCurrentDateTime();
        mTabType = TAB_WITH_LICENCE;
        setSelectedTabData();
        getIntentData();
        // Runs last, so the date picker it opens appears over a list already being loaded for the
        // default time.
        openTutorialPopUp();
    }

    private void openTutorialPopUp() {
        // The flag is set to true before the tutorial shows. If the user leaves mid-tutorial, it
        // still will not auto-show on the next visit.
        MyPreferences pref = new MyPreferences(mContext);
        boolean isTutorialShow = pref.getIsBikeTutorial();
        if (!isTutorialShow) {
            pref.setIsBikeTutorial(true);
            BikeTutorialFragment mBikeTutorialFragment = new BikeTutorialFragment();
            mBikeTutorialFragment.show(getSupportFragmentManager(), BikeList.class.getName());
            // On the first visit the date picker opens from this popup callback. On later visits
            // it opens straight away.
            mBikeTutorialFragment.setIPopUpClickListener(new IPopupView() {
                @Override
                public void onPopupCallBack(Object object, int position, String action) {
                    showDateTimePicker();
                }
            });
        } else {
            showDateTimePicker();
        }
    }

    private void getIntentData() {
        try {
            if (getIntent() != null) {
                // Without the extra, vendorId, latitude, longitude and stationModel stay null, yet
                // the list is still requested below.
                if (getIntent().hasExtra("station_model")) {
                    stationModel = (StationModel) getIntent().getSerializableExtra("station_model");
                    if (stationModel != null) {
                        vendorId = stationModel.getVendor();
                        latitude = stationModel.getLatitude();
                        longitude = stationModel.getLongitude();
                        vendorTitle = stationModel.getName();
                        mTvToolbarTitle.setText(vendorTitle);
                    }
                }
                // This call runs whenever an intent is present, whether or not a station was found
                // in it.
                callBikeListApi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initView() {
        tvWithLicense = findViewById(R.id.tv_with_license);
        tvWithoutLicense = findViewById(R.id.tv_without_license);
        ivBackPress = findViewById(R.id.iv_back_press);
        mPickDateAndTime = findViewById(R.id.lnr_pickup_date);
        mTvDateAndTime = findViewById(R.id.tv_date_time);

        mRvBikeList = findViewById(R.id.rv_bike_list);
        // A vertical list with normal (non-reversed) order.
        mRvBikeList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mTvNoDataFound = findViewById(R.id.tvNoDataFound);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        mBtnSort = findViewById(R.id.iv_sort);
        mBtnFilter = findViewById(R.id.iv_filter);
        mIvBikeHelpScreen = findViewById(R.id.ivBikeHelpScreen);
        // Clearing first keeps the list at exactly four entries if initView is called again.
        mSortList.clear();
        mSortList.addAll(getSortTypeList());
    }

    @Override
    protected void initListener() {
        tvWithLicense.setOnClickListener(this);
        tvWithoutLicense.setOnClickListener(this);
        ivBackPress.setOnClickListener(this);
        mPickDateAndTime.setOnClickListener(this);
        mBtnSort.setOnClickListener(this);
        mBtnFilter.setOnClickListener(this);
        // Each view here is routed to the single onClick below by its id.
        mIvBikeHelpScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_press:
                finish();
                break;
            case R.id.iv_sort:
                showSortDialog();
                break;
            // Both tab cases restyle the tabs before reloading, so the highlight changes at once
            // while the request is still running.
            case R.id.tv_with_license:
                mTabType = TAB_WITH_LICENCE;
                setSelectedTabData();
                callBikeListApi();
                break;
            case R.id.tv_without_license:
                mTabType = TAB_WITHOUT_LICENCE;
                setSelectedTabData();
                callBikeListApi();
                break;
            case R.id.lnr_pickup_date:
                showDateTimePicker();
                break;
            // Opens the tutorial again from the help button. No IPopupView listener is set here,
            // so unlike the first-visit path it does not lead to showDateTimePicker.
            case R.id.ivBikeHelpScreen:
                BikeTutorialFragment mBikeTutorialFragment = new BikeTutorialFragment();
                mBikeTutorialFragment.show(getSupportFragmentManager(), BikeList.class.getName());
                break;
            case R.id.iv_filter:
                openFilters();
                break;
        }
    }

    /**
     * Opens the filters. The brand category lists the makers of the bikes shown, those chosen
     * before still ticked; the choices stay in SingletonAddress (mFilterData, and mFilterMap on
     * Continue) and onActivityResult reloads the list with them.
     */
    private void openFilters() {
        // The first time, a single brand category of type "manufacturer" is created. get(0) below
        // relies on that brand category being first in the stored list.
        if (SingletonAddress.getInstance().getmFilterData() == null) {
            BrandMainFilters brand = new BrandMainFilters();
            brand.setLabel(getString(R.string.filter_brand));
            brand.setFilter_type("manufacturer");
            ArrayList<BrandMainFilters> filterData = new ArrayList<>();
            filterData.add(brand);
            SingletonAddress.getInstance().setmFilterData(filterData);
        }
        BrandMainFilters brand = SingletonAddress.getInstance().getmFilterData().get(0);
        // The labels ticked before are collected before the maker list is rebuilt, so their ticks
        // carry over. Makers no longer in mBikeList are dropped.
        ArrayList<String> chosen = new ArrayList<>();
        for (BrandFilters maker : brand.getFilters()) {
            if (maker.isSelected()) {
                chosen.add(maker.getLabel());
            }
        }
        ArrayList<BrandFilters> makers = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        // Builds one entry per distinct maker, in list order. For example, bikes from makers A, B,
        // A, with A ticked before, give [A ticked, B unticked].
        for (BikeMainResponse bike : mBikeList) {
            if (!labels.contains(bike.getGeneral().getManufacturer())) {
                labels.add(bike.getGeneral().getManufacturer());
                BrandFilters maker = new BrandFilters();
                maker.setLabel(bike.getGeneral().getManufacturer());
                maker.setSelected(chosen.contains(maker.getLabel()));
                makers.add(maker);
            }
        }
        brand.setFilters(makers);
        // Request code 1006 must match the check in onActivityResult, or the return from the
        // filters will not reload.
        startActivityForResult(new Intent(mContext, MainFilterActivity.class), 1006);
    }

    /** RESULT_OK from the filters (chosen, or cleared) reloads the list with the stored filters. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the current list as it is.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            callBikeListApi();
        }
    }

    private void setSelectedTabData() {
        // The selected tab gets the gradient background with white text and the other gets the
        // white background with light text. The two cases mirror each other.
        switch (mTabType) {
            case TAB_WITH_LICENCE:
                tvWithLicense.setBackgroundResource(R.drawable.drawable_gradiant_bg_with_corner_25dp);
                tvWithLicense.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvWithoutLicense.setBackgroundResource(R.drawable.drawable_white_bg_with_corner_25dp);
                tvWithoutLicense.setTextColor(ContextCompat.getColor(mContext, R.color.textLight));
                break;
            case TAB_WITHOUT_LICENCE:
                tvWithoutLicense.setBackgroundResource(R.drawable.drawable_gradiant_bg_with_corner_25dp);
                tvWithoutLicense.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvWithLicense.setBackgroundResource(R.drawable.drawable_white_bg_with_corner_25dp);
                tvWithLicense.setTextColor(ContextCompat.getColor(mContext, R.color.textLight));
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(BikeList.this);
        // Not cancelable, so the user cannot dismiss the spinner while a request is running.
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // The isShowing check avoids calling show again on a dialog already visible when requests
        // overlap.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Relies on initProgressBar having created mDialog in onCreate.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String message) {
        // When offline, a network dialog appears whose button reruns callBikeListApi. The toast
        // below is shown whether online or not, and validation messages passed in here also bring
        // up this dialog when offline.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String view) {
                    callBikeListApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    private void callBikeListApi() {
        // The null check makes calls from callbacks that arrive before onCreate finishes do
        // nothing instead of crashing.
        if (mPresenter != null) {
            mPresenter.callGetBikeListApi(vendorId, mTabType, mSelectedDate, mSortType, mContext);
        }
    }

    @Override
    public void getBikeList(ArrayList<BikeMainResponse> bikeList) {
        try {
            // A null or empty result takes the else branch, which hides the list and shows the
            // no-data text.
            if (bikeList != null && bikeList.size() > 0) {
                mRvBikeList.setVisibility(View.VISIBLE);
                mTvNoDataFound.setVisibility(View.GONE);
                mRvBikeList.getRecycledViewPool();
                // The incoming bikes are copied into the shared list rather than replacing it, so
                // references held elsewhere stay valid.
                mBikeList.clear();
                for (int i = 0; i < bikeList.size(); i++) {
                    // Each bike starts with its cheapest payment slab preselected, the one
                    // BikeRateAdapter highlights first. A bike with no slabs keeps none, and
                    // "book_click" then stops with a message.
                    if (bikeList.get(i).getPaymentSlabList().size() > 0) {
                        // The slabs are compared as Float amounts. For amounts 120, 99.5 and 150,
                        // the slab with 99.5 is preselected.
                        bikeList.get(i).setSelectedBikePaymentSlab(Collections.min(bikeList.get(i)
                                .getPaymentSlabList(), (o1, o2) -> Float.valueOf(o1.getAmount()).compareTo(Float.valueOf(o2.getAmount()))));
                    }
                }
                mBikeList.addAll(bikeList);
                // available bikes first
                Collections.sort(mBikeList, new Comparator<BikeMainResponse>() {
                    @Override
                    public int compare(BikeMainResponse o1, BikeMainResponse o2) {
                        // Reversing the operands puts true before false. Collections.sort is
                        // stable, so within each group the server order is kept: [A unavailable, B
                        // available, C unavailable] becomes [B, A, C].
                        return Boolean.compare(o2.getGeneral().isIs_available(), o1.getGeneral().isIs_available());
                    }
                });
                setAdapter();
            } else {
                mRvBikeList.setVisibility(View.GONE);
                mTvNoDataFound.setVisibility(View.VISIBLE);
                // Clearing and setting an empty adapter removes rows left over from the previous
                // tab, date or sort.
                mBikeList.clear();
                setAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getKycVerification(IsKycVerified isKycVerified) {
        try {
            // Station details are copied onto the chosen bike whatever the KYC outcome, because
            // the booking summary receives only the bike object.
            mBikeList.get(bookSelectedPos).setVendorId(vendorId);
            mBikeList.get(bookSelectedPos).setLatitude(latitude);
            mBikeList.get(bookSelectedPos).setLongitude(longitude);
            mBikeList.get(bookSelectedPos).setStationModel(stationModel);
            // For the custom mode the preselected cheapest slab is dropped. The summary then opens
            // with no slab chosen.
            if (selectedSlabType.equalsIgnoreCase("choose_custom_mode")) {
                mBikeList.get(bookSelectedPos).setSelectedBikePaymentSlab(null);
            }
            // A null response does nothing more than the copying above.
            if (isKycVerified != null) {
                if (isKycVerified.isIs_booking_allowed()) {
                    mBikeList.get(bookSelectedPos).setKycVerify(isKycVerified.isIs_kyc_verified());
                    // Only bikes whose vehicle type equals the licence tab name, ignoring case,
                    // require a driving licence. Every other bike opens the summary once booking
                    // is allowed.
                    if (mBikeList.get(bookSelectedPos)
                            .getGeneral()
                            .getVehicle_type()
                            .equalsIgnoreCase(TAB_WITH_LICENCE)) {
                        if (isKycVerified.isIs_driving_licence()) {
                            OpenActivityUtil.openBookingSummaryActivity(mContext, mBikeList.get(bookSelectedPos));
                        } else {
                            setError(getString(R.string.book_with_license_msg));
                        }
                    } else {
                        OpenActivityUtil.openBookingSummaryActivity(mContext, mBikeList.get(bookSelectedPos));
                    }
                } else {
                    // Booking is refused here whatever the KYC or licence flags say.
                    setError(getString(R.string.another_ride_alert));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        // A new adapter is created on each load, with this activity passed to it. The adapter
        // works on mBikeList itself, so later slab selections change the bikes it shows.
        mBikeListAdapter = new BikeListAdapter(mBikeList, BikeList.this);
        mRvBikeList.setAdapter(mBikeListAdapter);
    }

    private void setCurrentDateTime() {
        Calendar currentDate = Calendar.getInstance();
        try {
            currentDate = Calendar.getInstance();
            // The default pickup is now plus BUFFER_TIME. At 10:50 AM the label shows 11:10 AM,
            // and mSelectedDate holds the same time as 11:10:00.
            currentDate.add(Calendar.MINUTE, BUFFER_TIME);
            String conventedDateTime = DateFormatUtility.getInstance().changeDateFormat(
                    currentDate, "MMM d,yyyy hh:mm a");
            mSelectedDate = DateFormatUtility.getInstance()
                    .changeDateFormat(currentDate, "yyyy-MM-dd HH:mm:ss");
            mTvDateAndTime.setText(conventedDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBikeViewClicks(View v, String selectedSlabType, int selectedPosition) {

        // The adapter passes an action string, and only the three handled here have any effect.
        switch (selectedSlabType) {
            case "item_click":
                // The size check guards against clicks that arrive after an empty reload.
                if ((mBikeList.size() > 0) && mBikeList.get(selectedPosition) != null) {
                    OpenActivityUtil.openBikeDetailsActivity(
                            mContext,
                            mBikeList.get(selectedPosition).getGeneral().getId(),
                            stationModel);
                }
                break;
            case "book_click":
                // Both booking actions require a login. Without one, an alert offers to open the
                // login screen.
                if (myPreferences.isLogin()) {
                    bookSelectedPos = selectedPosition;
                    // The field is shadowed by the parameter, so this. is needed. Here it is
                    // stored before the availability check, while the custom-mode case stores it
                    // only for available bikes.
                    this.selectedSlabType = selectedSlabType;
                    if ((mBikeList.size() > 0) && mBikeList.get(selectedPosition) != null) {
                        if (mBikeList.get(selectedPosition).getGeneral().isIs_available()) {
                            // An available bike with no slabs has no preselection from
                            // getBikeList, so it stops here.
                            if (mBikeList.get(selectedPosition).getSelectedBikePaymentSlab() == null) {
                                setError(mContext.getString(R.string.valid_select_payment_slab));
                                return;
                            }
                            if (mPresenter != null) {
                                mPresenter.callGetKycVerificationApi(mBikeList.get(selectedPosition).getGeneral().getId(), mSelectedDate, mContext);
                            }
                        } else {
                            CustomDialogUtil.showOkAlert(mContext, R.string.bike_not_available, R.string.ok, new AlertCallbacks() {
                                @Override
                                public void onPositive(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    CustomDialogUtil.showAlert(mContext, R.string.login_error_msg, R.string.login, R.string.later, new AlertCallbacks() {
                        @Override
                        public void onPositive(DialogInterface dialog, int id) {
                            startActivity(new Intent(mContext, Login.class));
                        }

                        @Override
                        public void onNegative(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case "choose_custom_mode":
                if (myPreferences.isLogin()) {
                    bookSelectedPos = selectedPosition;
                    // Unlike "book_click", no slab is required, because getKycVerification clears
                    // the slab for this mode anyway.
                    if ((mBikeList.size() > 0) && mBikeList.get(selectedPosition) != null) {
                        if (mBikeList.get(selectedPosition).getGeneral().isIs_available()) {
                            this.selectedSlabType = selectedSlabType;
                            if (mPresenter != null) {
                                mPresenter.callGetKycVerificationApi(mBikeList.get(selectedPosition).getGeneral().getId(), mSelectedDate, mContext);
                            }
                        } else {
                            CustomDialogUtil.showOkAlert(mContext, R.string.bike_not_available, R.string.ok, new AlertCallbacks() {
                                @Override
                                public void onPositive(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    CustomDialogUtil.showAlert(mContext, R.string.login_error_msg, R.string.login, R.string.later, new AlertCallbacks() {
                        @Override
                        public void onPositive(DialogInterface dialog, int id) {
                            startActivity(new Intent(mContext, Login.class));
                        }

                        @Override
                        public void onNegative(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onBikePaymentSlapRowClick(int slabIdPosition, int rvPosition) {
        // slabIdPosition is treated as 1-based, so 1 selects the first slab. A bike with no slabs
        // keeps its selection unchanged.
        if (mBikeList.get(rvPosition).getPaymentSlabList().size() > 0) {
            mBikeList.get(rvPosition).setSelectedBikePaymentSlab(
                    mBikeList.get(rvPosition).getPaymentSlabList().get(slabIdPosition - 1));
        }
    }

    private void showDateTimePicker() {
        SingleDateAndTimePickerDialog.Builder dialogBuilder = new SingleDateAndTimePickerDialog.Builder(mContext);
        // On the first visit mSelectedDate is already set by setCurrentDateTime, so the else
        // branch only runs if that formatting failed.
        if (!TextUtils.isEmpty(mSelectedDate)) {
            String currentDateTime =
                    DateFormatUtility.getInstance().getCurrentDate("yyyy-MM-dd HH:mm:ss");
            String diffDateTime =
                    DateFormatUtility.getInstance().getDifferenceBetweenDateInMinutes(mSelectedDate,
                            currentDateTime, "yyyy-MM-dd HH:mm:ss");
            // The difference comes back as a string of minutes, which is parsed here without a try
            // block.
            int diff = Integer.parseInt(diffDateTime);
            // keep the chosen date as default while it is still beyond the buffer time
            if (diff > BUFFER_TIME) {
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.MINUTE, BUFFER_TIME);
                // The minimum is always now plus BUFFER_TIME, whichever branch runs.
                dialogBuilder.minDateRange(minDate.getTime());
                Calendar startDate = DateFormatUtility.getInstance().getCalendarByDate(mSelectedDate);
                // getTime returns a separate Date, so adding a month to startDate afterwards moves
                // only the maximum. With a difference of 45 minutes, the default is the stored
                // time and the range ends one month after it.
                dialogBuilder.defaultDate(startDate.getTime());
                startDate.add(Calendar.MONTH, 1);
                dialogBuilder.maxDateRange(startDate.getTime());
            } else {
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.MINUTE, BUFFER_TIME);
                dialogBuilder.minDateRange(minDate.getTime());
                // Here the default equals the minimum. With a difference of 5 minutes, both are
                // now plus 20 minutes and the maximum is one month later.
                dialogBuilder.defaultDate(minDate.getTime());
                minDate.add(Calendar.MONTH, 1);
                dialogBuilder.maxDateRange(minDate.getTime());
            }
        } else {
            Calendar minDate = Calendar.getInstance();
            minDate.add(Calendar.MINUTE, BUFFER_TIME);
            dialogBuilder.minDateRange(minDate.getTime());
            dialogBuilder.defaultDate(minDate.getTime());
            minDate.add(Calendar.MONTH, 1);
            dialogBuilder.maxDateRange(minDate.getTime());
        }

        dialogBuilder.bottomSheet()
                .curved()
                .minutesStep(1)
                .mainColor(getResources().getColor(R.color.colorAccent))
                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {

                    }

                })
                .title(getString(R.string.select_start_date_and_time))
                .titleTextColor(getResources().getColor(R.color.colorAccent))
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // The label and mSelectedDate are both taken from the same Date, so the
                        // text shown always matches the time sent to the API.
                        String convertDate = DateFormatUtility.getInstance()
                                .changeDateFormat(date, "MMM d,yyyy hh:mm a");
                        mTvDateAndTime.setText(convertDate);
                        mSelectedDate = DateFormatUtility.getInstance()
                                .changeDateFormat(date, "yyyy-MM-dd HH:mm:ss");
                        callBikeListApi();
                    }
                }).display();
    }


    /**
     * Used by showDateTimePicker1. It reports the day, hour and minute separately, so they are
     * combined below.
     */
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        @Override
        public void onCancelled() {

        }

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            // Only a single-date selection is handled. Any other selection type changes nothing.
            if (selectedDate.getType() == SelectedDate.Type.SINGLE) {
                // The start Calendar carries the picked day only, so the picked hour and minute
                // are written onto it before it is formatted.
                selectedDate.getStartDate().set(Calendar.HOUR_OF_DAY, hourOfDay);
                selectedDate.getStartDate().set(Calendar.MINUTE, minute);
                String convertDate = DateFormatUtility.getInstance().changeDateFormat(selectedDate.getStartDate(),
                        "MMM d,yyyy hh:mm a");
                mTvDateAndTime.setText(convertDate);
                mSelectedDate = DateFormatUtility.getInstance()
                        .changeDateFormat(selectedDate.getStartDate(),
                                "yyyy-MM-dd HH:mm:ss");
                callBikeListApi();
            }
        }
    };

    private void showDateTimePicker1() {
        final SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(mFragmentCallback);

        SublimeOptions options = new SublimeOptions();

        // Both the date and time pickers are enabled, with the date picker shown first. The
        // fragment reads the options from the "SUBLIME_OPTIONS" argument.
        int displayOptions = SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_TIME_PICKER;
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(displayOptions);

        Pair<Boolean, SublimeOptions> optionsPair = new Pair<>(true, options);

        boolean valid = optionsPair.first;
        if (valid) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("SUBLIME_OPTIONS", optionsPair
                    .second);

            pickerFrag.setArguments(bundle);
            pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
            pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
        } else {
            Toast.makeText(this, "No pickers activated", Toast.LENGTH_SHORT).show();
        }
    }


    private void showSortDialog() {
        mWinDialog = new Dialog(mContext);
        mWinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWinDialog.setContentView(R.layout.dialog_sort_search);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // The window's current attributes are copied, widened to MATCH_PARENT both ways, and
        // applied after show together with a transparent background.
        lpWindow.copyFrom(mWinDialog.getWindow().getAttributes());
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;

        RecyclerView rvSortType = mWinDialog.findViewById(R.id.rv_sortType);
        RelativeLayout rl_sort = mWinDialog.findViewById(R.id.rl_sort);
        rvSortType.setLayoutManager(new LinearLayoutManager(mContext));
        setSortTypeAdapter(rvSortType);
        mWinDialog.show();
        mWinDialog.setCancelable(true);
        mWinDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mWinDialog.getWindow().setAttributes(lpWindow);

        // A tap on rl_sort closes the dialog without changing the sort.
        rl_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWinDialog.dismiss();
            }
        });
    }

    private void setSortTypeAdapter(RecyclerView rvSortType) {
        mSortTypeAdapter =
                new SortTypeAdapter(mContext, mSortList, new OnRecyclerSpinnerClick() {
                    @Override
                    public void onClick(View v,
                                        String action,
                                        int position,
                                        int oldPosition) {
                        // For example, changing from index 0 to index 2 unticks 0, ticks 2, sets
                        // mSortType to "SORT_TYPE_KM_L_TO_H" and reloads. An oldPosition of -1
                        // means nothing was ticked before.
                        if (action.equals("change")) {
                            mSortList.get(position).setSelected(true);
                            if (oldPosition != -1) {
                                mSortList.get(oldPosition).setSelected(false);
                            }
                            mSortType = mSortList.get(position).getType();
                            callBikeListApi();
                        }
                        // The dialog closes after any action, including ones other than "change".
                        mWinDialog.dismiss();
                    }
                });
        rvSortType.setAdapter(mSortTypeAdapter);
    }

    /**
     * The order here gives the row positions the sort adapter reports. The first entry is the only
     * one preselected, matching the initial mSortType.
     */
    private ArrayList<SortModel> getSortTypeList() {
        ArrayList<SortModel> sortList = new ArrayList<>();
        sortList.add(new SortModel("Price: (Low to High)", "SORT_TYPE_PRICE_L_TO_H",
                true));
        sortList.add(new SortModel("Price: (High to low)", "SORT_TYPE_PRICE_H_TO_L",
                false));
        sortList.add(new SortModel("Extra Km Charges: (Low to High)", "SORT_TYPE_KM_L_TO_H",
                false));
        sortList.add(new SortModel("Extra Km Charges: (High to low)", "SORT_TYPE_KM_H_TO_L",
                false));
        return sortList;
    }

}
