/*
 * Shows a dialog where the rider picks how a vehicle is returned: Home Pickup at an address chosen
 * on a separate address screen, or Self Drop at one of the vendor's stations chosen from a
 * spinner. onViewCreated builds a DropLocationPresenter and asks it for the vendor's stations,
 * which come back through getPickUpStationList and fill the spinner. Tab switches reset the shared
 * selection fields, and spinner picks and address results fill them in. On submit the presenter
 * validates the address id, and onProcessSuccess writes the choice into the ride item and opens
 * the meter-upload dialog.
 */
package in.zenvalia.dialogfragment.drop_location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import in.zenvalia.R;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.custom_view.CustomRoundedImageView;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.upload_bike_meter.UploadBikeMeterFragment;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.DeliveryLocation;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class DropLocation extends DialogFragment implements View.OnClickListener, DropLocationView {

    /**
     * Bundle keys shared by the two newInstance factories and read back in onCreate.
     */
    private static final String ARG_MY_RIDE_OBJECT = "ARG_MY_RIDE_OBJECT";
    private static final String ARG_BOOKING_ID = "ARG_BOOKING_ID";
    private static final String ARG_VENDOR_ID = "ARG_VENDOR_ID";
    private static final String ARG_VENDOR_LATITUDE = "ARG_VENDOR_LATITUDE";
    private static final String ARG_VENDOR_LONGITUDE = "ARG_VENDOR_LONGITUDE";

    private View mView;
    private Context mContext;
    private LinearLayout mBtnSubmit;
    private IPopupView iPopUpClickListener;
    private TransparentProgressDialog mDialog;
    private DropLocationPresenter mPresenter;
    private Button lnrReturnHomeDelivery, lnrReturnSelfPickup;
    /**
     * These two labels are the values of mReturnTabType, and the Self Drop label is also stored in
     * the ride item as the return mode.
     */
    private static final String TAB_RETURN_HOME = "Home Pickup";
    private static final String TAB_RETURN_SELF_DROP = "Self Drop";
    /**
     * Decides which tab branch setReturnDeliverySelectedTab draws and whether checkValidation
     * reads the spinner before validating.
     */
    private String mReturnTabType = TAB_RETURN_HOME;
    private LinearLayout mSelfDropContainer;
    private LinearLayout mEndLocationContainer;
    /**
     * Filled from either a spinner pick or an address-screen result, and reset to empty strings on
     * every tab change; returnLocationId is what the presenter validates.
     */
    private String returnLocationId, selfDropPointId, bookingId;
    /**
     * Backs the spinner, so spinner position i always refers to element i of this list.
     */
    private ArrayList<AddressDetails> mVendorAddressList = new ArrayList<>();
    private Spinner mSpReturnDeliveryLocation;
    private TextView mTvSelfDropAddressTitle, mTvSelfDropAddress, mTvChooseReturnDeliveryLocation,
            mTvSelfDropMobNumber;
    private SupportMapFragment mMapSelfDropFragment;
    private GoogleMap mMapSelfDropObject;
    private CustomRoundedImageView mIvSelfDropStationImg;
    private LinearLayout mBtnEndStationDetails;
    private AddressDetails returnLocationAddress;
    private MyRideItem myRideItem;
    /**
     * deliveryPickup stays "0" when the dialog is built from vendor arguments only, since only the
     * ride-item path overwrites it.
     */
    private String vendorId, vendorLatitude, vendorLongitude, deliveryPickup = "0";

    /**
     * Factory for callers that have no ride item; bookingId then stays null.
     */
    public static DropLocation newInstance(String vendorId, String vendorLatitude, String vendorLongitude) {
        DropLocation fragment = new DropLocation();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VENDOR_ID, vendorId);
        args.putSerializable(ARG_VENDOR_LATITUDE, vendorLatitude);
        args.putSerializable(ARG_VENDOR_LONGITUDE, vendorLongitude);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for an active ride; the vendor id, coordinates and pickup radius are later taken
     * from the ride item's vendor.
     */
    public static DropLocation newInstance(MyRideItem myRideItem, String bookingId) {
        DropLocation fragment = new DropLocation();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MY_RIDE_OBJECT, myRideItem);
        args.putString(ARG_BOOKING_ID, bookingId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ride item takes precedence, and the separate vendor arguments are read only when none
        // was passed.
        if (getArguments() != null) {
            myRideItem = (MyRideItem) getArguments().getSerializable(ARG_MY_RIDE_OBJECT);
            bookingId = getArguments().getString(ARG_BOOKING_ID);
            if (myRideItem != null) {
                vendorId = myRideItem.getVendor().getId();
                vendorLatitude = myRideItem.getVendor().getLatitude();
                vendorLongitude = myRideItem.getVendor().getLongitude();
                deliveryPickup = myRideItem.getDelivery_pickup_radius();
            } else {
                vendorId = getArguments().getString(ARG_VENDOR_ID);
                vendorLatitude = getArguments().getString(ARG_VENDOR_LATITUDE);
                vendorLongitude = getArguments().getString(ARG_VENDOR_LONGITUDE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once per fragment instance and hands back the same view on later calls.
        if (mView == null) {
            mView = inflater.inflate(R.layout.custom_drop_location_popup, container, false);
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing must happen here, after the dialog exists. It spans full width with
        // content height, and the transparent background lets the layout's own shapes show at the
        // edges.
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before initProgressBar, which builds the progress dialog from it.
        mContext = getActivity();
        //construct presenter
        mPresenter = new DropLocationPresenter(this, new DropLocationInteractor());
        initProgressBar();
        // Views must be bound before listeners are attached and before any tab is drawn.
        initViews(view);
        initListeners();
        // Home Pickup is drawn first, then setButtonData may switch it according to the vendor's
        // delivery mode.
        mReturnTabType = TAB_RETURN_HOME;
        setReturnDeliverySelectedTab();
        setButtonData();
        // Fetches the stations last, so the spinner exists when the presenter returns the list.
        callGetPickUpStationAddress();
    }

    /**
     * Enables or disables the two tab buttons from the vendor's delivery mode. An unmatched mode
     * leaves both buttons enabled and Home Pickup selected.
     */
    private void setButtonData() {
        try {
            if (myRideItem.getVendor() != null) {
                switch (myRideItem.getVendor().getDelivery_mode()) {
                    case "Both":
                        mReturnTabType = TAB_RETURN_HOME;
                        setReturnDeliverySelectedTab();
                        lnrReturnHomeDelivery.setEnabled(true);
                        lnrReturnSelfPickup.setEnabled(true);
                        break;
                    case "Home Delivery":
                        mReturnTabType = TAB_RETURN_HOME;
                        setReturnDeliverySelectedTab();
                        lnrReturnHomeDelivery.setEnabled(true);
                        lnrReturnSelfPickup.setEnabled(false);
                        // Dimmed to half opacity to show the disabled tab; the enabled tab keeps
                        // its alpha.
                        lnrReturnSelfPickup.setAlpha(0.5f);
                        break;
                    case "Self Pickup":
                        mReturnTabType = TAB_RETURN_SELF_DROP;
                        setReturnDeliverySelectedTab();
                        lnrReturnHomeDelivery.setEnabled(false);
                        lnrReturnHomeDelivery.setAlpha(0.5f);
                        lnrReturnSelfPickup.setEnabled(true);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view) {
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mIvSelfDropStationImg = view.findViewById(R.id.ivSelfDropStationImg);
        mTvSelfDropAddressTitle = view.findViewById(R.id.tvSelfDropAddressTitle);
        mTvSelfDropAddress = view.findViewById(R.id.tvSelfDropAddress);
        mSpReturnDeliveryLocation = view.findViewById(R.id.sp_self_pickup_return_delivery_location);
        mTvChooseReturnDeliveryLocation = view.findViewById(R.id.tvChooseReturnDeliveryLocation);
        mSelfDropContainer = view.findViewById(R.id.ll_return_self_drop_container);
        mEndLocationContainer = view.findViewById(R.id.ll_end_location_container);
        lnrReturnHomeDelivery = view.findViewById(R.id.lnr_home_return_delivery);
        lnrReturnSelfPickup = view.findViewById(R.id.lnr_return_self_pickup);
        mBtnEndStationDetails = view.findViewById(R.id.ll_end_station_details);
        mTvSelfDropMobNumber = view.findViewById(R.id.tvSelfDropMobNumber);
    }

    private void initListeners() {
        mBtnSubmit.setOnClickListener(this);
        lnrReturnHomeDelivery.setOnClickListener(this);
        lnrReturnSelfPickup.setOnClickListener(this);
        mBtnEndStationDetails.setOnClickListener(this);
        mTvChooseReturnDeliveryLocation.setOnClickListener(this);
        mSpReturnDeliveryLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores selection events that arrive before the station list is loaded.
                if (mVendorAddressList != null && mVendorAddressList.size() > 0) {
                    // Copies the picked station into the same fields that checkValidation and
                    // onProcessSuccess read.
                    returnLocationAddress = mVendorAddressList.get(position);
                    returnLocationId = String.valueOf(mVendorAddressList.get(position).getAddress_id());
                    selfDropPointId = String.valueOf(mVendorAddressList.get(position).getStation_id());
                    setSelfDropMapData(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnr_home_return_delivery:
                mReturnTabType = TAB_RETURN_HOME;
                setReturnDeliverySelectedTab();
                break;
            case R.id.lnr_return_self_pickup:
                mReturnTabType = TAB_RETURN_SELF_DROP;
                setReturnDeliverySelectedTab();
                break;
            case R.id.ll_end_station_details:
                // The station screen opens only once a station id is held, which after a tab
                // change means after a new spinner pick.
                if (!TextUtils.isEmpty(selfDropPointId))
                    OpenActivityUtil.openVendorDetailsActivity(mContext, selfDropPointId, vendorId);
                break;
            case R.id.btn_submit:
                // Submit does not send anything directly; it hands the current address id to the
                // presenter for validation.
                checkValidation();
                break;
            case R.id.tvChooseReturnDeliveryLocation:
                if (getActivity() != null)
                    OpenActivityUtil.openMyAddressActivityForResultWithRequestCode(getActivity(), 1123);
                break;
        }
    }

    @Override
    public void setDismissPopUp() {
        dismiss();
    }

    /**
     * Switching to Self Drop empties the selection fields, so this re-reads the spinner's current
     * station before validating. In Home Pickup mode the id comes only from an address-screen
     * result and may still be empty.
     */
    private void checkValidation() {
        if (mPresenter != null) {
            if (mReturnTabType.equalsIgnoreCase(TAB_RETURN_SELF_DROP)) {
                if (mVendorAddressList.size() > 0) {
                    // The spinner position indexes the list directly, which holds because the
                    // adapter is built from this list in the same order.
                    AddressDetails addressDetails = mVendorAddressList.get(mSpReturnDeliveryLocation.getSelectedItemPosition());
                    if (addressDetails != null) {
                        returnLocationAddress = addressDetails;
                        returnLocationId = String.valueOf(addressDetails.getAddress_id());
                        selfDropPointId = String.valueOf(addressDetails.getStation_id());
                    }
                }
            }
            // Runs for both tabs, and the presenter decides what an empty or filled id means.
            mPresenter.checkValidations(returnLocationId, mContext);
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        // Not cancelable, so the rider cannot dismiss it while a request is running.
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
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
    public void setError(String errorMsg) {
        // With no connection the network dialog is shown, and the toast with errorMsg follows in
        // every case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String btnType) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext, errorMsg);
    }

    /**
     * Draws the selected tab in blue with white text and the other in grey, and shows either the
     * station container or the address picker. Both branches clear the chosen address and ids, so
     * a choice from one mode never carries over to the other.
     */
    private void setReturnDeliverySelectedTab() {
        switch (mReturnTabType) {
            case TAB_RETURN_HOME:
                lnrReturnHomeDelivery.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue_rect_shape));
                lnrReturnHomeDelivery.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                lnrReturnSelfPickup.setBackground(getResources().getDrawable(R.drawable.btn_bg_grey_line_rect_shape));
                lnrReturnSelfPickup.setTextColor(ResourcesCompat.getColor(getResources(), R.color.light_grey, null));
                mSelfDropContainer.setVisibility(View.GONE);
                mTvChooseReturnDeliveryLocation.setVisibility(View.VISIBLE);
                mTvChooseReturnDeliveryLocation.setText("");
                returnLocationAddress = null;
                returnLocationId = "";
                selfDropPointId = "";
                // Moves the spinner back to its first station and redraws that station's details.
                // With an empty station list, setSelfDropMapData does nothing.
                mSpReturnDeliveryLocation.setSelection(0);
                setSelfDropMapData(0);
                break;
            case TAB_RETURN_SELF_DROP:
                lnrReturnHomeDelivery.setBackground(getResources().getDrawable(R.drawable.btn_bg_grey_line_rect_shape));
                lnrReturnHomeDelivery.setTextColor(ResourcesCompat.getColor(getResources(), R.color.light_grey, null));
                lnrReturnSelfPickup.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue_rect_shape));
                lnrReturnSelfPickup.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                mSelfDropContainer.setVisibility(View.VISIBLE);
                mTvChooseReturnDeliveryLocation.setVisibility(View.GONE);
                mTvChooseReturnDeliveryLocation.setText("");
                returnLocationAddress = null;
                returnLocationId = "";
                selfDropPointId = "";
                mSpReturnDeliveryLocation.setSelection(0);
                setSelfDropMapData(0);
                // Self Drop clears any home-pickup coordinates already written into the ride item.
                if (myRideItem != null) {
                    myRideItem.setHome_pickup_latitude("");
                    myRideItem.setHome_pickup_longitude("");
                    myRideItem.setSelectedPickUpLocation(true);
                }
                break;
        }
    }

    /**
     * Fills the station name, address and phone for the given position, and blank values are shown
     * as NA. The position must be inside the list whenever the list is not empty.
     */
    private void setSelfDropMapData(int selectedPosition) {
        if (mVendorAddressList != null && mVendorAddressList.size() > 0) {
            AddressDetails details = mVendorAddressList.get(selectedPosition);
            mTvSelfDropAddressTitle.setText(Utils.stringEmptyReplaceWithNA(details.getName()));
            mTvSelfDropAddress.setText(Utils.stringEmptyReplaceWithNA(details.getAddress()));
            mTvSelfDropMobNumber.setText(Utils.stringEmptyReplaceWithNA(details.getPhone_number()));

            // Loads only the first image, and the previous image stays when the station has none.
            if (details.getImages().size() > 0)
                Utils.setGlideRoundImageWithPlaceholder(mContext, details.getImages().get(0), mIvSelfDropStationImg, R.color.gray_back);
        }
    }

    /**
     * Places a station marker at the given point and animates the camera to it at zoom level 14.
     * Any exception is printed instead of thrown.
     */
    private void createSelfDropMarker(double lat, double lng, String title) {
        try {
            if (mMapSelfDropObject != null) {
                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(title);
                markerOptions.icon(getMarker(R.drawable.zenvalia_station_icon));
                mMapSelfDropObject.addMarker(markerOptions);

                if (mMapSelfDropObject != null) {
                    LatLng pickUpLoc = new LatLng(lat, lng);
                    mMapSelfDropObject.animateCamera(CameraUpdateFactory.newLatLngZoom(pickUpLoc, 14.0f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the drawable and scales it to 90 by 110 pixels without filtering before wrapping it
     * as a marker icon.
     */
    private BitmapDescriptor getMarker(int icon) {
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), icon);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, 90, 110, false);
        return BitmapDescriptorFactory.fromBitmap(resizedBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the address-screen result launched with request code 1123 from onClick.
        if (requestCode == 1123) {
            try {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("address_details")) {
                        AddressDetails mNewUpdatedAddressItem = (AddressDetails) data.getSerializableExtra("address_details");
                        if (mNewUpdatedAddressItem != null) {
                            // The distance check runs only when both the vendor's and the
                            // address's coordinates are present. Otherwise the address is accepted
                            // without it.
                            if (!TextUtils.isEmpty(vendorLatitude) && !TextUtils.isEmpty(vendorLongitude) && !TextUtils.isEmpty(mNewUpdatedAddressItem.getLatitude()) && !TextUtils.isEmpty(mNewUpdatedAddressItem.getLongitude())) {
                                // Passes deliveryPickup as the radius, which is "0" unless the
                                // ride item supplied one.
                                boolean isBeyondPickupRadius = mPresenter.checkDistanceValidation(vendorLatitude, vendorLongitude, mNewUpdatedAddressItem.getLatitude(), mNewUpdatedAddressItem.getLongitude(), deliveryPickup);
                                // A true result shows an error and leaves the previous selection
                                // unchanged.
                                if (isBeyondPickupRadius) {
                                    setError(mContext.getResources().getString(R.string.valid_location_away_8km));
                                } else {
                                    // Accepts the address: it shows the address text, stores the
                                    // address and ids for submit, and writes the pickup
                                    // coordinates into the ride item.
                                    mTvChooseReturnDeliveryLocation.setText(mNewUpdatedAddressItem.getAddress());
                                    returnLocationAddress = mNewUpdatedAddressItem;
                                    returnLocationId = String.valueOf(mNewUpdatedAddressItem.getAddress_id());
                                    selfDropPointId = String.valueOf(mNewUpdatedAddressItem.getStation_id());
                                    myRideItem.setHome_pickup_latitude(mNewUpdatedAddressItem.getLatitude());
                                    myRideItem.setHome_pickup_longitude(mNewUpdatedAddressItem.getLongitude());
                                    myRideItem.setSelectedPickUpLocation(true);
                                }
                            } else {
                                mTvChooseReturnDeliveryLocation.setText(mNewUpdatedAddressItem.getAddress());
                                returnLocationAddress = mNewUpdatedAddressItem;
                                returnLocationId = String.valueOf(mNewUpdatedAddressItem.getAddress_id());
                                selfDropPointId = String.valueOf(mNewUpdatedAddressItem.getStation_id());
                                myRideItem.setHome_pickup_latitude(mNewUpdatedAddressItem.getLatitude());
                                myRideItem.setHome_pickup_longitude(mNewUpdatedAddressItem.getLongitude());
                                myRideItem.setSelectedPickUpLocation(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener set here receives the final result after the meter-upload dialog reports back.
     */
    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * vendorId comes from the ride item, or from the vendor arguments when no ride item was given.
     */
    private void callGetPickUpStationAddress() {
        if (mPresenter != null)
            mPresenter.callGetPickUpStationAddressApi(vendorId, mContext);
    }

    @Override
    public void getPickUpStationList(ArrayList<AddressDetails> addressDetailsArrayList) {
        try {
            // A null or empty response keeps the previous list and adapter.
            if (addressDetailsArrayList != null && addressDetailsArrayList.size() > 0) {
                // Clears and refills the existing list, because the spinner listener and other
                // methods hold this same list object.
                mVendorAddressList.clear();
                mVendorAddressList.addAll(addressDetailsArrayList);
                //----SET SPINNER----//
                ArrayList<String> mList = new ArrayList<>();
                for (int i = 0; i < addressDetailsArrayList.size(); i++) {
                    mList.add(addressDetailsArrayList.get(i).getName());
                }
                mSpReturnDeliveryLocation.setAdapter(new ArrayAdapter(mContext, R.layout.row_array_adapter_spinner, mList));
                //----SET SPINNER----//
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProcessSuccess() {
        try {
            if (myRideItem != null && returnLocationAddress != null) {
                // Records the return choice in the ride item: the mode label, the chosen address
                // and a DeliveryLocation built from that address's fields.
                myRideItem.setIs_drop_location(true);
                myRideItem.setReturn_mode(mReturnTabType);
                myRideItem.setSelf_drop_point(returnLocationAddress);

                DeliveryLocation deliveryLocation = new DeliveryLocation();
                deliveryLocation.setAddress(returnLocationAddress.getAddress());
                deliveryLocation.setId(String.valueOf(returnLocationAddress.getAddress_id()));
                deliveryLocation.setCity(returnLocationAddress.getCity());
                deliveryLocation.setLandmark(returnLocationAddress.getLandmark());
                deliveryLocation.setStreet(returnLocationAddress.getStreet());

                myRideItem.setReturn_location(deliveryLocation);

                if (getFragmentManager() != null) {
                    // Passes the updated ride item to the meter-upload dialog, which continues the
                    // return.
                    UploadBikeMeterFragment fragment = UploadBikeMeterFragment.newInstance(bookingId, myRideItem);
                    fragment.show(getFragmentManager(), ActiveBooking.class.getName());
                    fragment.setIPopUpClickListener(new IPopupView() {
                        // Forwards the meter dialog's result, which may be null, to this dialog's
                        // own listener under the title drop_location_popup. It then closes this
                        // dialog.
                        @Override
                        public void onPopupCallBack(Object object, int type, String title) {
                            MyRideItem myRideItem = (MyRideItem) object;
                            if (myRideItem != null) {
                                if (iPopUpClickListener != null) {
                                    iPopUpClickListener.onPopupCallBack(myRideItem, 0, "drop_location_popup");
                                }
                            } else {
                                if (iPopUpClickListener != null) {
                                    iPopUpClickListener.onPopupCallBack(null, 0, "drop_location_popup");
                                }
                            }
                            dismiss();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
