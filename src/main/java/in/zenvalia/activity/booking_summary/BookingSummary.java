/*
 * Runs the booking summary screen for one rental bike. It reads the bike passed in the intent and
 * fills a shared BookingRequest with default start and end times, the plan and the vendor
 * coordinates. The user picks home delivery or self pickup for the start, and home pickup or self
 * drop for the end. BookingSummaryPresenter is given this activity as its view, and its results
 * come back through the view methods: getPickUpStationList, getPriceDetails, onProcessSuccess,
 * getBikeAvailability and setError. A change to a tab, date, address or rain cover asks for a
 * fresh price once both dates are set. Proceed copies the station choices into the request,
 * validates it, checks the time buffers and availability, then opens the coupon summary with the
 * request.
 */
package in.zenvalia.activity.booking_summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.choose_location.ChooseLocationActivity;
import in.zenvalia.adapter.BikeAttributeAdapter;
import in.zenvalia.custom_view.CustomRoundedImageView;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.covid_msg.CovidMsgFragment;
import in.zenvalia.fragment.SublimePickerFragment;
import in.zenvalia.fragment.home.HomeFragment;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.AlertInfoItem;
import in.zenvalia.model.BikeAttributes;
import in.zenvalia.model.BikeAvailabilityItem;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.BookingRequest;
import in.zenvalia.model.PaymentDetailsRequest;
import in.zenvalia.model.PaymentModeModel;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for every tab, date field, address field and button on the screen,
 * and as the presenter's view. All handlers write into the one mBookingRequest object, and that
 * same object is handed to the coupon summary at the end.
 */
public class BookingSummary extends Base implements View.OnClickListener, Utils.IPopupCallBack, BookingSummaryView {

    /**
     * Return tab values. They select the UI state, and they are also sent unchanged to the price
     * API and stored as the request's return mode, so their exact text matters.
     */
    private static final String TAB_RETURN_HOME = "Home Pickup";
    private static final String TAB_RETURN_SELF_DROP = "Self Drop";

    /**
     * Start tab values. Like the return values, they are sent to the price API and stored as the
     * delivery mode, and setBikeData compares them with the bike's delivery mode string.
     */
    private final String TAB_DELIVERY_HOME = "Home Delivery";
    private final String TAB_DELIVERY_SELF_PICKUP = "Self Pickup";
    private final String START_TAG_DATETIME_FRAGMENT = "START_TAG_DATETIME_FRAGMENT";
    private final static String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";

    /**
     * Lead time in minutes before the earliest start. The default start is now plus 20, and the
     * start picker's minimum is now plus 20. checkProceedButton accepts a start only if it is more
     * than 15 minutes (20 minus 5) after the current time.
     */
    private final int BUFFER_TIME = 20;
    /**
     * Minimum trip length in minutes. It starts at 10, and setBikeData replaces it with the bike's
     * minimum_booking value when that is non-empty. It sets the lower bound of the return picker
     * and the duration check in checkProceedButton.
     */
    private int END_TIME_BUFFER_TIME = 10;
    private Context mContext;
    private BookingSummaryPresenter mPresenter;
    private TransparentProgressDialog mDialog;

    //PickUp
    private CircleImageView mImgBikeIamge;
    private TextView mTvBikeName;
    private RecyclerView mRvBikeAttributes;
    private Button lnrHomeDelivery;
    private Button lnrSelfPickup;
    private TextView tvEnterDeliveryDateAndTime;
    private TextView mTvLateCharge;

    //Return
    private Button lnrReturnHomeDelivery;
    private Button lnrReturnSelfPickup;
    private TextView tvReturnDeliveryDateAndTime;
    private TextView mTvChooseDeliveryLocation;
    private TextView mTvChooseReturnDeliveryLocation;
    private Spinner mSpReturnDeliveryLocation;
    private Spinner mSpDeliveryLocation;
    private Button mBtnProceed;
    private LinearLayout mSelfPickupContainer;
    private SwitchCompat mSwitchSelectDropLocation;
    private LinearLayout mSelfDropContainer;
    private LinearLayout mEndLocationContainer;

    private CustomRoundedImageView mIvSelfPickUpStationImg;
    private TextView mTvSelfPickUpAddressTitle;
    private TextView mTvSelfPickUpAddress;
    private TextView mTvSelfPickUpMobNumber;
    private SupportMapFragment mMapSelfPickFragment;
    private GoogleMap mMapSelfPickUpObject;

    private CustomRoundedImageView mIvSelfDropStationImg;
    private TextView mTvSelfDropAddressTitle;
    private TextView mTvSelfDropAddress;
    private TextView mTvSelfDropMobNumber;
    private SupportMapFragment mMapSelfDropFragment;
    private GoogleMap mMapSelfDropObject;

    private TextView mTvExtraKmsCharges;
    private TextView mTvKmsLimit;
    private SwitchCompat mSwitchRainCover;
    private LinearLayout mBtnStartStationDetails;
    private LinearLayout mBtnEndStationDetails;
    private CardView mContainerRainCover;

    /**
     * Shown or hidden in setBikeData according to the bike's KYC flag.
     */
    private LinearLayout mContainerKycError;


    /**
     * Length of the selected payment slab. The default return is now plus slabMinutes plus
     * BUFFER_TIME. For example, a 60-minute slab opened at 10:00 gives a start of 10:20 and a
     * return of 11:20.
     */
    private int slabMinutes;
    /**
     * Current start and end choices. onCreate sets them to the home options, setBikeData may
     * override them from the bike's delivery mode, and the tab clicks change them afterwards.
     */
    private String mDeliveryTabType = TAB_DELIVERY_HOME;
    private String mReturnTabType = TAB_RETURN_HOME;
    /**
     * Which date field the picker is editing. initCalender and its listener read this field rather
     * than a parameter, so onClick must set it before the picker opens.
     */
    private String pickDateType = "Take Delivery";

