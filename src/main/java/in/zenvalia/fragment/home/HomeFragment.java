/*
 * Shows a map of pickup stations and battery points around a chosen location, with a horizontal
 * list of bike stations sorted by distance and a search bar for changing the location. Start-up
 * uses a location passed in by the hosting Home activity; otherwise it goes through a GPS check, a
 * one-time KYC prompt for logged-in users, and a single location fix. Each new location comes from
 * GPS, the Places picker or the address search screen. It is stored in latitude/longitude and the
 * shared SingletonAddress, marked on the map, and passed to the presenter. The presenter calls
 * getStationList back to rebuild the markers and the list.
 */
package in.zenvalia.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import in.zenvalia.R;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.kyc_verifications.KYCVerifications;
import in.zenvalia.adapter.NearStationAdapter;
import in.zenvalia.adapter.PlacesAutoCompleteAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.home_tutorial_screen.HomeTutorialFragment;
import in.zenvalia.dialogfragment.kyc_msg_pop.KycMsgFragment;
import in.zenvalia.dialogfragment.request_service_location.RequestServiceFragment;
import in.zenvalia.fragment.BaseFragment;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.model.StationModel;
import in.zenvalia.model.UserDetails;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.GpsDetector;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static android.app.Activity.RESULT_OK;

/**
 * Acts as the view for HomeFragmentPresenter and as the listener for map readiness, marker taps,
 * list row taps, SmartLocation fixes and GPS-setting results, so most methods are entered from
 * callbacks rather than called in a fixed order.
 */
public class HomeFragment extends BaseFragment implements OnMapReadyCallback, View.OnClickListener, OnRecyclerItemClickTag, HomeFragmentView, OnLocationUpdatedListener, GoogleMap.OnMarkerClickListener, GpsDetector.GpsStatusDetectorCallBack {

    private RecyclerView rvNearStation;
    private NearStationAdapter mNearStationAdapter;
    /**
     * Every station from the last API call, battery points included, plus one trailing
     * placeholder; setMarkerOnMap draws markers from it and skips the last entry.
     */
    private ArrayList<StationModel> mNearStationArrayList = new ArrayList<>();
    /**
     * Only non-battery stations, sorted by distance, plus the same trailing placeholder; this is
     * the list the adapter shows and that list-row positions index into.
     */
    private ArrayList<StationModel> mBikeStationArrayList = new ArrayList<>();
    private ImageView mIvCurrentLocation;
    private RelativeLayout mLocationSearchBar;
    private CardView mCvBatteryPoints;
    private ImageView mBtnNotificationIcon;
    private ImageView mIvHomeHelpScreen;
    private TransparentProgressDialog mDialog;
    private HomeFragmentPresenter mPresenter;
    private SupportMapFragment mMapFragment;
    /**
     * Null until onMapReady runs, so every map call in the fragment checks it first.
     */
    private GoogleMap mMapObject;
    /**
     * Last GPS fix; while it is set, callStationListApi overwrites latitude/longitude from it, so
     * code that picks a location by hand sets it to null first.
     */
    private Location mCurrLocation;
    private View mView;
    private TextView mTvLocation;
    private PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
    private Context mContext;
    private GpsDetector mGpsStatusDetector;
    /**
     * Shared singleton holding the chosen address, the location and the getCurrAdd flag that
     * decides which address text is shown.
     */
    private SingletonAddress mCurrAddress;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    /**
     * currAddress holds the first reverse-geocoded address line; Address is the location text
     * handed over by the Home activity.
     */
    private String currAddress, Address;

    /**
     * Coordinates handed over by the Home activity as strings; openKycPopUp parses them only when
     * Address is non-null.
     */
    private String Latitude1; private String Longitude1;

    Geocoder geocoder=null;

    /**
     * Coordinates sent to the API and to opened activities, kept as strings; they keep these start
     * values until a location is known.
     */
    private String latitude="0.0f",longitude="0.0f";

