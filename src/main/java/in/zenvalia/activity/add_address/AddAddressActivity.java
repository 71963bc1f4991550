/*
 * Runs the add-or-edit address screen. It builds one shared AddressBasicRequest, mAddress, from
 * several sources: text watchers on street and landmark, reverse-geocoding callbacks, the map
 * picker and Places autocomplete results, and the selected address-type radio button. A one-shot
 * location fix is cached in mCurrlocation, and the autofill and map-picker actions need it before
 * they can continue. On save, the request goes to the presenter, which reports back through the
 * AddAddressView callbacks implemented here: showProgress, hideProgress, setError and
 * navigateToNextScreen.
 */
package in.zenvalia.activity.add_address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.akplacepicker.models.AddressData;
import com.app.akplacepicker.utilities.PlacePicker;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.model.AddressBasicRequest;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.Arrays;
import java.util.List;

public class AddAddressActivity extends Base implements View.OnClickListener, AddAddressView {

    private Context mContext;
    private RelativeLayout mRlView;
    private TextInputLayout mTlAddress;
    private EditText mEtAddress, mEtOther, mEtStreet, mEtLandmark, mEtCustomerName, mEtNumber;
    private LinearLayout mTlOthers, mLlAutofill;
    private ImageView mImgBack;
    private TextView mTvTitle, mTvSearch;
    private RadioButton mRbOther;
    private AddAddressPresenter mPresenter;
    private RadioGroup mRgType;
    private Button mBtnSaveAddress;
    /**
     * Request object that collects every field to be saved; in edit mode it is replaced by the
     * object the presenter returns from setAddressDetails.
     */
    private AddressBasicRequest mAddress;
    private TransparentProgressDialog mDialog;
    private MyPreferences myPreferences;
    /**
     * Stays null until the first location fix arrives, so every reader first checks it or requests
     * a new fix.
     */
    private Location mCurrlocation;
    /**
     * addrId and isEdit are set only when the launching intent carries "data"; isEdit decides
     * which id is sent with the save request.
     */
    private int addrId;
    private boolean isEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        mContext = this;
        myPreferences = new MyPreferences(mContext);
        mAddress = new AddressBasicRequest();
        mDialog = new TransparentProgressDialog(mContext);
        mPresenter = new AddAddressPresenter(this, new AddAddressInteractor());

