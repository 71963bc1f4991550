/*
 * Map screen that puts one marker on each vendor address passed in the intent and returns the
 * chosen address to the caller. Markers can only be drawn once both the address list and the map
 * exist. getIntentData and onMapReady each call setMarkerOnMap, and the call that runs while the
 * map is still null draws nothing. Each marker carries a dash-joined tag. Tapping a marker parses
 * that tag, sets RESULT_OK with address_id and address_list_position, and finishes.
 */
package in.zenvalia.activity.choose_location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.model.AddressDetails;

import java.util.ArrayList;

public class ChooseLocationActivity extends Base implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener {

    private SupportMapFragment mMapFragment;
    private GoogleMap mMapObject;
    private Context mContext;
    /**
     * Starts empty, so setMarkerOnMap sees size 0 rather than null when no extra is passed.
     */
    private ArrayList<AddressDetails> mVendorAddressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);

        mContext = this;

        setToolbarData();
        initView();
        initListener();
        getIntentData();
    }

    private void getIntentData() {

        try {
            if (getIntent() != null && getIntent().hasExtra("vendor_address_list")) {
                mVendorAddressList.clear();
                // If reading or casting the extra throws, the catch below logs it and no markers
                // are placed from the intent.
                mVendorAddressList = (ArrayList<AddressDetails>) getIntent().getSerializableExtra("vendor_address_list");
                // Runs in onCreate, usually before onMapReady; in that case createMarker skips
                // every address because mMapObject is null, and onMapReady draws them later.
                setMarkerOnMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToolbarData() {
        ImageView mIvBackPress = (ImageView) findViewById(R.id.iv_back_press);
        mIvBackPress.setOnClickListener(this);

        TextView mTvHeaderTitle = findViewById(R.id.tv_header_title);
        mTvHeaderTitle.setText(getString(R.string.choose_location));
    }


    @Override
    protected void initView() {
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mMapFragment != null) {
            // Asynchronous; onMapReady is called once the map is available.
            mMapFragment.getMapAsync(this);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_press:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMapObject = googleMap;
        setMarkerOnMap();
        // Marker taps are handled only after this listener is set, after the markers have been
        // added.
        mMapObject.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker mMarker) {
        // The tag is "Address-<id>-<lat>-<lon>-<position>-<title>", so index 1 is the id and index
        // 4 the list position. For example, "Address-7-12.9-77.6-2-Main St" gives id "7" and
        // position "2".
        String[] splitTitile = ((String) mMarker.getTag()).split("-");

        if (splitTitile[0].equalsIgnoreCase("Address") && !TextUtils.isEmpty(splitTitile[1])) {
            Intent chooseLocationIntent = new Intent();
            chooseLocationIntent.putExtra("address_id", splitTitile[1]);
            if (!TextUtils.isEmpty(splitTitile[4])) {
                chooseLocationIntent.putExtra("address_list_position", splitTitile[4]);
            }
            setResult(RESULT_OK, chooseLocationIntent);
            finish();
        }

        // Returning false keeps the map's default marker handling (centering and opening the info
        // window) for taps that do not finish the screen.
        return false;
    }

    private void setMarkerOnMap() {

        if (mVendorAddressList != null && mVendorAddressList.size() > 0) {
            for (int i = 0; i < mVendorAddressList.size(); i++) {

                AddressDetails mAddressDetails = mVendorAddressList.get(i);

                if (mAddressDetails != null) {

                    // Latitude and longitude strings are parsed to doubles; the list index i is
                    // passed on so the caller can find the address in its own list.
                    createMarker(Double.parseDouble(mAddressDetails.getLatitude()), Double.parseDouble(mAddressDetails.getLongitude()),
                            mAddressDetails.getAddress(), mAddressDetails.getAddress_id(), i);

                    // Only the first address moves the camera, to zoom 14; the move also needs the
                    // map, so the early call from getIntentData moves nothing.
                    if (i == 0) {
                        if (mMapObject != null)
                            mMapObject.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mAddressDetails.getLatitude()),
                                    Double.parseDouble(mAddressDetails.getLongitude())), 14));
                    }
                }
            }
        }
    }

    private void createMarker(double latitude, double longitude, String title, int address_id, int addressPositionInList) {


        try {

            if (mMapObject != null) {
                LatLng latLng = new LatLng(latitude, longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(title);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.zenvalia_station_icon));
                Marker marker = mMapObject.addMarker(markerOptions);
                // This tag is the string that onMarkerClick later splits on "-".
                marker.setTag("Address" + "-" + address_id + "-" + latitude + "-" + longitude + "-" + addressPositionInList + "-" + title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