    private Location Address1;

    /**
     * Order matters: mView and mContext are set before initView reads them, and the presenter,
     * mCurrAddress and mGpsStatusDetector exist before openKycPopUp starts the location flow. The
     * host must be the Home activity, since the cast throws ClassCastException otherwise.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        mPresenter = new HomeFragmentPresenter(this, new HomeFragmentInteractor());
        mContext = getContext();
        initView(view);
        mCurrAddress = SingletonAddress.getInstance();
        mGpsStatusDetector = new GpsDetector(this);

        Home home = (Home) getActivity();

        Address = home.getLocation();
        Latitude1 = home.getLatitude();

        Longitude1 = home.getLongitude();

        Log.e("GetIntentData","cityName: +"+Address+"Latitude :+"+Latitude1+"Longitude : +"+Longitude1);

        initPlaces();
        initProgressBar();
        initListeners();
        // Runs last because it may reach setMarker and callStationListApi, which need the views,
        // the dialog and the presenter already built.
        openKycPopUp();

    }

    /**
     * Asks for GPS if it is off; otherwise reuses the location stored in SingletonAddress, marks
     * it with the location_s icon and loads stations; if no location is stored, it requests a
     * fresh fix when permission is held. openKycPopUp calls it right after storing the Home
     * activity's location in the singleton, so once GPS is on the middle branch is the one
     * normally taken.
     */
    private void SendData() {
        if (!mGpsStatusDetector.isGpsEnabled(getActivity())) {
        mGpsStatusDetector.checkGpsStatus();
    } else if (SingletonAddress.getInstance().getCurrLocation() != null) {
        // A non-zero getCurrAdd means a chosen address is stored, so its text replaces whatever
        // the bar shows.
        if (mCurrAddress.getCurrAdd() != 0) {
            mTvLocation.setText(mCurrAddress.getAddress());
        }
        mCurrLocation = SingletonAddress.getInstance().getCurrLocation();
        if (mCurrLocation != null) {
            latitude = String.valueOf(mCurrLocation.getLatitude());
            longitude = String.valueOf(mCurrLocation.getLongitude());
            // Clears old markers before adding the location marker; station markers come back when
            // getStationList calls setMarkerOnMap.
            if (mMapObject != null) mMapObject.clear();
            setMarker(Double.parseDouble(latitude), Double.parseDouble(longitude), R.drawable.location_s);
            callStationListApi();
        }
    } else {
        if (!mGpsStatusDetector.isGpsEnabled(getActivity())) {
            mGpsStatusDetector.checkGpsStatus();
        } else {
            if (Utils.checkLocationPermission(mContext)) {
                updateLocation();
            }
        }
    }

    }