        // Starts a single fix early so that a location is usually ready by the time the user taps
        // autofill or the address field; updates are stopped after the first one.
        SmartLocation.with(mContext).location().oneFix()
                .start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        mCurrlocation = location;
                        SmartLocation.with(mContext).location().stop();
                    }
                });

        // initView must run first because the later steps use its views; getIntentData runs last
        // so that edit data overwrites the title, name and phone that initView fills in.
        initView();
        initListener();
        initPlaces();
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent().hasExtra("data")) {
            isEdit = true;
            mTvTitle.setText(R.string.edit_new_address);
            AddressDetails addressDetails = (AddressDetails) getIntent().getSerializableExtra("data");
            if (addressDetails != null) {
                addrId = addressDetails.getAddress_id();
                // The presenter fills mAddress from the stored details and returns it, so the
                // field is reassigned to the returned object.
                mAddress = mPresenter.setAddressDetails(addressDetails, mAddress);
                mEtAddress.setText(mAddress.getAddress());

                // Because the text watchers were attached in initListener, these setText calls
                // also write the values back into mAddress; empty values are skipped so the fields
                // keep their hints.
                if (mAddress.getStreet() != null && mAddress.getStreet().length() > 0) {
                    mEtStreet.setText(mAddress.getStreet());
                }
                if (mAddress.getLandmark() != null && mAddress.getLandmark().length() > 0) {
                    mEtLandmark.setText(mAddress.getLandmark());
                }
                mEtCustomerName.setText(mAddress.getCustomer_name());
                mEtNumber.setText(mAddress.getCustomer_phone_number());

                // Maps the stored type string to a radio button; checking rb_other fires its
                // listener and shows the label field, and any other string leaves the group
                // unchanged.
                switch (mAddress.getAddress_type()) {
                    case "Home":
                        mRgType.check(R.id.rb_resident);
                        break;
                    case "Work":
                        mRgType.check(R.id.rb_work);
                        break;
                    case "Other":
                        mRgType.check(R.id.rb_other);
                        mEtOther.setText(mAddress.getAddress_label());
                        break;
                }
            }
        } else {
            mTvTitle.setText(R.string.add_new_address);
        }
    }

    /**
     * Places must be initialized before placePicker builds an autocomplete intent; a failure here
     * is only printed.
     */
    private void initPlaces() {
        try {
            Places.initialize(mContext, getResources().getString(R.string.google_api_key));
            Places.createClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        mImgBack = findViewById(R.id.tb_iv_back_btn);
        mTvTitle = findViewById(R.id.tb_tv_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.add_new_address);
        mTlOthers = findViewById(R.id.tl_others);
        mEtAddress = findViewById(R.id.et_address);
        mEtOther = findViewById(R.id.et_other);
        mRbOther = findViewById(R.id.rb_other);
        mEtStreet = findViewById(R.id.et_street);
        mEtLandmark = findViewById(R.id.et_landmark);
        mEtCustomerName = findViewById(R.id.et_customerName);
        mEtNumber = findViewById(R.id.et_number);
        mLlAutofill = findViewById(R.id.ll_autofill);
        mRgType = findViewById(R.id.rg_type);
        mTvSearch = findViewById(R.id.tv_subtitle);
        // Underlines the search link while keeping the text's existing paint flags.
        mTvSearch.setPaintFlags(mTvSearch.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mBtnSaveAddress = findViewById(R.id.btn_continue);
        // setRawInputType changes only the keyboard's input type, so the field keeps its layout as
        // declared while the keyboard shows the Done or Next action.
        mEtAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mEtStreet.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEtStreet.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mEtLandmark.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEtLandmark.setRawInputType(InputType.TYPE_CLASS_TEXT);


        // Prefills the contact fields with the stored user's name and phone; getIntentData later
        // replaces them when editing.
        UserDetails userDetails = myPreferences.getUserObj(mContext);
        mEtCustomerName.setText(userDetails.getName());
        mEtNumber.setText(userDetails.getPhone_number());

        // The address field takes no keyboard focus, so a tap reaches onClick and opens the map
        // picker instead of a keyboard.
        mEtAddress.setFocusable(false);
        mEtAddress.setClickable(true);

        mTvSearch.setText(R.string.search);

    }

    @Override
    protected void initListener() {
        // The root layout is a click target only so that a tap on the background passes through
        // onClick and hides the keyboard; no case in the switch handles it.
        mRlView = findViewById(R.id.ll_main);
        mRlView.setOnClickListener(this);

        // Only afterTextChanged is used, and it keeps mAddress in step with the field on every
        // edit, including programmatic setText calls.
        mEtStreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mAddress.setStreet(mEtStreet.getText().toString());
            }
        });
        mEtLandmark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mAddress.setLandmark(mEtLandmark.getText().toString());
            }
        });

        // Shows the custom label field only while "Other" is selected.
        mRbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mTlOthers.setVisibility(View.VISIBLE);
                else
                    mTlOthers.setVisibility(View.GONE);
            }
        });

        mBtnSaveAddress.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mLlAutofill.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mEtAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // Hides the keyboard for every clicked view except an EditText.
        if (!(v instanceof EditText)) {
            try {
                Utils.hideKeyBoard(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (i) {
            case R.id.btn_continue:
                checkValidations();
                break;
            case R.id.tb_iv_back_btn:
                finish();
                break;
            case R.id.ll_autofill:
                // Uses the cached fix if there is one; otherwise it requests a fix and continues
                // in the callback. The empty string makes getCurrentAddress use the geocoded
                // address line.
                if (mCurrlocation != null) {
                    getCurrentAddress(mCurrlocation, "");
                } else {
                    SmartLocation.with(mContext).location().oneFix()
                            .start(new OnLocationUpdatedListener() {
                                @Override
                                public void onLocationUpdated(Location location) {
                                    mCurrlocation = location;
                                    SmartLocation.with(mContext).location().stop();
                                    getCurrentAddress(mCurrlocation, "");

                                }
                            });
                }
                break;
            case R.id.tv_subtitle:
                placePicker();
                break;
            // The map picker needs a starting coordinate, so the same fix-or-wait pattern runs
            // before setMapIntent.
            case R.id.et_address:
                if (mCurrlocation != null){
                    setMapIntent();
                }else {
                    SmartLocation.with(mContext).location().oneFix()
                            .start(new OnLocationUpdatedListener() {
                                @Override
                                public void onLocationUpdated(Location location) {
                                    mCurrlocation = location;
                                    SmartLocation.with(mContext).location().stop();
                                    setMapIntent();
                                }
                            });
                }

                break;
        }
    }

    /**
     * Requires mCurrlocation to be non-null. It opens the picker centred there at zoom 19 with an
     * address required, and request code 100 sends the result to the first branch of
     * onActivityResult.
     */
    private void setMapIntent() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder()
                .setLatLong(mCurrlocation.getLatitude(), mCurrlocation.getLongitude())
                .setMapZoom(19f)
                .setAddressRequired(true)
                .setFabColor(R.color.colorPrimary)
                .setPrimaryTextColor(R.color.black);
        // Initialize a new Intent object
        Intent intent = builder.build(AddAddressActivity.this);
        // Start the intent by requesting a result,
        // identified by a request code.
        startActivityForResult(intent, 100);
    }

    /**
     * Maps the selected button to a type string and priority (Home 1, Work 2, Other 3); with no
     * selection, type and priority keep their previous values. When editing address 42, the id
     * argument is "42"; otherwise it is the stored user's id.
     */
    private void checkValidations() {
        switch (mRgType.getCheckedRadioButtonId()) {
            case R.id.rb_other:
                mAddress.setAddress_type(getResources().getString(R.string.rb_other));
                mAddress.setPriority(3);
                break;
            case R.id.rb_resident:
                mAddress.setAddress_type(getResources().getString(R.string.rb_home));
                mAddress.setPriority(1);
                break;
            case R.id.rb_work:
                mAddress.setAddress_type(getResources().getString(R.string.rb_work));
                mAddress.setPriority(2);
                break;
        }
        mPresenter.checkValidations(mEtAddress.getText().toString(), mEtCustomerName.getText().toString(), mEtNumber.getText().toString(), mAddress
                , isEdit ? String.valueOf(addrId) : myPreferences.getUserObj(mContext).getUser_id(), mEtOther.getText().toString()
                , isEdit, mContext);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        SmartLocation.with(mContext).location().stop();
        super.onDestroy();
    }

    /**
     * When offline, it shows a network dialog whose button retries the save; the error toast is
     * shown in either case.
     */
    @Override
    public void setError(String result) {
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String Type) {
                    checkValidations();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, result);
    }

    /**
     * Returns RESULT_OK with an empty intent to the caller and closes the screen.
     */
    @Override
    public void navigateToNextScreen() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Reverse-geocodes the location and uses only the first result; an empty or null list leaves
     * everything unchanged. Latitude and longitude are taken from the geocoded Address. The text
     * is the given address when it is non-empty, otherwise the first address line. State falls
     * back from admin area to sub-admin area to the "unknown" string, and city falls back from
     * locality to sub-locality to "unknown"; for example, a result with no admin area but
     * sub-admin area "Pune" stores state "Pune".
     */
    public void getCurrentAddress(Location location, final String address) {
        SmartLocation.with(mContext).geocoding()
                .reverse(location, new OnReverseGeocodingListener() {
                    @Override
                    public void onAddressResolved(Location location, List<Address> list) {
                        if (list != null && list.size() > 0) {
                            mAddress.setLatitude(String.valueOf(list.get(0).getLatitude()));
                            mAddress.setLongitude(String.valueOf(list.get(0).getLongitude()));
                            if (address != null && address.length() > 0) {
                                mEtAddress.setText(address);
                                mAddress.setAddress(address);
                            } else {
                                mEtAddress.setText(String.valueOf(list.get(0).getAddressLine(0)));
                                mAddress.setAddress(String.valueOf(list.get(0).getAddressLine(0)));
                            }
                            mAddress.setCountry(list.get(0).getCountryName());
                            if (!TextUtils.isEmpty(list.get(0).getAdminArea()))
                                mAddress.setState(list.get(0).getAdminArea());
                            else {
                                if (!TextUtils.isEmpty(list.get(0).getSubAdminArea()))
                                    mAddress.setState(list.get(0).getSubAdminArea());
                                else
                                    mAddress.setState(getString(R.string.unknown));
                            }

                            if (!TextUtils.isEmpty(list.get(0).getLocality()))

                                mAddress.setCity(list.get(0).getLocality());
                            else {
                                if (!TextUtils.isEmpty(list.get(0).getSubLocality()))
                                    mAddress.setCity(list.get(0).getSubLocality());
                                else
                                    mAddress.setCity(getString(R.string.unknown));
                            }
                            mAddress.setPincode(list.get(0).getPostalCode());
                        }
                    }
                });
    }

    /**
     * Same fallbacks as getCurrentAddress, but it leaves coordinates and address text alone
     * because the autocomplete branch of onActivityResult has already set them from the Place.
     */
    public void getCurrentAddressFromSearch(Location location) {
        SmartLocation.with(mContext).geocoding()
                .reverse(location, new OnReverseGeocodingListener() {
                    @Override
                    public void onAddressResolved(Location location, List<Address> list) {
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        mAddress.setCountry(list.get(0).getCountryName());
                        if (!TextUtils.isEmpty(list.get(0).getAdminArea()))
                            mAddress.setState(list.get(0).getAdminArea());
                        else {
                            if (!TextUtils.isEmpty(list.get(0).getSubAdminArea()))
                                mAddress.setState(list.get(0).getSubAdminArea());
                            else
                                mAddress.setState(getString(R.string.unknown));
                        }

                        if (!TextUtils.isEmpty(list.get(0).getLocality()))
                            mAddress.setCity(list.get(0).getLocality());
                        else {
                            if (!TextUtils.isEmpty(list.get(0).getSubLocality()))
                                mAddress.setCity(list.get(0).getSubLocality());
                            else
                                mAddress.setCity(getString(R.string.unknown));
                        }
                        mAddress.setPincode(list.get(0).getPostalCode());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                // The picker's place name is passed on, so the field shows that name when it is
                // non-empty and otherwise the geocoded line.
                AddressData address = (AddressData) data.getParcelableExtra("ADDRESS_INTENT");
                Location location = new Location("");
                location.setLatitude(address.getLatitude());
                location.setLongitude(address.getLongitude());
                getCurrentAddress(location, address.getPlaceName());
            }
        } else {
            // Handles every request code other than 100; placePicker uses 1.
            if (resultCode == RESULT_OK) {
                try {
                    Place place = Autocomplete.getPlaceFromIntent(data);

                    if (place.getLatLng() != null) {
                        mAddress.setLatitude(String.valueOf(place.getLatLng().latitude));
                        mAddress.setLongitude(String.valueOf(place.getLatLng().longitude));
                        String name = place.getName();
                        String add = place.getAddress();
                        // Prefixes the place name when the address does not already contain it:
                        // name "City Mall" with address "12 Main Rd, Pune" becomes "City Mall, 12
                        // Main Rd, Pune". Any exception in this branch is printed and the result
                        // is ignored.
                        if (!add.contains(name)) {
                            add = name + ", " + add;
                        }
                        mAddress.setAddress(add);
                        Location location = new Location("");
                        location.setLatitude(place.getLatLng().latitude);
                        location.setLongitude(place.getLatLng().longitude);
                        // Country, state, city and pincode arrive asynchronously from geocoding,
                        // after the text below is already shown.
                        getCurrentAddressFromSearch(location);
                        mEtAddress.setText(add);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens full-screen Places autocomplete with these fields; its result comes back through
     * request code 1.
     */
    private void placePicker() {
        try {
            List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                    Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS,
                    Place.Field.LAT_LNG, Place.Field.RATING,
                    Place.Field.PHOTO_METADATAS, Place.Field.WEBSITE_URI,
                    Place.Field.VIEWPORT, Place.Field.PRICE_LEVEL,
                    Place.Field.TYPES, Place.Field.OPENING_HOURS,
                    Place.Field.PLUS_CODE, Place.Field.USER_RATINGS_TOTAL);
            Intent intent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, placeFields)
                    .build(mContext);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