    /**
     * Stations returned for the vendor. Both spinners are built from this list in the same order,
     * so a spinner position is also an index into it; the map helpers and Proceed rely on that.
     */
    private ArrayList<AddressDetails> mVendorAddressList = new ArrayList<>();
    /**
     * Collects every choice made on the screen. Proceed validates it and then forwards it.
     */
    private BookingRequest mBookingRequest = new BookingRequest();
    /**
     * Index of the station that matches the bike's own station, or 0 if none matches. Each tab
     * switch selects this index again in both spinners.
     */
    private int seletedVendorLocation = 0;
    private BikeMainResponse mSelectedBikeObject;
    /**
     * Set in setBikeData from the bike. vendorId scopes the station list request and the station
     * detail screens. The vendor coordinates go with every price request and into the radius check
     * for picked addresses.
     */
    private String vendorId;
    private String vendorLatitude;
    private String vendorLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_summary);
        mContext = this;
        mPresenter = new BookingSummaryPresenter(this, new BookingSummaryInteractor());
        // The progress dialog is created first so showProgress has a dialog to show. Views and
        // listeners are then bound before the tab setters below touch them.
        initProgressBar();
        setToolbarData();
        initView();
        initListener();
        // The tabs are set before any bike data exists. At that point the station list is empty,
        // so the map update inside each setter does nothing, and setBikeData may select the tabs
        // again.
        mDeliveryTabType = TAB_DELIVERY_HOME;
        setDeliverySelectedTab();
        mReturnTabType = TAB_RETURN_HOME;
        setReturnDeliverySelectedTab();
        // The bike is read last because setBikeData writes into the views and into the tab state
        // prepared above.
        getIntentData();
    }

    /**
     * Set Toolbar Data
     */
    private void setToolbarData() {
        ((ImageView) findViewById(R.id.iv_back_press)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.booking_summary));
    }

    /**
     * Get Intent Data
     */
    private void getIntentData() {
        try {
            // Without a bike_details extra nothing is loaded, and the screen keeps its empty
            // defaults and home tabs.
            if (getIntent() != null && getIntent().hasExtra("bike_details")) {
                mSelectedBikeObject = (BikeMainResponse) getIntent().getSerializableExtra("bike_details");
                setBikeData();
                // Both the station request and the first price request start here. The price
                // request needs both dates, which setBikeData sets only when the bike carries a
                // selected payment slab.
                callGetPickUpStationAddress();
                if (mPresenter != null && mBookingRequest != null) {
                    if (!TextUtils.isEmpty(mBookingRequest.getDelivery_or_pickup_date()) && !TextUtils.isEmpty(mBookingRequest.getReturn_date())) {
                        // The empty string fills the payment mode argument, the same slot that
                        // onPopupCallBack fills with Online or COD.
                        mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                                mBookingRequest.getPlan_details(),
                                mBookingRequest.getDelivery_or_pickup_date(),
                                mBookingRequest.getReturn_date(),
                                mDeliveryTabType,
                                mReturnTabType,
                                "",
                                mSwitchSelectDropLocation.isChecked(),
                                mSwitchRainCover.isChecked(),
                                vendorLatitude,
                                vendorLongitude,
                                mBookingRequest.getHome_delivery_latitude(),
                                mBookingRequest.getHome_delivery_longitude(),
                                mBookingRequest.getHome_pickup_latitude(),
                                mBookingRequest.getHome_pickup_longitude(),
                                mContext);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading the bike is only logged, so the screen may stay partly
            // filled.
            e.printStackTrace();
        }
    }


    @Override
    protected void initView() {
        // Both maps load asynchronously. Until onMapReady fires, the map fields stay null and the
        // marker methods skip drawing.
        mMapSelfPickFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapSelfPickUp);
        if (mMapSelfPickFragment != null) {
            mMapSelfPickFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    mMapSelfPickUpObject = googleMap;
                }
            });
        }

        mMapSelfDropFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapReturnSelfDrop);
        if (mMapSelfDropFragment != null) {
            mMapSelfDropFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    mMapSelfDropObject = googleMap;
                }
            });
        }

        mTvBikeName = findViewById(R.id.tvBikeName);
        mImgBikeIamge = findViewById(R.id.iv_bike_image);
        lnrHomeDelivery = findViewById(R.id.lnr_home_delivery);
        lnrSelfPickup = findViewById(R.id.lnr_self_pickup);
        tvEnterDeliveryDateAndTime = findViewById(R.id.tv_enter_delivery_date_and_time);
        mTvLateCharge = findViewById(R.id.tvBatteryCharge);
        lnrReturnHomeDelivery = findViewById(R.id.lnr_home_return_delivery);
        lnrReturnSelfPickup = findViewById(R.id.lnr_return_self_pickup);
        tvReturnDeliveryDateAndTime = findViewById(R.id.tv_return_delivery_date_and_time);
        mTvChooseDeliveryLocation = findViewById(R.id.tvChooseDeliveryLocation);
        mTvChooseReturnDeliveryLocation = findViewById(R.id.tvChooseReturnDeliveryLocation);
        mSpReturnDeliveryLocation = findViewById(R.id.sp_self_pickup_return_delivery_location);
        mSpDeliveryLocation = findViewById(R.id.sp_self_pickup_delivery_location);
        mSelfPickupContainer = findViewById(R.id.ll_self_pickup_container);
        mSwitchSelectDropLocation = findViewById(R.id.switchSelectDropLocation);
        mSelfDropContainer = findViewById(R.id.ll_return_self_drop_container);
        mEndLocationContainer = findViewById(R.id.ll_end_location_container);
        mIvSelfPickUpStationImg = findViewById(R.id.ivSelfPickUpStationImg);
        mTvSelfPickUpAddressTitle = findViewById(R.id.tvSelfPickUpAddressTitle);
        mTvSelfPickUpAddress = findViewById(R.id.tvSelfPickUpAddress);
        mTvSelfPickUpMobNumber = findViewById(R.id.tvSelfPickUpMobNumber);

        mIvSelfDropStationImg = findViewById(R.id.ivSelfDropStationImg);
        mTvSelfDropAddressTitle = findViewById(R.id.tvSelfDropAddressTitle);
        mTvSelfDropAddress = findViewById(R.id.tvSelfDropAddress);
        mTvSelfDropMobNumber = findViewById(R.id.tvSelfDropMobNumber);

        mTvExtraKmsCharges = findViewById(R.id.tvExtraKmsCharges);
        mTvKmsLimit = findViewById(R.id.tvKmsLimit);

        mSwitchRainCover = findViewById(R.id.switchRainCover);

        mBtnStartStationDetails = findViewById(R.id.ll_start_station_details);
        mBtnEndStationDetails = findViewById(R.id.ll_end_station_details);
        mContainerRainCover = findViewById(R.id.cv_sun_rain_cover_container);

        mBtnProceed = findViewById(R.id.btn_proceed);

        mContainerKycError = findViewById(R.id.ll_kyc_error_container);

        mRvBikeAttributes = findViewById(R.id.rvBikeAttributes);
        // The bike's attributes scroll horizontally in a single row.
        mRvBikeAttributes.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initListener() {
        lnrHomeDelivery.setOnClickListener(this);
        lnrSelfPickup.setOnClickListener(this);
        mTvChooseDeliveryLocation.setOnClickListener(this);
        tvEnterDeliveryDateAndTime.setOnClickListener(this);
        lnrReturnHomeDelivery.setOnClickListener(this);
        lnrReturnSelfPickup.setOnClickListener(this);
        tvReturnDeliveryDateAndTime.setOnClickListener(this);
        mTvChooseReturnDeliveryLocation.setOnClickListener(this);
        mBtnProceed.setOnClickListener(this);
        mBtnStartStationDetails.setOnClickListener(this);
        mBtnEndStationDetails.setOnClickListener(this);

        // Choosing a start station copies its address id, address text and station id into the
        // request, then moves the pickup map to that station. With an empty station list the event
        // is ignored.
        mSpDeliveryLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (mVendorAddressList != null && mVendorAddressList.size() > 0) {
                    mBookingRequest.setDelivery_location(String.valueOf(mVendorAddressList.get(pos).getAddress_id()));
                    mBookingRequest.setDeliveryAddress(mVendorAddressList.get(pos).getAddress());
                    mBookingRequest.setSelf_pickup_point(mVendorAddressList.get(pos).getStation_id());
                    setSelfPickUpMapData(pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirror of the start spinner for the end station: it writes the return location, return
        // address and self drop point, then updates the drop map.
        mSpReturnDeliveryLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (mVendorAddressList != null && mVendorAddressList.size() > 0) {
                    mBookingRequest.setReturn_location(String.valueOf(mVendorAddressList.get(pos).getAddress_id()));
                    mBookingRequest.setReturnAddress(mVendorAddressList.get(pos).getAddress());
                    mBookingRequest.setSelf_drop_point(mVendorAddressList.get(pos).getStation_id());
                    setSelfDropMapData(pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The drop-location switch starts on, with the end location block shown. No listener is
        // attached to the switch here; its state is read whenever a price is requested and on
        // Proceed.
        mSwitchSelectDropLocation.setChecked(true);
        mEndLocationContainer.setVisibility(View.VISIBLE);

        // Toggling rain cover stores the flag in the request and asks for a new price.
        // callGetPlanDetailsApi skips the call while either date is empty.
        mSwitchRainCover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mBookingRequest != null) {
                    mBookingRequest.setIs_sun_or_rain_cover(b);
                }
                callGetPlanDetailsApi();
            }
        });
    }


    /**
     * Set Self PickUp Data
     *
     * @param position
     */
    private void setSelfPickUpMapData(int position) {
        // Shows the station's name, address and phone for the given list index, drops a marker at
        // its coordinates and loads its first image if it has one. An empty list does nothing, and
        // an index past the end of the list throws.
        if (mVendorAddressList != null && mVendorAddressList.size() > 0) {
            AddressDetails details = mVendorAddressList.get(position);
            mTvSelfPickUpAddressTitle.setText(Utils.stringEmptyReplaceWithNA(details.getName()));
            mTvSelfPickUpAddress.setText(Utils.stringEmptyReplaceWithNA(details.getAddress()));
            mTvSelfPickUpMobNumber.setText(Utils.stringEmptyReplaceWithNA(details.getPhone_number()));

            // Coordinates are stored as strings and parsed here. A value that isn't a number
            // throws NumberFormatException.
            createSelfPickUpMarker(Double.parseDouble(details.getLatitude()),
                    Double.parseDouble(details.getLongitude()), details.getName());
            if (details.getImages().size() > 0) {
                Utils.setGlideRoundImageWithPlaceholder(mContext, details.getImages().get(0),
                        mIvSelfPickUpStationImg, R.color.gray_back);
            }
        }
    }

    /**
     * Set Self Drop Map Data
     *
     * @param position
     */
    private void setSelfDropMapData(int position) {
        // Same steps as setSelfPickUpMapData, applied to the end station's views and the drop map.
        if (mVendorAddressList != null && mVendorAddressList.size() > 0) {
            AddressDetails details = mVendorAddressList.get(position);
            mTvSelfDropAddressTitle.setText(Utils.stringEmptyReplaceWithNA(details.getName()));
            mTvSelfDropAddress.setText(Utils.stringEmptyReplaceWithNA(details.getAddress()));
            mTvSelfDropMobNumber.setText(Utils.stringEmptyReplaceWithNA(details.getPhone_number()));

            createSelfDropMarker(Double.parseDouble(details.getLatitude()),
                    Double.parseDouble(details.getLongitude()), details.getName());
            if (details.getImages().size() > 0) {
                Utils.setGlideRoundImageWithPlaceholder(mContext, details.getImages().get(0),
                        mIvSelfDropStationImg, R.color.gray_back);
            }
        }
    }

    /**
     * Create Self Pickup Marker
     *
     * @param lat
     * @param lng
     * @param title
     */
    private void createSelfPickUpMarker(double lat, double lng, String title) {
        // Each call replaces the map's marker with the new one, then zooms to level 14 on the new
        // point. Any failure is only logged.
        try {
            if (mMapSelfPickUpObject != null) {
                final LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(title);
                markerOptions.icon(getMarker(R.drawable.zenvalia_station_icon));
                mMapSelfPickUpObject.clear();
                mMapSelfPickUpObject.addMarker(markerOptions);
                if (mMapSelfPickUpObject != null) {
                    mMapSelfPickUpObject.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Self Drop Marker
     *
     * @param lat
     * @param lng
     * @param title
     */
    private void createSelfDropMarker(double lat, double lng, String title) {
        // Same steps as the pickup marker, on the drop map: clear the map, add one marker with the
        // station icon, animate to zoom 14, and only log errors.
        try {
            if (mMapSelfDropObject != null) {
                final LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(title);
                markerOptions.icon(getMarker(R.drawable.zenvalia_station_icon));
                mMapSelfDropObject.clear();
                mMapSelfDropObject.addMarker(markerOptions);
                if (mMapSelfDropObject != null) {
                    mMapSelfDropObject.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the drawable and scales it to 90 by 110 pixels without filtering, so every station
     * marker has that fixed pixel size on any screen.
     */
    private BitmapDescriptor getMarker(int mipmapId) {
        Bitmap b = BitmapFactory.decodeResource(getResources(), mipmapId);
        Bitmap bitmapMarker = Bitmap.createScaledBitmap(b, 90, 110, false);
        return BitmapDescriptorFactory.fromBitmap(bitmapMarker);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Opens the details of the station currently stored as the pickup point, which the
            // start spinner sets.
            case R.id.ll_start_station_details:
                if (mBookingRequest != null) {
                    OpenActivityUtil.openVendorDetailsActivity(mContext,
                            mBookingRequest.getSelf_pickup_point(),
                            vendorId);
                }
                break;

            case R.id.ll_end_station_details:
                if (mBookingRequest != null) {
                    OpenActivityUtil.openVendorDetailsActivity(mContext,
                            mBookingRequest.getSelf_drop_point(),
                            vendorId);
                }
                break;

            case R.id.btn_proceed:
                // Proceed first copies the current spinner choices into the request. A tab switch
                // clears the location fields, and the spinner listener does not fire when the same
                // position is selected again, so without this step the request could lack the
                // station.
                if (mPresenter != null && mBookingRequest != null) {

                    if (mDeliveryTabType.equalsIgnoreCase(TAB_DELIVERY_SELF_PICKUP) && mVendorAddressList.size() > 0) {
                        AddressDetails mSelectedAddressObject = mVendorAddressList.get(mSpDeliveryLocation.getSelectedItemPosition());
                        if (mSelectedAddressObject != null) {
                            mBookingRequest.setDelivery_location(String.valueOf(mSelectedAddressObject.getAddress_id()));
                            mBookingRequest.setDeliveryAddress(mSelectedAddressObject.getAddress());
                            mBookingRequest.setSelf_pickup_point(mSelectedAddressObject.getStation_id());
                        }
                    }

                    // For self drop, the spinner's station is recorded only while the
                    // drop-location switch is on. With the switch off, every return field and the
                    // return mode are blanked.
                    if (mReturnTabType.equalsIgnoreCase(TAB_RETURN_SELF_DROP) && mVendorAddressList.size() > 0) {
                        AddressDetails address = mVendorAddressList.get(mSpReturnDeliveryLocation.getSelectedItemPosition());
                        if (address != null) {
                            if (mSwitchSelectDropLocation.isChecked()) {
                                mBookingRequest.setReturn_location(String.valueOf(address.getAddress_id()));
                                mBookingRequest.setReturnAddress(address.getAddress());
                                mBookingRequest.setSelf_drop_point(address.getStation_id());
                            } else {
                                mBookingRequest.setReturn_location("");
                                mBookingRequest.setReturnAddress("");
                                mBookingRequest.setSelf_drop_point("");
                                mBookingRequest.setReturn_mode("");
                            }
                        }
                    }

                    // A home return with the switch off is also blanked, so with the switch off
                    // neither return type sends an end location.
                    if (mReturnTabType.equalsIgnoreCase(TAB_RETURN_HOME) && !mSwitchSelectDropLocation.isChecked()) {
                        mBookingRequest.setReturn_location("");
                        mBookingRequest.setReturnAddress("");
                        mBookingRequest.setSelf_drop_point("");
                        mBookingRequest.setReturn_mode("");
                    }
                    // The switch is recorded as it stands now, as it may have changed since the last price response.
                    mBookingRequest.setIs_drop_location(mSwitchSelectDropLocation.isChecked());

                    // checkValidations receives the raw fields. The next step, checkProceedButton,
                    // runs only when onProcessSuccess is called on this view.
                    mPresenter.checkValidations(mDeliveryTabType,
                            mBookingRequest.getDelivery_location(),
                            mBookingRequest.getDelivery_or_pickup_date(),
                            mReturnTabType,
                            mBookingRequest.getReturn_location(),
                            mBookingRequest.getReturn_date(),
                            mSwitchSelectDropLocation.isChecked(),
                            mContext);
                }
                break;
            case R.id.iv_back_press:
                finish();
                break;
            case R.id.lnr_home_delivery:
                // Each tab click acts only when the tab actually changes, so tapping the selected
                // tab keeps its chosen address. A real change resets the location fields through
                // the tab setter and asks for a new price.
                if (!mDeliveryTabType.equals(TAB_DELIVERY_HOME)) {
                    mDeliveryTabType = TAB_DELIVERY_HOME;
                    setDeliverySelectedTab();
                    callGetPlanDetailsApi();
                }
                break;
            case R.id.lnr_self_pickup:
                if (!mDeliveryTabType.equals(TAB_DELIVERY_SELF_PICKUP)) {
                    mDeliveryTabType = TAB_DELIVERY_SELF_PICKUP;
                    setDeliverySelectedTab();
                    callGetPlanDetailsApi();
                }
                break;
            case R.id.tv_enter_delivery_date_and_time:
                // Opening the start picker is always allowed. Only the return picker requires a
                // stored start date.
                pickDateType = "Take Delivery";
                showDateTimePicker(pickDateType);

                break;
            case R.id.lnr_home_return_delivery:
                if (!mReturnTabType.equals(TAB_RETURN_HOME)) {
                    mReturnTabType = TAB_RETURN_HOME;
                    setReturnDeliverySelectedTab();
                    callGetPlanDetailsApi();
                }
                break;
            case R.id.lnr_return_self_pickup:
                if (!mReturnTabType.equals(TAB_RETURN_SELF_DROP)) {
                    mReturnTabType = TAB_RETURN_SELF_DROP;
                    setReturnDeliverySelectedTab();
                    callGetPlanDetailsApi();
                }
                break;

            case R.id.tv_return_delivery_date_and_time:
                // The return picker is refused with an alert while no start date is stored.
                pickDateType = "Return Delivery";
                showDateTimePicker(pickDateType);

                break;

            case R.id.tvChooseDeliveryLocation:
                // Request codes 1122 and 1123 send the chosen address back to the delivery fields
                // or the return fields in onActivityResult.
                OpenActivityUtil.openMyAddressActivityForResultWithRequestCode(this, 1122);
                break;

            case R.id.tvChooseReturnDeliveryLocation:
                OpenActivityUtil.openMyAddressActivityForResultWithRequestCode(this, 1123);
                break;
        }
    }

    /**
     * Call Get Plan Details Api
     */
    private void callGetPlanDetailsApi() {
        // Shared repricing step for tab, address and rain cover changes. It sends the current
        // tabs, switches, vendor coordinates and home coordinates with an empty payment mode. It
        // does nothing while either date is empty, for instance just after a new start date has
        // cleared the return date.
        if (!TextUtils.isEmpty(mBookingRequest.getDelivery_or_pickup_date()) && !TextUtils.isEmpty(mBookingRequest.getReturn_date())) {
            mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                    mBookingRequest.getPlan_details(),
                    mBookingRequest.getDelivery_or_pickup_date(),
                    mBookingRequest.getReturn_date(),
                    mDeliveryTabType,
                    mReturnTabType,
                    "",
                    mSwitchSelectDropLocation.isChecked(),
                    mSwitchRainCover.isChecked(),
                    vendorLatitude,
                    vendorLongitude,
                    mBookingRequest.getHome_delivery_latitude(),
                    mBookingRequest.getHome_delivery_longitude(),
                    mBookingRequest.getHome_pickup_latitude(),
                    mBookingRequest.getHome_pickup_longitude(),
                    mContext);
        }
    }

    /**
     * Set Tab for Self pickup and Home Delivery
     */
    private void setDeliverySelectedTab() {
        // Colours the selected start tab blue with white text and the other tab grey. It shows
        // either the address chooser (home) or the station block (self pickup), and clears the
        // stored delivery location and address. Self pickup also clears the home delivery
        // coordinates so later price requests don't send an old address; the home case keeps them.
        switch (mDeliveryTabType) {
            case TAB_DELIVERY_HOME:
                lnrHomeDelivery.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue_rect_shape));
                lnrHomeDelivery.setTextColor(getResources().getColor(R.color.white));
                lnrSelfPickup.setBackground(getResources().getDrawable(R.drawable.btn_bg_grey_line_rect_shape));
                lnrSelfPickup.setTextColor(getResources().getColor(R.color.light_grey));
                tvEnterDeliveryDateAndTime.setVisibility(View.VISIBLE);
                mSelfPickupContainer.setVisibility(View.GONE);
                mTvChooseDeliveryLocation.setVisibility(View.VISIBLE);
                mTvChooseDeliveryLocation.setText("");
                mBookingRequest.setDelivery_location("");
                mBookingRequest.setDeliveryAddress("");
                // Selects the bike's station again and redraws its map, because the clearing above
                // removed the station choice from the request.
                mSpDeliveryLocation.setSelection(seletedVendorLocation);
                setSelfPickUpMapData(seletedVendorLocation);
                break;
            case TAB_DELIVERY_SELF_PICKUP:
                lnrHomeDelivery.setBackground(getResources().getDrawable(R.drawable.btn_bg_grey_line_rect_shape));
                lnrHomeDelivery.setTextColor(getResources().getColor(R.color.light_grey));
                lnrSelfPickup.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue_rect_shape));
                lnrSelfPickup.setTextColor(getResources().getColor(R.color.white));
                tvEnterDeliveryDateAndTime.setVisibility(View.VISIBLE);
                mSelfPickupContainer.setVisibility(View.VISIBLE);
                mTvChooseDeliveryLocation.setVisibility(View.GONE);
                mTvChooseDeliveryLocation.setText("");
                mBookingRequest.setDelivery_location("");
                mBookingRequest.setDeliveryAddress("");
                mBookingRequest.setHome_delivery_latitude("");
                mBookingRequest.setHome_delivery_longitude("");
                mSpDeliveryLocation.setSelection(seletedVendorLocation);
                setSelfPickUpMapData(seletedVendorLocation);
                break;
        }
    }

    /**
     * Set Tab for Self Drop and Pick Up
     */
    private void setReturnDeliverySelectedTab() {
        // Mirror of setDeliverySelectedTab for the end of the trip. The self drop case clears the
        // home pickup coordinates, and the home case keeps them.
        switch (mReturnTabType) {
            case TAB_RETURN_HOME:
                lnrReturnHomeDelivery.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue_rect_shape));
                lnrReturnHomeDelivery.setTextColor(getResources().getColor(R.color.white));
                lnrReturnSelfPickup.setBackground(getResources().getDrawable(R.drawable.btn_bg_grey_line_rect_shape));
                lnrReturnSelfPickup.setTextColor(getResources().getColor(R.color.light_grey));
                tvReturnDeliveryDateAndTime.setVisibility(View.VISIBLE);
                mSelfDropContainer.setVisibility(View.GONE);
                mTvChooseReturnDeliveryLocation.setVisibility(View.VISIBLE);
                mTvChooseReturnDeliveryLocation.setText("");
                mBookingRequest.setReturn_location("");
                mBookingRequest.setReturnAddress("");
                mSpReturnDeliveryLocation.setSelection(seletedVendorLocation);
                setSelfDropMapData(seletedVendorLocation);
                break;
            case TAB_RETURN_SELF_DROP:
                lnrReturnHomeDelivery.setBackground(getResources().getDrawable(R.drawable.btn_bg_grey_line_rect_shape));
                lnrReturnHomeDelivery.setTextColor(getResources().getColor(R.color.light_grey));
                lnrReturnSelfPickup.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue_rect_shape));
                lnrReturnSelfPickup.setTextColor(getResources().getColor(R.color.white));
                tvReturnDeliveryDateAndTime.setVisibility(View.VISIBLE);
                mSelfDropContainer.setVisibility(View.VISIBLE);
                mTvChooseReturnDeliveryLocation.setVisibility(View.GONE);
                mTvChooseReturnDeliveryLocation.setText("");
                mBookingRequest.setReturn_location("");
                mBookingRequest.setReturnAddress("");
                mBookingRequest.setHome_pickup_latitude("");
                mBookingRequest.setHome_pickup_longitude("");
                mSpReturnDeliveryLocation.setSelection(seletedVendorLocation);
                setSelfDropMapData(seletedVendorLocation);
                break;
        }
    }

    /**
     * Init Progress Bar
     */
    @Override
    public void initProgressBar() {
        // The dialog cannot be cancelled, so the user cannot dismiss it while a request runs. The
        // transparent window background leaves only the dialog's own content visible.
        mDialog = new TransparentProgressDialog(BookingSummary.this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Show Progress Bar
     */
    @Override
    public void showProgress() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Hide Progress Bar
     */
    @Override
    public void hideProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Set Error
     *
     * @param message
     */
    @Override
    public void setError(String message) {
        // When the device is offline, it also shows the network dialog, whose button asks for the
        // station list again whichever request failed. The message toast is shown in every case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String s) {
                    callGetPickUpStationAddress();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    /**
     * Call Get Pick Up and Drop Station List
     */
    private void callGetPickUpStationAddress() {
        if (mPresenter != null) {
            mPresenter.callGetPickUpStationAddressApi(vendorId, mContext);
        }
    }

    @Override
    public void getPickUpStationList(ArrayList<AddressDetails> addressDetailsArrayList) {
        try {
            // A null or empty list leaves the previous stations, spinners and selection untouched.
            if (addressDetailsArrayList != null && addressDetailsArrayList.size() > 0) {
                mVendorAddressList.clear();
                mVendorAddressList.addAll(addressDetailsArrayList);

                ArrayList<String> stationNames = new ArrayList<>();
                for (int i = 0; i < addressDetailsArrayList.size(); i++) {
                    stationNames.add(addressDetailsArrayList.get(i).getName());

                    // Finds the bike's own station by a case-insensitive id match. If several
                    // stations match, the last one wins.
                    if (mSelectedBikeObject != null && mSelectedBikeObject.getStationModel() != null
                            && mSelectedBikeObject.getStationModel().getId().equalsIgnoreCase(addressDetailsArrayList.get(i).getStation_id())) {
                        seletedVendorLocation = i;
                    }
                }
                // Each spinner gets its own adapter over the same list of names, so positions in
                // both spinners map onto mVendorAddressList.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.row_array_adapter_spinner, stationNames);
                mSpDeliveryLocation.setAdapter(adapter);
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mContext, R.layout.row_array_adapter_spinner, stationNames);
                mSpReturnDeliveryLocation.setAdapter(adapter2);

                if (mVendorAddressList != null && mVendorAddressList.size() > 0) {
                    // The alert attached to the first station is passed on, and openCovidPopUp
                    // shows it only if it is active.
                    openCovidPopUp(mVendorAddressList.get(0).getAlert_message());
                }

                // Setting the selection lets the spinner listeners write the station into the
                // request. The map helpers are also called directly so the station details and
                // markers are shown right away.
                mSpDeliveryLocation.setSelection(seletedVendorLocation);
                setSelfPickUpMapData(seletedVendorLocation);

                mSpReturnDeliveryLocation.setSelection(seletedVendorLocation);
                setSelfDropMapData(seletedVendorLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openCovidPopUp(AlertInfoItem alertInfoItem) {
        // Null or inactive alerts are skipped. The dialog fragment is tagged with HomeFragment's
        // class name.
        if (alertInfoItem != null && alertInfoItem.isIs_active()) {
            CovidMsgFragment fragment = CovidMsgFragment.newInstance(alertInfoItem);
            fragment.show(getSupportFragmentManager(), HomeFragment.class.getName());
        }
    }

    private void openChooseLocationActivity() {
        // Passes the whole station list to ChooseLocationActivity as a serializable extra, with
        // request code 1101. With no stations, nothing opens.
        if (mVendorAddressList.size() > 0) {
            Intent mIntent = new Intent(mContext, ChooseLocationActivity.class);
            Bundle argument = new Bundle();
            argument.putSerializable("vendor_address_list", mVendorAddressList);
            mIntent.putExtras(argument);
            startActivityForResult(mIntent, 1101);
        }
    }

    @Override
    public void getPriceDetails(PriceDetailsResponse priceDetails) {
        if (priceDetails != null) {
            // The km label shows the slab value when it is "unlimited" in any letter case, and
            // otherwise the total km returned for this booking.
            if (!TextUtils.isEmpty(priceDetails.getSlab_total_km())
                    && priceDetails.getSlab_total_km().equalsIgnoreCase("unlimited"))
                mTvKmsLimit.setText(priceDetails.getSlab_total_km() + " kms");
            else {
                mTvKmsLimit.setText(Utils.stringEmptyReplaceWithZero(priceDetails.getTotal_km()) + " kms");
            }
            // The modes and drop switch are recorded as they stand when the response arrives, not
            // when the request was sent; Proceed records the switch again.
            mBookingRequest.setDelivery_mode(mDeliveryTabType);
            mBookingRequest.setReturn_mode(mReturnTabType);
            mBookingRequest.setIs_drop_location(mSwitchSelectDropLocation.isChecked());
            mBookingRequest.setBook_for_km(priceDetails.getTotal_km());
            mBookingRequest.setBooking_status("Booking Requested");

            // Every fee field of the response is copied into a new PaymentDetailsRequest that
            // replaces any earlier one, so the request carries the latest price each time a
            // response arrives.
            PaymentDetailsRequest paymentDetailsRequest = new PaymentDetailsRequest();
            paymentDetailsRequest.setDelivery_fee(priceDetails.getDelivery_fee());
            paymentDetailsRequest.setProcessing_fee(priceDetails.getProcessing_fee());
            paymentDetailsRequest.setTotal(priceDetails.getTotal());
            paymentDetailsRequest.setTotal_payable(priceDetails.getTotal_payable());
            paymentDetailsRequest.setTotal_booking_time(priceDetails.getTotal_booking_time());
            paymentDetailsRequest.setPayment_mode(priceDetails.getPayment_method());
            paymentDetailsRequest.setTotal_km(priceDetails.getTotal_km());
            paymentDetailsRequest.setExtra_km_charges(priceDetails.getExtra_km_charges());
            paymentDetailsRequest.setNight_charges(priceDetails.getNight_charges());
            paymentDetailsRequest.setSeason_charges(priceDetails.getSeason_charges());
            paymentDetailsRequest.setIs_sun_or_rain_cover(priceDetails.isIs_sun_or_rain_cover());
            paymentDetailsRequest.setSurge_price(priceDetails.getSurge_price());
            paymentDetailsRequest.setSlab_total_km(priceDetails.getSlab_total_km());
            mBookingRequest.setPayment_details(paymentDetailsRequest);

            // The customer id comes from the stored user object. Without one, the customer field
            // keeps its earlier value.
            MyPreferences myPreferences = new MyPreferences(mContext);
            if (myPreferences.getUserObj(mContext) != null)
                mBookingRequest.setCustomer(myPreferences.getUserObj(mContext).getUser_id());
        }
    }

    @Override
    public void onProcessSuccess() {
        checkProceedButton();
    }

    private void checkProceedButton() {
        if (mBookingRequest != null) {
            boolean isBookingAllowed = false;
            // Both times use the yyyy-MM-dd HH:mm:ss layout that the request stores.
            String currentTime = DateFormatUtility.getInstance().getCurrentDate("yyyy-MM-dd HH:mm:ss");
            String diffInTime = DateFormatUtility.getInstance().getDifferenceBetweenDateInMinutes(mBookingRequest.getDelivery_or_pickup_date(), currentTime, "yyyy-MM-dd HH:mm:ss");


            // The start must be more than 15 minutes (BUFFER_TIME minus 5) after now. A 10:20
            // start checked at 10:00 gives 20 and passes; checked at 10:06 it gives 14 and shows
            // the wrong-time alert. So a default start of now plus 20 keeps passing for about five
            // more minutes.
            if (Integer.parseInt(diffInTime) > (BUFFER_TIME - 5)) {
                diffInTime = DateFormatUtility.getInstance().getDifferenceBetweenDateInMinutes(mBookingRequest.getReturn_date(), mBookingRequest.getDelivery_or_pickup_date(), "yyyy-MM-dd HH:mm:ss");
                // Trip length is the return time minus the start. Values below
                // END_TIME_BUFFER_TIME show the minimum-duration alert, and a value equal to it
                // passes. With a 10:20 start, an 11:20 return and a minimum of 10, the 60 minutes
                // pass.
                if (Integer.parseInt(diffInTime) < (END_TIME_BUFFER_TIME))
                    CustomDialogUtil.showOkAlert(mContext, "Minimum trip duration must be greater than " + END_TIME_BUFFER_TIME + "Mins", R.string.ok,
                            new AlertCallbacks() {
                                @Override
                                public void onPositive(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                else
                    isBookingAllowed = true;
            } else {
                CustomDialogUtil.showOkAlert(mContext, R.string.wrong_time_booking_msg, R.string.ok,
                        new AlertCallbacks() {
                            @Override
                            public void onPositive(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }

            // Only a booking that passed both checks reaches the availability request; its answer
            // arrives in getBikeAvailability.
            if (isBookingAllowed) {
                if (mPresenter != null) {
                    mPresenter.callGetBikeAvailabilityApi(mBookingRequest.getBike(), mBookingRequest.getDelivery_or_pickup_date(), mBookingRequest.getReturn_date(), mContext);
                }
            }
        }
    }

    @Override
    public void getBikeAvailability(BikeAvailabilityItem bikeAvailabilityItem) {
        if (bikeAvailabilityItem != null) {
            // An allowed booking opens the coupon summary with the filled request and the bike.
            // Otherwise an alert is shown, and a null response does nothing.
            if (bikeAvailabilityItem.isBooking_allowed()) {
                OpenActivityUtil.openApplyCouponSummaryActivity(mContext, mBookingRequest, mSelectedBikeObject);
            } else {
                CustomDialogUtil.showOkAlert(mContext, R.string.bike_not_avail_msg, R.string.ok,
                        new AlertCallbacks() {
                            @Override
                            public void onPositive(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }


    @Override
    public void onPopupCallBack(Object object, int type, String key) {
        try {
            // The object is cast to PaymentModeModel; any other type throws ClassCastException,
            // which is caught and logged. A title equal, ignoring case, to the online method
            // string maps to Online, and every other title maps to COD. The price is then
            // requested again with that mode, without first checking the dates for emptiness.
            PaymentModeModel mPaymentMode = (PaymentModeModel) object;
            if (mPaymentMode != null) {
                String paymentMode = mPaymentMode.getTitle().equalsIgnoreCase(getString(R.string.online_method)) ? "Online" : "COD";
                if (mPresenter != null && mBookingRequest != null) {
                    mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                            mBookingRequest.getPlan_details(),
                            mBookingRequest.getDelivery_or_pickup_date(),
                            mBookingRequest.getReturn_date(),
                            mDeliveryTabType,
                            mReturnTabType,
                            paymentMode,
                            mSwitchSelectDropLocation.isChecked(),
                            mSwitchRainCover.isChecked(),
                            vendorLatitude,
                            vendorLongitude,
                            mBookingRequest.getHome_delivery_latitude(),
                            mBookingRequest.getHome_delivery_longitude(),
                            mBookingRequest.getHome_pickup_latitude(),
                            mBookingRequest.getHome_pickup_longitude(),
                            mContext);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setBikeData() {
        if (mSelectedBikeObject != null) {
            // Vendor id and coordinates are read first, because the station request and every
            // price request depend on them.
            vendorId = mSelectedBikeObject.getVendorId();
            vendorLatitude = mSelectedBikeObject.getGeneral().getVendor().getLatitude();
            vendorLongitude = mSelectedBikeObject.getGeneral().getVendor().getLongitude();

            mBookingRequest.setVendorLatitude(vendorLatitude);
            mBookingRequest.setVendorLongitude(vendorLongitude);

            // A non-empty minimum_booking replaces the 10-minute default trip minimum. It must
            // parse as an int, or parseInt throws and getIntentData logs the exception.
            if (!TextUtils.isEmpty(mSelectedBikeObject.getGeneral().getMinimum_booking()))
                END_TIME_BUFFER_TIME = Integer.parseInt(mSelectedBikeObject.getGeneral().getMinimum_booking());

            mTvLateCharge.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(mSelectedBikeObject.getGeneral().
                    getLate_fee_per_min()) + "/Min");

            if (mSelectedBikeObject.getStationModel() != null) {
                mBookingRequest.setPickup_station_id(mSelectedBikeObject.getStationModel().getId());
            }

            // The KYC error block is shown whenever the bike is not marked KYC-verified, and
            // hidden otherwise.
            if (mSelectedBikeObject.isKycVerify()) {
                mContainerKycError.setVisibility(View.GONE);

            } else {
                mContainerKycError.setVisibility(View.VISIBLE);
            }
            if (mSelectedBikeObject.getGeneral() != null) {
                mTvBikeName.setText(Utils.setTextConcatWithString(mSelectedBikeObject.getGeneral().getName(), mSelectedBikeObject.getGeneral().getModel(), " "));
                if (mSelectedBikeObject.getGeneral().getImages().size() > 0)
                    Utils.setGlideImageWithPlaceholder(mContext, mSelectedBikeObject.getGeneral().getImages().get(0).getPicture(),
                            mImgBikeIamge, R.drawable.logo);

                // The bike id and the combined name and model label go into the request, because
                // price and availability requests read the bike id from it.
                mBookingRequest.setBike(mSelectedBikeObject.getGeneral().getId());
                mBookingRequest.setBikeName(Utils.setTextConcatWithString(mSelectedBikeObject.getGeneral().getName(), mSelectedBikeObject.getGeneral().getModel(), " "));

                // The rupee sign is placed before the extra charge per km.
                mTvExtraKmsCharges.setText("\u20b9 " + mSelectedBikeObject.getGeneral().getExtra_charge() + "/Km");
                if (mSelectedBikeObject.getGeneral().isIs_rain_cover()) {
                    mContainerRainCover.setVisibility(View.VISIBLE);
                } else {
                    mContainerRainCover.setVisibility(View.GONE);
                }
            }

            // Collects attributes only from groups titled Specifications (trimmed, any letter
            // case) and appends them in group order. With no such group the adapter gets an empty
            // list.
            ArrayList<BikeAttributes> specifications = new ArrayList<>();
            if (mSelectedBikeObject.getAttribute() != null && mSelectedBikeObject.getAttribute().size() > 0) {
                for (int i = 0; i < mSelectedBikeObject.getAttribute().size(); i++) {
                    if (mSelectedBikeObject.getAttribute().get(i).getTitle().trim().equalsIgnoreCase("Specifications")
                            && mSelectedBikeObject.getAttribute().get(i).getAttributes().size() > 0) {
                        specifications.addAll(mSelectedBikeObject.getAttribute().get(i).getAttributes());
                    }
                }
            }

            BikeAttributeAdapter adapter = new BikeAttributeAdapter(specifications);
            mRvBikeAttributes.setAdapter(adapter);

            // Without a selected slab, no plan and no default dates are set, so no price can be
            // requested until the user picks both dates.
            if (mSelectedBikeObject.getSelectedBikePaymentSlab() != null) {
                mBookingRequest.setPlan_details(mSelectedBikeObject.getSelectedBikePaymentSlab().getId());
                slabMinutes = mSelectedBikeObject.getSelectedBikePaymentSlab().getMinutes();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, BUFFER_TIME);
                String date = DateFormatUtility.getInstance().changeDateFormat(calendar, "MMM d,yyyy hh:mm a");
                tvEnterDeliveryDateAndTime.setText(date);
                mBookingRequest.setDelivery_or_pickup_date(DateFormatUtility.getInstance().changeDateFormat(calendar, "yyyy-MM-dd HH:mm:ss"));

                Calendar endCalendar = Calendar.getInstance();
                // The default return is now plus the slab minutes plus the lead time, which keeps
                // the default trip exactly one slab long after the default start.
                endCalendar.add(Calendar.MINUTE, slabMinutes + BUFFER_TIME);
                String endDate = DateFormatUtility.getInstance().changeDateFormat(endCalendar, "MMM d,yyyy hh:mm a");
                tvReturnDeliveryDateAndTime.setText(endDate);
                mBookingRequest.setReturn_date(DateFormatUtility.getInstance().changeDateFormat(endCalendar, "yyyy-MM-dd HH:mm:ss"));
            }

            if (mSelectedBikeObject.getGeneral() != null) {
                // The bike's delivery mode decides which tabs are allowed. Home Delivery locks the
                // start and end to the home options and dims the self buttons to half opacity;
                // Self Pickup locks them to self pickup and self drop. Both starts on the home
                // tabs without disabling either side. Any other value leaves the tabs set in
                // onCreate, and each matched case reruns the setters, clearing the location
                // fields.
                switch (mSelectedBikeObject.getGeneral().getDelivery_mode()) {
                    case TAB_DELIVERY_HOME:
                        mDeliveryTabType = TAB_DELIVERY_HOME;
                        setDeliverySelectedTab();
                        mReturnTabType = TAB_RETURN_HOME;
                        setReturnDeliverySelectedTab();
                        lnrHomeDelivery.setEnabled(true);
                        lnrSelfPickup.setEnabled(false);
                        lnrSelfPickup.setAlpha(0.5f);
                        lnrReturnHomeDelivery.setEnabled(true);
                        lnrReturnSelfPickup.setEnabled(false);
                        lnrReturnSelfPickup.setAlpha(0.5f);
                        break;
                    case TAB_DELIVERY_SELF_PICKUP:
                        mDeliveryTabType = TAB_DELIVERY_SELF_PICKUP;
                        setDeliverySelectedTab();
                        mReturnTabType = TAB_RETURN_SELF_DROP;
                        setReturnDeliverySelectedTab();
                        lnrHomeDelivery.setEnabled(false);
                        lnrHomeDelivery.setAlpha(0.5f);
                        lnrSelfPickup.setEnabled(true);
                        lnrReturnHomeDelivery.setEnabled(false);
                        lnrReturnHomeDelivery.setAlpha(0.5f);
                        lnrReturnSelfPickup.setEnabled(true);
                        break;
                    case "Both":
                        mDeliveryTabType = TAB_DELIVERY_HOME;
                        setDeliverySelectedTab();
                        mReturnTabType = TAB_RETURN_HOME;
                        setReturnDeliverySelectedTab();
                        lnrHomeDelivery.setEnabled(true);
                        lnrHomeDelivery.setEnabled(true);
                        lnrReturnHomeDelivery.setEnabled(true);
                        lnrReturnSelfPickup.setEnabled(true);
                        break;
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1122:
                if (resultCode == RESULT_OK) {
                    // The picked address comes back as a serializable address_details extra. A
                    // cancelled pick or a missing extra changes nothing.
                    if (data != null && data.hasExtra("address_details")) {
                        AddressDetails address = (AddressDetails) data.getSerializableExtra("address_details");
                        // A bike without a delivery radius takes the picked address unchecked.
                        if (address != null && mSelectedBikeObject != null && mSelectedBikeObject.getGeneral() != null) {
                            // Addresses outside the vendor's delivery radius are rejected
                            if (!TextUtils.isEmpty(mSelectedBikeObject.getGeneral().getDelivery_pickup_radius())
                                    && mPresenter.checkDistanceValidation(vendorLatitude, vendorLongitude,
                                    address.getLatitude(), address.getLongitude(),
                                    mSelectedBikeObject.getGeneral().getDelivery_pickup_radius())) {
                                // The alert text places the radius value between the two strings,
                                // for example the first string, a space, 10 and then the second
                                // string for a radius of 10.
                                String message = mContext.getResources().getString(R.string.valid_location_km_1) + " "
                                        + mSelectedBikeObject.getGeneral().getDelivery_pickup_radius()
                                        + mContext.getResources().getString(R.string.valid_location_km_2);
                                CustomDialogUtil.showOkAlert(mContext, message, R.string.ok,
                                        new AlertCallbacks() {
                                            @Override
                                            public void onPositive(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else {
                                // An accepted address fills the label and the delivery fields,
                                // including the coordinates that later price requests send, and
                                // then asks for a new price.
                                mTvChooseDeliveryLocation.setText(address.getAddress());
                                mBookingRequest.setDelivery_location(String.valueOf(address.getAddress_id()));
                                mBookingRequest.setDeliveryAddress(address.getAddress());
                                mBookingRequest.setHome_delivery_latitude(address.getLatitude());
                                mBookingRequest.setHome_delivery_longitude(address.getLongitude());
                                callGetPlanDetailsApi();
                            }
                        }
                    }
                }
                break;

            case 1123:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("address_details")) {
                        AddressDetails address = (AddressDetails) data.getSerializableExtra("address_details");
                        // Same handling as the delivery address, but an accepted address fills the
                        // return fields and the home pickup coordinates.
                        if (address != null && mSelectedBikeObject != null && mSelectedBikeObject.getGeneral() != null) {
                            // Addresses outside the vendor's pickup radius are rejected
                            if (!TextUtils.isEmpty(mSelectedBikeObject.getGeneral().getDelivery_pickup_radius())
                                    && mPresenter.checkDistanceValidation(vendorLatitude, vendorLongitude,
                                    address.getLatitude(), address.getLongitude(),
                                    mSelectedBikeObject.getGeneral().getDelivery_pickup_radius())) {
                                String message = mContext.getResources().getString(R.string.valid_location_km_1) + " "
                                        + mSelectedBikeObject.getGeneral().getDelivery_pickup_radius()
                                        + mContext.getResources().getString(R.string.valid_location_km_2);
                                CustomDialogUtil.showOkAlert(mContext, message, R.string.ok,
                                        new AlertCallbacks() {
                                            @Override
                                            public void onPositive(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else {
                                mTvChooseReturnDeliveryLocation.setText(address.getAddress());
                                mBookingRequest.setReturn_location(String.valueOf(address.getAddress_id()));
                                mBookingRequest.setReturnAddress(address.getAddress());
                                mBookingRequest.setHome_pickup_latitude(address.getLatitude());
                                mBookingRequest.setHome_pickup_longitude(address.getLongitude());
                                callGetPlanDetailsApi();
                            }
                        }
                    }
                }
                break;
        }
    }

    private void showDateTimePicker(String selectedType) {
        // Both dates are read from the request in the yyyy-MM-dd HH:mm:ss form and handed to
        // initCalender, which sets the picker's bounds from them.
        String deliveryDate = mBookingRequest.getDelivery_or_pickup_date();
        String returnDate = mBookingRequest.getReturn_date();
        switch (selectedType) {
            case "Take Delivery":
                initCalender(deliveryDate, returnDate);
                break;

            case "Return Delivery":
                if (TextUtils.isEmpty(deliveryDate)) {
                    CustomDialogUtil.showOkAlert(mContext, R.string.valid_select_start_date_first, R.string.ok,
                            new AlertCallbacks() {
                                @Override
                                public void onPositive(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    initCalender(deliveryDate, returnDate);
                }
                break;
        }
    }

    private void initCalender(String deliveryDate, String returnDate) {
        // Sets the picker's minimum, default and maximum dates from the stored dates, then shows a
        // curved bottom-sheet picker with 1-minute steps. In every branch that sets bounds, the
        // maximum is one month after the default.
        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(mContext);
        String dialogtitle = getString(R.string.select_date_and_time);
        switch (pickDateType) {
            case "Take Delivery":
                dialogtitle = getString(R.string.select_start_date_and_time);
                if (!TextUtils.isEmpty(deliveryDate)) {
                    String currentDate = DateFormatUtility.getInstance().getCurrentDate("yyyy-MM-dd HH:mm:ss");
                    String diffInTime = DateFormatUtility.getInstance().getDifferenceBetweenDateInMinutes(mBookingRequest.getDelivery_or_pickup_date(), currentDate, "yyyy-MM-dd HH:mm:ss");

                            // A stored start more than 20 minutes away stays the default.
                            // Otherwise, or when no start is stored, both the default and the
                            // minimum become now plus 20. For example, at 10:00 a stored 10:45
                            // stays the default, with a minimum of 10:20.
                            if (Integer.parseInt(diffInTime) > (BUFFER_TIME)) {
                        Calendar minCalendar = Calendar.getInstance();
                        minCalendar.add(Calendar.MINUTE, BUFFER_TIME);
                        builder.minDateRange(minCalendar.getTime());
                        Calendar defaultCalendar = DateFormatUtility.getInstance().getCalendarByDate(deliveryDate);
                        builder.defaultDate(defaultCalendar.getTime());
                        defaultCalendar.add(Calendar.MONTH, 1);
                        builder.maxDateRange(defaultCalendar.getTime());
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MINUTE, BUFFER_TIME);
                        builder.minDateRange(calendar.getTime());
                        builder.defaultDate(calendar.getTime());
                        calendar.add(Calendar.MONTH, 1);
                        builder.maxDateRange(calendar.getTime());
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MINUTE, BUFFER_TIME);
                    builder.minDateRange(calendar.getTime());
                    builder.defaultDate(calendar.getTime());
                    calendar.add(Calendar.MONTH, 1);
                    builder.maxDateRange(calendar.getTime());
                }
                break;

            case "Return Delivery":
                dialogtitle = getString(R.string.select_end_date_and_time);
                if (!TextUtils.isEmpty(returnDate)) {
                    if (!TextUtils.isEmpty(deliveryDate)) {
                        // When the stored return is more than END_TIME_BUFFER_TIME minutes after
                        // the start, it stays the default. Otherwise the default moves to the
                        // minimum, which getCalendarByDate builds from the start and
                        // END_TIME_BUFFER_TIME. For example, a 10:20 start with an 11:20 return
                        // and a minimum of 10 gives 60, so 11:20 is kept.
                        String diffInTime = DateFormatUtility.getInstance().getDifferenceBetweenDateInMinutes(returnDate, deliveryDate, "yyyy-MM-dd HH:mm:ss");
                        if (Integer.parseInt(diffInTime) > (END_TIME_BUFFER_TIME)) {
                            builder.minDateRange(DateFormatUtility.getInstance().getCalendarByDate(deliveryDate, END_TIME_BUFFER_TIME).getTime());
                            Calendar defaultCalendar = DateFormatUtility.getInstance().getCalendarByDate(returnDate);
                            builder.defaultDate(defaultCalendar.getTime());
                            defaultCalendar.add(Calendar.MONTH, 1);
                            builder.maxDateRange(defaultCalendar.getTime());
                        } else {
                            Calendar minCalendar = DateFormatUtility.getInstance().getCalendarByDate(deliveryDate, END_TIME_BUFFER_TIME);
                            builder.minDateRange(minCalendar.getTime());
                            builder.defaultDate(minCalendar.getTime());
                            minCalendar.add(Calendar.MONTH, 1);
                            builder.maxDateRange(minCalendar.getTime());
                        }
                    }
                } else {
                    // With no stored return, the picker opens at the minimum derived from the
                    // start. With neither date stored, it falls back to now plus 20.
                    if (!TextUtils.isEmpty(deliveryDate)) {
                        Calendar minCalendar = DateFormatUtility.getInstance().getCalendarByDate(deliveryDate, END_TIME_BUFFER_TIME);
                        builder.minDateRange(minCalendar.getTime());
                        builder.defaultDate(minCalendar.getTime());
                        minCalendar.add(Calendar.MONTH, 1);
                        builder.maxDateRange(minCalendar.getTime());
                    } else {
                        Calendar minCalendar = Calendar.getInstance();
                        minCalendar.add(Calendar.MINUTE, BUFFER_TIME);
                        builder.minDateRange(minCalendar.getTime());
                        builder.defaultDate(minCalendar.getTime());
                        minCalendar.add(Calendar.MONTH, 1);
                        builder.maxDateRange(minCalendar.getTime());
                    }
                }
                break;
        }

        builder.bottomSheet()
                .curved()
                .minutesStep(1)
                .mainColor(getResources().getColor(R.color.colorAccent))
                .title(dialogtitle)
                .titleTextColor(getResources().getColor(R.color.colorAccent))
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Picking a start stores it and clears the return date and its label, so
                        // the user must choose a return before any price is requested; no request
                        // is made here.
                        switch (pickDateType) {
                            case "Take Delivery":
                                String formattedDate = DateFormatUtility.getInstance().changeDateFormat(date, "MMM d,yyyy hh:mm a");
                                tvEnterDeliveryDateAndTime.setText(formattedDate);
                                mBookingRequest.setDelivery_or_pickup_date(DateFormatUtility.getInstance().changeDateFormat(date, "yyyy-MM-dd HH:mm:ss"));
                                tvReturnDeliveryDateAndTime.setText("");
                                mBookingRequest.setReturn_date("");
                                break;

                            // Picking a return stores it and asks for a price when both dates are
                            // present. Otherwise setError shows the enter-delivery message.
                            case "Return Delivery":
                                String returnDate = DateFormatUtility.getInstance().changeDateFormat(date, "MMM d,yyyy hh:mm a");
                                tvReturnDeliveryDateAndTime.setText(returnDate);
                                mBookingRequest.setReturn_date(DateFormatUtility.getInstance().changeDateFormat(date, "yyyy-MM-dd HH:mm:ss"));

                                if (mPresenter != null && mBookingRequest != null) {
                                    if (!TextUtils.isEmpty(mBookingRequest.getDelivery_or_pickup_date()) && !TextUtils.isEmpty(mBookingRequest.getReturn_date())) {
                                        mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                                                mBookingRequest.getPlan_details(),
                                                mBookingRequest.getDelivery_or_pickup_date(),
                                                mBookingRequest.getReturn_date(),
                                                mDeliveryTabType,
                                                mReturnTabType,
                                                "",
                                                mSwitchSelectDropLocation.isChecked(),
                                                mSwitchRainCover.isChecked(),
                                                vendorLatitude,
                                                vendorLongitude,
                                                mBookingRequest.getHome_delivery_latitude(),
                                                mBookingRequest.getHome_delivery_longitude(),
                                                mBookingRequest.getHome_pickup_latitude(),
                                                mBookingRequest.getHome_pickup_longitude(),
                                                mContext);
                                    } else {
                                        setError(getString(R.string.enter_delivery_date_time));
                                    }
                                }
                                break;
                        }
                    }


                }).display();
    }

    private void initCalender1(String deliveryDate, String returnDate) {
        // Alternative picker built on SublimePickerFragment. It presets the date and time from the
        // stored start string and, on confirm, writes the choice into the request and the labels.
        SublimePickerFragment pickerFrag = new SublimePickerFragment();

        // Date picker options, preset from the given date string
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(3);

        switch (pickDateType) {
            case "Take Delivery":
                if (!TextUtils.isEmpty(deliveryDate)) {
                    // The start string is split on the space into date and time, then on the dash
                    // and the colon, so it must have the yyyy-MM-dd HH:mm:ss shape. The month is
                    // reduced by one because Calendar months count from 0; for example, a month
                    // part of 3 becomes index 2.
                    String[] deliverySlotTime = deliveryDate.split(" ");
                    String[] dates = deliverySlotTime[0].split("-");
                    String[] times = deliverySlotTime[1].split(":");

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
                    calendar.set(Calendar.DATE, Integer.parseInt(dates[2]));
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]));
                    new SelectedDate(calendar);
                    options.setTimeParams(Integer.parseInt(times[0]), Integer.parseInt(times[1]), false);
                    options.setDateParams(new SelectedDate(calendar));
                }
                break;
            case "Return Delivery":
                if (!TextUtils.isEmpty(deliveryDate)) {
                    String[] deliverySlotTime = deliveryDate.split(" ");
                    String[] dates = deliverySlotTime[0].split("-");
                    String[] times = deliverySlotTime[1].split(":");

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
                    calendar.set(Calendar.DATE, Integer.parseInt(dates[2]));
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]));
                    options.setDateParams(new SelectedDate(calendar));
                    // For a return, the picker opens on the start's date, with the hour of the
                    // start and a minute ten greater than the start's.
                    options.setTimeParams(Integer.parseInt(times[0]), Integer.parseInt(times[1]) + 10, false);
                }
                break;
        }

        Pair<Boolean, SublimeOptions> optionsPair = new Pair<>(true, options);
        if (!optionsPair.first) {
            Toast.makeText(this, "No pickers activated", Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);

        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_FRAME, 0);
        pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");

        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                switch (pickDateType) {
                    // The picked hour and minute are written onto the selected date's start
                    // calendar before it is formatted for the label and the request.
                    case "Take Delivery":
                        selectedDate.getStartDate().
                                set(Calendar.HOUR_OF_DAY, hourOfDay);
                        selectedDate.getStartDate().
                                set(Calendar.MINUTE, minute);
                        String deliveryDate = DateFormatUtility.getInstance().changeDateFormat(selectedDate.getStartDate(), "MMM d,yyyy hh:mm a");
                        tvEnterDeliveryDateAndTime.setText(deliveryDate);
                        mBookingRequest.setDelivery_or_pickup_date(DateFormatUtility.getInstance().changeDateFormat(selectedDate.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
                        // Because the return date is cleared just above, the emptiness check that
                        // follows fails, and setError shows the enter-return-date message instead
                        // of requesting a price.
                        tvReturnDeliveryDateAndTime.setText("");
                        mBookingRequest.setReturn_date("");

                        if (mPresenter != null && mBookingRequest != null) {
                            if (!TextUtils.isEmpty(mBookingRequest.getDelivery_or_pickup_date()) && !TextUtils.isEmpty(mBookingRequest.getReturn_date())) {
                                mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                                        mBookingRequest.getPlan_details(),
                                        mBookingRequest.getDelivery_or_pickup_date(),
                                        mBookingRequest.getReturn_date(),
                                        mDeliveryTabType,
                                        mReturnTabType,
                                        "",
                                        mSwitchSelectDropLocation.isChecked(),
                                        mSwitchRainCover.isChecked(),
                                        vendorLatitude,
                                        vendorLongitude,
                                        mBookingRequest.getHome_delivery_latitude(),
                                        mBookingRequest.getHome_delivery_longitude(),
                                        mBookingRequest.getHome_pickup_latitude(),
                                        mBookingRequest.getHome_pickup_longitude(),
                                        mContext);
                            } else {
                                setError(getString(R.string.enter_return_date_time));
                            }
                        }
                        break;

                    case "Return Delivery":
                        // A return choice is stored in the same way, then priced when the start is
                        // also set; otherwise the enter-delivery message is shown.
                        selectedDate.getStartDate().
                                set(Calendar.HOUR_OF_DAY, hourOfDay);
                        selectedDate.getStartDate().
                                set(Calendar.MINUTE, minute);
                        String returnDate = DateFormatUtility.getInstance().changeDateFormat(selectedDate.getStartDate(), "MMM d,yyyy hh:mm a");
                        tvReturnDeliveryDateAndTime.setText(returnDate);
                        mBookingRequest.setReturn_date(DateFormatUtility.getInstance().changeDateFormat(selectedDate.getStartDate(), "yyyy-MM-dd HH:mm:ss"));

                        if (mPresenter != null && mBookingRequest != null) {
                            if (!TextUtils.isEmpty(mBookingRequest.getDelivery_or_pickup_date()) && !TextUtils.isEmpty(mBookingRequest.getReturn_date())) {
                                mPresenter.callGetPriceDetailsApi(mBookingRequest.getBike(),
                                        mBookingRequest.getPlan_details(),
                                        mBookingRequest.getDelivery_or_pickup_date(),
                                        mBookingRequest.getReturn_date(),
                                        mDeliveryTabType,
                                        mReturnTabType,
                                        "",
                                        mSwitchSelectDropLocation.isChecked(),
                                        mSwitchRainCover.isChecked(),
                                        vendorLatitude,
                                        vendorLongitude,
                                        mBookingRequest.getHome_delivery_latitude(),
                                        mBookingRequest.getHome_delivery_longitude(),
                                        mBookingRequest.getHome_pickup_latitude(),
                                        mBookingRequest.getHome_pickup_longitude(),
                                        mContext);
                            } else {
                                setError(getString(R.string.enter_delivery_date_time));
                            }
                        }
                        break;
                }

            }
        });
    }

}