    /**
     * Places must be initialised with the API key before the Autocomplete intent in
     * openAutocompletePicker is built; a failure here is only printed.
     */
    private void initPlaces() {
        try {
            Places.initialize(mContext, getResources().getString(R.string.google_api_key));
            Places.createClient(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Shows the tutorial dialog only once: the flag in MyPreferences is set before the dialog is
     * shown, so later calls do nothing.
     */
    private void openTutorialPopUp() {
        MyPreferences mMyPreferences = new MyPreferences(mContext);
        if (!mMyPreferences.getIsHomeTutorial()) {
            mMyPreferences.setIsHomeTutorial(true);
            HomeTutorialFragment fragment = new HomeTutorialFragment();
            fragment.show(getChildFragmentManager(), HomeFragment.class.getName());
        }

    }

    @Override
    public void initView(View views) {
        rvNearStation = (RecyclerView) mView.findViewById(R.id.rv_near_station);

        geocoder= new Geocoder(getContext(), Locale.getDefault());

        // Horizontal layout, so station cards scroll sideways under the map.
        rvNearStation.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mIvCurrentLocation = (ImageView) mView.findViewById(R.id.ivCurrentLocation);
        mTvLocation = (TextView) views.findViewById(R.id.tv_location);
        mLocationSearchBar = (RelativeLayout) views.findViewById(R.id.rl_location_search_bar);
        mCvBatteryPoints = (CardView) views.findViewById(R.id.cvBatteryPoints);
        mBtnNotificationIcon = (ImageView) views.findViewById(R.id.ivNotificationIcon);
        mIvHomeHelpScreen = (ImageView) views.findViewById(R.id.ivHomeHelpScreen);
    }

    @Override
    public void initListeners() {
        // The map is a child fragment of this layout; getMapAsync calls onMapReady later, so
        // markers requested before then are skipped by the null checks on mMapObject.
        mMapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        if (mMapFragment != null) {
            mMapFragment.getMapAsync(this);
        }
        mIvCurrentLocation.setOnClickListener(this);
        mLocationSearchBar.setOnClickListener(this);
        mCvBatteryPoints.setOnClickListener(this);
        mBtnNotificationIcon.setOnClickListener(this);
        mIvHomeHelpScreen.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops any pending SmartLocation request so onLocationUpdated is not called after the
        // views are gone.
        SmartLocation.with(mContext).location().stop();
        super.onDestroyView();
    }

    /**
     * Builds a new adapter on every station load over mBikeStationArrayList, whose contents
     * getStationList has just replaced.
     */
    private void setAdapter() {
        mNearStationAdapter = new NearStationAdapter(mBikeStationArrayList, this);
        rvNearStation.setAdapter(mNearStationAdapter);
    }

    /**
     * Once the map exists, draws whatever stations and location are already known, since earlier
     * attempts found mMapObject null.
     */
    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        mMapObject = mGoogleMap;
        setMarkerOnMap();
        mMapObject.setOnMarkerClickListener(this);
    }

    /**
     * Clears the map and asks SmartLocation for a single fix, delivered to onLocationUpdated,
     * which then stops the provider.
     */
    private void updateLocation() {
        if (mMapObject != null) {
            mMapObject.clear();
        }
        SmartLocation.with(mContext).location().oneFix().start(this);
    }

    /**
     * Called from openKycPopUp, from the KYC dialog callback and on the 1252 result. When GPS is
     * off it only starts the GPS check, and onGpsSettingStatus continues with updateLocation once
     * the user enables it.
     */
    private void getCurrentLocation() {
        if (!mGpsStatusDetector.isGpsEnabled(getActivity())) {
            mGpsStatusDetector.checkGpsStatus();
        } else if (SingletonAddress.getInstance().getCurrLocation() != null) {
            if (mCurrAddress.getCurrAdd() != 0) {
                mTvLocation.setText(mCurrAddress.getAddress());
            }
            mCurrLocation = SingletonAddress.getInstance().getCurrLocation();
            if (mCurrLocation != null) {
                latitude = String.valueOf(mCurrLocation.getLatitude());
                longitude = String.valueOf(mCurrLocation.getLongitude());
                if (mMapObject != null) mMapObject.clear();
                setMarker(Double.parseDouble(latitude), Double.parseDouble(longitude), R.drawable.location_s);
                callStationListApi();
            }
        } else {
            // Reached when GPS is on but the singleton holds no location; without location
            // permission no fix is requested here.
            if (!mGpsStatusDetector.isGpsEnabled(getActivity())) {
                mGpsStatusDetector.checkGpsStatus();
            } else {
                if (Utils.checkLocationPermission(mContext)) {
                    updateLocation();
                }
            }
        }
    }


    /**
     * Moves the camera to zoom 14 on the point and adds a marker with the given icon. Its string
     * tag makes onMarkerClick treat it as a non-station marker and only log it. Exceptions are
     * printed and swallowed.
     */
    private void setMarker(double lat, double lng, int drawableId) {
        try {
            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(getMarker(drawableId));
            if (mMapObject != null) {
                mMapObject.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14f));
                Marker mMarker = mMapObject.addMarker(markerOptions);
                mMarker.setTag("Current-current");//current current
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void initProgressBar() {
        // setCancelable(false) keeps the back key from dismissing the dialog; the transparent
        // window background shows only the dialog's own content.
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void setError(String str) {
        // When offline, a network-error dialog offers a retry that reloads the station list; the
        // error toast is shown in either case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String btnTxt) {
                    callStationListApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, str);
    }

    /**
     * Prefers the live GPS fix; when mCurrLocation is null, as after a picked place, the last
     * latitude/longitude strings are sent unchanged.
     */
    private void callStationListApi() {
        if (mPresenter != null) {
            if (mCurrLocation != null) {
                latitude = String.valueOf(mCurrLocation.getLatitude());
                longitude = String.valueOf(mCurrLocation.getLongitude());
            }
            mPresenter.callGetPickUpPointsApi(latitude, longitude, mContext);
        }

    }

    /**
     * Rebuilds both lists from the API result. Example: station A at 2.5 km, battery point B and
     * station C at 0.8 km give the map list [A, B, C, placeholder] and the card list [C, A,
     * placeholder]. Without a current location every distance is "0", and Collections.sort, being
     * stable, keeps the API order. An exception anywhere skips the rest, including markers and
     * adapter, and is only printed.
     */
    @Override
    public void getStationList(ArrayList<StationModel> mArrayList) {
        try {
            mNearStationArrayList.clear();
            mBikeStationArrayList.clear();
            Location mCurrentLocation = SingletonAddress.getInstance().getCurrLocation();
            if (mArrayList != null && mArrayList.size() > 0) {
                mNearStationArrayList.addAll(mArrayList);
                for (int i = 0; i < mArrayList.size(); i++) {
                    if (!mArrayList.get(i).isIs_battery_point()) {
                        if (mCurrentLocation != null) {
                            // Distance from the stored current location to each station via
                            // Utils.distanceInKm; the station coordinates are strings and must
                            // parse as doubles.
                            float distance = Utils.distanceInKm(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), new LatLng(Double.parseDouble(mArrayList.get(i).getLatitude()), Double.parseDouble(mArrayList.get(i).getLongitude())));
                            mArrayList.get(i).setStationKmFrom(String.valueOf(distance));
                        } else {
                            mArrayList.get(i).setStationKmFrom("0");
                        }
                        mBikeStationArrayList.add(mArrayList.get(i));
                    }
                }
            }
            //sort station list
            Collections.sort(mBikeStationArrayList, new Comparator<StationModel>() {
                @Override
                public int compare(StationModel stationModel, StationModel t1) {
                    // Compares the distance strings as floats, so "10.2" sorts after "9.5", which
                    // plain string order would reverse.
                    return Float.valueOf(stationModel.getStationKmFrom()).compareTo(Float.valueOf(t1.getStationKmFrom()));
                }
            });


            // The placeholder is appended after sorting so it stays last in both lists, which is
            // why setMarkerOnMap skips the final entry.
            StationModel mRequestStationModel = new StationModel();
            mRequestStationModel.setViewType("REQUEST_VIEW_TYPE");
            mNearStationArrayList.add(mRequestStationModel);
            mBikeStationArrayList.add(mRequestStationModel);
            setMarkerOnMap();
            setAdapter();
            showRequestServicePopUp();

            // A size above 1 means at least one real bike station besides the placeholder.
            if (mBikeStationArrayList.size() > 1) openTutorialPopUp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A map list of size 1 holds only the placeholder, so the API returned no stations here. The
     * dialog then lets the user send a service request with the location bar text and the current
     * coordinates.
     */
    private void showRequestServicePopUp() {
        try {
            if (mNearStationArrayList.size() == 1) {
                RequestServiceFragment fragment = new RequestServiceFragment();
                fragment.show(getChildFragmentManager(), HomeFragment.class.getName());
                fragment.setIPopUpClickListener(new IPopupView() {
                    @Override
                    public void onPopupCallBack(Object data, int position, String action) {
                        if (mPresenter != null) {
                            mPresenter.callSendRequestForServiceApi(mTvLocation.getText().toString(), latitude, longitude, mContext);
                        }
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void requestForServiceSuccess(Object object) {
        ToastManager.setSuccessMessage(mContext, getString(R.string.sent_success));
    }

    /**
     * Draws a marker for each station entry, then marks mCurrLocation if set and starts a reverse
     * geocode for its address. The user icon is used when no chosen address is flagged, the
     * location_s icon otherwise. An empty list skips the loop.
     */
    private void setMarkerOnMap() {
        if (mNearStationArrayList != null && mNearStationArrayList.size() > 0) {
            for (int i = 0; i < mNearStationArrayList.size(); i++) {
                // Index size - 1 is the placeholder added by getStationList, which is not a
                // station.
                if (i != mNearStationArrayList.size() - 1) {
                    StationModel model = mNearStationArrayList.get(i);
                    if (model != null) {
                        createMarker(model);
                    }
                }
            }
        }
        Log.e("mCurrLocation","mCurrLocation : +"+mCurrLocation);
        if (mCurrLocation != null) {

            latitude = String.valueOf(mCurrLocation.getLatitude());
            longitude = String.valueOf(mCurrLocation.getLongitude());

            Log.e("HomeFragmentLat1","cityName: +"+Address+"Latitude :+"+latitude+"Longitude : +"+longitude);

            getCurrentAddress();

            Log.e("mCurrAddress","mCurrAddress : +"+mCurrAddress.getCurrAdd());

            if (mCurrAddress.getCurrAdd()!=0){

                setMarker(Double.parseDouble(latitude), Double.parseDouble(longitude), R.drawable.location_s);

            }else {
                setMarker(Double.parseDouble(latitude), Double.parseDouble(longitude), R.drawable.user);

            }


        }
    }

    /**
     * Battery points get the charging-station icon and others the station icon. The tag is the
     * StationModel itself, which onMarkerClick casts back to open the matching screen.
     */
    private void createMarker(StationModel mStationModel) {
        try {
            if (mMapObject != null) {

                LatLng latLng = new LatLng(Double.parseDouble(mStationModel.getLatitude()), Double.parseDouble(mStationModel.getLongitude()));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(mStationModel.getTitle());
                if (mStationModel.isIs_battery_point()) {
                    markerOptions.icon(getMarker(R.drawable.charging_station));

                } else {
                    markerOptions.icon(getMarker(R.drawable.zenvalia_station_icon));
                }

                Marker marker = mMapObject.addMarker(markerOptions);
                marker.setTag(mStationModel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Variant that tags the marker with a dash-joined string, "Battery-" or "Points-" followed by
     * id, lat, lng and from; onMarkerClick only logs string tags.
     */
    private void createMarker(double lat, double lng, String snippet, boolean isBatteryPoint, String batteryId, String from) {
        try {
            if (mMapObject != null) {
                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(snippet);
                if (isBatteryPoint) {
                    markerOptions.icon(getMarker(R.drawable.charging_station));

                } else {
                    markerOptions.icon(getMarker(R.drawable.zenvalia_station_icon));
                }

                Marker mMarker = mMapObject.addMarker(markerOptions);
                if (isBatteryPoint) {
                    mMarker.setTag("Battery-" + batteryId + "-" + lat + "-" + lng + "-" + from);
                } else {
                    mMarker.setTag("Points-" + batteryId + "-" + lat + "-" + lng + "-" + from);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes the drawable and scales it to 120 by 140 pixels without filtering before wrapping it
     * as a map icon; getCurrentMarker does the same at 90 by 100.
     */
    private BitmapDescriptor getMarker(int drawable) {
        Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), drawable);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(mBitmap, 120, 140, false);
        return BitmapDescriptorFactory.fromBitmap(resizedBitmap);
    }

    private BitmapDescriptor getCurrentMarker(int drawable) {
        Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), drawable);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(mBitmap, 90, 100, false);
        return BitmapDescriptorFactory.fromBitmap(resizedBitmap);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_location_search_bar://open address activity
                if (getActivity() != null)
                    OpenActivityUtil.openLocationSearchActivityForResult(getActivity());
                break;
            // Resetting getCurrAdd to 0 makes later address lookups show the geocoded line rather
            // than the stored chosen address.
            case R.id.ivCurrentLocation:
                if (Utils.checkLocationPermission(mContext)) {
                    mCurrAddress.setCurrAdd(0);
                    updateLocation();//get current location
                }
                break;
            case R.id.cvBatteryPoints:
                // Passes null as the station, with the current coordinate strings, so no
                // particular battery point is selected.
                OpenActivityUtil.openBatteryPointListActivity(mContext, null, latitude, longitude);
                break;
            case R.id.ivNotificationIcon:

                if (getActivity() != null)
                    OpenActivityUtil.openNotificationsActivity(getActivity());

                break;
            case R.id.ivHomeHelpScreen:
                // The tutorial opens only after a station load has filled the card list.
                if (mBikeStationArrayList != null && mBikeStationArrayList.size() > 0) {
                    HomeTutorialFragment fragment = new HomeTutorialFragment();
                    fragment.show(getChildFragmentManager(), HomeFragment.class.getName());
                }
                break;
        }

    }

    /**
     * Handles the single fix: saves it as the coordinates, marks it, looks up its address, loads
     * stations and stores it in SingletonAddress so later getCurrentLocation calls reuse it
     * without a new fix. The provider is stopped at the end even when the location is null, which
     * ends the one-shot request.
     */
    @Override
    public void onLocationUpdated(Location location) {

        mCurrLocation = location;
        if (mCurrLocation != null) {
            latitude = String.valueOf(mCurrLocation.getLatitude());
            longitude = String.valueOf(mCurrLocation.getLongitude());
            // The user icon marks a GPS fix, while location_s marks a chosen or stored location
            // elsewhere in this class.
            setMarker(mCurrLocation.getLatitude(), mCurrLocation.getLongitude(), R.drawable.user);//user current location
            getCurrentAddress();
            callStationListApi();//call api
            SingletonAddress.getInstance().setCurrLocation(mCurrLocation);
            if (mMapObject != null)
                mMapObject.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrLocation.getLatitude(), mCurrLocation.getLongitude()), 14f));
        }
        SmartLocation.with(mContext).location().stop();
    }

    /**
     * String-tagged markers, such as the current-location marker, are only logged. Station markers
     * open the battery point list or the bike list, or show an error when the station is
     * unavailable. Returning false lets the map also run its default action, moving to the marker
     * and showing its title.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            if (marker.getTag() instanceof String) {
                Log.e("test", marker.getTag() + "");
            } else {
                StationModel mStationModel = (StationModel) marker.getTag();
                if (mStationModel != null) {
                    if (mStationModel.isIs_battery_point()) {
                        OpenActivityUtil.openBatteryPointListActivity(mContext, mStationModel, latitude, longitude);
                    } else {
                        if (mStationModel.isIs_station_available()) {
                            OpenActivityUtil.openBikeListActivity(mContext, mStationModel);
                        } else {
                            setError(getString(R.string.station_not_avail_msg));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Row taps from the adapter. The position indexes mBikeStationArrayList, the same list the
     * adapter shows, and the battery and availability checks match onMarkerClick.
     */
    @Override
    public void onClick(View itemView, String from, int position) {

        switch (from) {
            case "vendor_row_click":
                if (mBikeStationArrayList.size() > 0 && mBikeStationArrayList.get(position) != null) {
                    if (mBikeStationArrayList.get(position).isIs_battery_point()) {
                        OpenActivityUtil.openBatteryPointListActivity(mContext, mBikeStationArrayList.get(position), latitude, longitude);
                    } else {
                        if (mBikeStationArrayList.get(position).isIs_station_available()) {

                            OpenActivityUtil.openBikeListActivity(mContext, mBikeStationArrayList.get(position));

                        } else {
                            setError(getString(R.string.station_not_avail_msg));
                        }
                    }
                }
                break;
            // Sends a service request for the text in the location bar and the current coordinate
            // strings.
            case "service_for_request_row_click":
                if (mPresenter != null)
                    mPresenter.callSendRequestForServiceApi(mTvLocation.getText().toString(), latitude, longitude, mContext);
                break;
        }
    }

    /**
     * Reverse-geocodes mCurrLocation asynchronously. The bar shows the first address line, or the
     * singleton's stored address when a chosen address is flagged. A null or empty result leaves
     * the bar unchanged.
     */
    private void getCurrentAddress() {
        try {
            SmartLocation.with(mContext).geocoding().reverse(mCurrLocation, new OnReverseGeocodingListener() {
                @Override
                public void onAddressResolved(Location location, List<android.location.Address> mAddressList) {
                    if (location != null && mAddressList != null && mAddressList.size() > 0) {
                        currAddress = mAddressList.get(0).getAddressLine(0);

                       if (mCurrAddress.getCurrAdd()!=0){
                            mTvLocation.setText(mCurrAddress.getAddress());
                        }else {
                            mTvLocation.setText(currAddress);
                        }

                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * GPS ON listener
     **/
    @Override
    public void onGpsSettingStatus(boolean isGpsEnable) {
        // Waits one second on a Handler bound to the calling thread's looper before requesting a
        // fix; a false status does nothing, like the cancel callback below.
        if (isGpsEnable) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLocation();
                }
            }, 1000);
        }
    }

    /**
     * GPS OFF listener
     **/
    @Override
    public void onGpsAlertCanceledByUser() {

    }

    /**
     * Chooses how the location flow starts. A location from the Home activity comes first: it is
     * stored in the singleton and SendData runs. Otherwise a logged-in user sees the KYC dialog at
     * most once, and only if not yet verified. Every other path goes straight to
     * getCurrentLocation.
     */
    private void openKycPopUp() {
        MyPreferences mMyPreferences = new MyPreferences(mContext);

            if (Address!=null){

                mCurrAddress.setAddress(Address);

                Location location = new Location("");
                // Latitude1 and Longitude1 must be numeric strings here; parseDouble throws for
                // null or other text.
                location.setLatitude(Double.parseDouble(Latitude1));
                location.setLongitude(Double.parseDouble(Longitude1));


                mCurrAddress.setCurrLocation(location);

                SendData();

            }else if (mMyPreferences.isLogin()) {
                // The flag records that the KYC step already ran, so later openings skip the
                // dialog.
                if (mMyPreferences.getIsOpenKycPopUp()) {
                    getCurrentLocation();
                } else {
                    mMyPreferences.setIsOpenKycPopUp(true);
                    UserDetails mUserDetails = mMyPreferences.getUserObj(mContext);
                    if (mUserDetails != null && mUserDetails.isIs_kyc_verified()) {
                        getCurrentLocation();
                    } else {
                        KycMsgFragment fragment = new KycMsgFragment();
                        fragment.show(getChildFragmentManager(), HomeFragment.class.getName());
                        fragment.setIPopUpClickListener(new IPopupView() {
                            @Override
                            public void onPopupCallBack(Object data, int position, String from) {

                                if (from.equalsIgnoreCase("btn_complete_kyc")) {
                                    Intent intent = new Intent(mContext, KYCVerifications.class);
                                    intent.putExtra("call_from", "home_fragment");
                                    // Request code 1252 brings the result back to
                                    // onActivityResult, which resumes the location flow on
                                    // RESULT_OK.
                                    startActivityForResult(intent, 1252);

                                } else {
                                    //complete later
                                    getCurrentLocation();
                                }

                            }
                        });
                    }
                }
            } else {
                getCurrentLocation();
            }
    }

    /**
     * Requests a wide set of place fields and opens the full-screen Places autocomplete under
     * request code 112; initPlaces must have run first.
     */
    private void openAutocompletePicker() {
        try {
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG, Place.Field.RATING, Place.Field.PHOTO_METADATAS, Place.Field.WEBSITE_URI, Place.Field.VIEWPORT, Place.Field.PRICE_LEVEL, Place.Field.TYPES, Place.Field.OPENING_HOURS, Place.Field.PLUS_CODE, Place.Field.USER_RATINGS_TOTAL);
            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(mContext);
            startActivityForResult(intent, 112);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Every result first goes to the GPS detector so it can handle the location-settings response;
     * then the request code picks the branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mGpsStatusDetector != null)
            mGpsStatusDetector.checkOnActivityResult(requestCode, resultCode);

        switch (requestCode) {
            case 1252:
                if (resultCode == RESULT_OK)
                    getCurrentLocation();
                break;
            case 112:
                if (resultCode == RESULT_OK) {
                    try {
                        if (data != null) {
                            Place place = Autocomplete.getPlaceFromIntent(data);
                            if (place.getLatLng() != null) {
                                mTvLocation.setText(place.getAddress());
                                // Clearing mCurrLocation keeps callStationListApi from replacing
                                // the picked coordinates with the old GPS fix. The place is also
                                // written to SingletonAddress so the shared state matches the
                                // screen.
                                mCurrLocation = null;
                                latitude = String.valueOf(place.getLatLng().latitude);
                                longitude = String.valueOf(place.getLatLng().longitude);
                                if (mMapObject != null) mMapObject.clear();
                                setMarker(Double.parseDouble(latitude), Double.parseDouble(longitude), R.drawable.location_s);
                                mCurrAddress.setAddress(place.getAddress());
                                Location location = new Location("");
                                location.setLatitude(Double.parseDouble(latitude));
                                location.setLongitude(Double.parseDouble(longitude));
                                mCurrAddress.setCurrLocation(location);
                                callStationListApi();
                            }
                        }
                        // Hides the keyboard after the picker returns, whether or not a place came
                        // back.
                        if (getActivity() != null) {
                            Utils.hideKeyBoard(getActivity());
                            Utils.keepKeyBoardHidden(getActivity());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } break;
            case 1102:
                if (resultCode == RESULT_OK) {
                    // Address search result: the same steps as a picked place, but coordinates
                    // come as strings from AddressDetails and the singleton is not updated.
                    if (data.hasExtra("address_details")) {
                        AddressDetails mAddressDetails = (AddressDetails) data.getSerializableExtra("address_details");
                        if (mAddressDetails != null) {
                            mTvLocation.setText(mAddressDetails.getAddress());
                            mCurrLocation = null;
                            latitude = mAddressDetails.getLatitude();
                            longitude = mAddressDetails.getLongitude();
                            if (mMapObject != null) mMapObject.clear();
                            setMarker(Double.parseDouble(latitude), Double.parseDouble(longitude), R.drawable.location_s);
                            callStationListApi();
                        }
                    }
                } break;
        }
    }


    /**
     * Only the first grant result is checked. The permission is checked again before a fix is
     * requested, and a toast asks the user to grant it otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == Utils.RC_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Utils.checkLocationPermission(mContext))
                    updateLocation();//get current location
                else
                    Toast.makeText(mContext, R.string.please_grant_location_permission, Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(mContext, R.string.please_grant_permission_manually, Toast.LENGTH_SHORT).show();
        }
    }


}
