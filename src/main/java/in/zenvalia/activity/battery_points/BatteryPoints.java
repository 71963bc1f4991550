/*
 * Shows the battery recharging points for a station's vendor, sorted nearest first. onCreate
 * builds the presenter and views, then reads the vendor id and coordinates from the intent and
 * asks the presenter to fetch. The presenter calls back showProgress, hideProgress, setError or
 * getBatteryPointList. The list handler works out each point's distance from the location held in
 * SingletonAddress, sorts ascending and rebuilds the adapter. Row and direction taps index into
 * that same sorted mBatteryPointsList, so a position matches the row the user sees.
 */
package in.zenvalia.activity.battery_points;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.BatteryPointsAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BatteryPointsModel;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.model.StationModel;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BatteryPoints extends Base implements View.OnClickListener, OnRecyclerItemClickTag, BatteryPointsView {
    private Context mContext;
    private RecyclerView rvBatteryPoints;
    private BatteryPointsPresenter mPresenter;
    private String vendorId;
    private TextView mTvNoDataFound;
    private BatteryPointsAdapter mBatteryPointsAdapter;
    private ArrayList<BatteryPointsModel> mBatteryPointsList = new ArrayList<>();
    private TransparentProgressDialog mDialog;
    /**
     * Sent as-is to the API when the intent carries no latitude or longitude extra.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_points);
        mContext = this;
        mPresenter = new BatteryPointsPresenter(this, new BatteryPointsInteractor());
        initProgressBar();
        setToolbarData();
        initView();
        initListener();
        // Runs last because it starts the API call, which needs mPresenter, the progress dialog
        // and the views set up above.
        getIntentData();
    }

    private void getIntentData() {
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("station_model")) {
                    StationModel mModel = (StationModel) getIntent().getSerializableExtra("station_model");
                    if (mModel != null) {
                        // vendorId stays null without this extra, and the interactor then leaves
                        // vendor_id out of the request.
                        vendorId = mModel.getVendor();
                    }
                }
                if (getIntent().hasExtra("latitude")) {
                    latitude = getIntent().getStringExtra("latitude");
                }
                if (getIntent().hasExtra("longitude")) {
                    longitude = getIntent().getStringExtra("longitude");
                }
                // The fetch starts only when an intent exists; if reading an extra throws, the
                // catch below prints it and no fetch is made.
                callBatteryPointListApi();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setToolbarData() {
        ((ImageView) findViewById(R.id.iv_back_press)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.battery_re_charging_points));
    }

    @Override
    protected void initView() {
        rvBatteryPoints = findViewById(R.id.rv_battery_points);
        rvBatteryPoints.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mTvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_press:
                finish();
                break;
        }
    }

    private void setAdapter() {
        // A fresh adapter is built on each successful load, wrapping the same list object that the
        // tap handlers index into.
        mBatteryPointsAdapter = new BatteryPointsAdapter(mBatteryPointsList, this);
        rvBatteryPoints.setAdapter(mBatteryPointsAdapter);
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

        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String message) {
        // When offline, a network-error dialog offers a retry that re-runs the fetch with the
        // stored vendor and coordinates; the toast is shown either way.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String message) {
                    callBatteryPointListApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    private void callBatteryPointListApi() {
        if (mPresenter != null) {
            mPresenter.callGetBatteryPointsApi(vendorId, latitude, longitude, mContext);
        }
    }

    @Override
    public void getBatteryPointList(ArrayList<BatteryPointsModel> list) {
        try {
            // A null or empty result takes the else branch, which hides the list and shows the
            // no-data text.
            if (list != null && list.size() > 0) {
                rvBatteryPoints.setVisibility(View.VISIBLE);
                mTvNoDataFound.setVisibility(View.GONE);
                rvBatteryPoints.getRecycledViewPool();
                mBatteryPointsList.clear();
                mBatteryPointsList.addAll(list);
                // Without a current location every point gets "0"; equal keys keep their order
                // under Collections.sort, so the server's order is shown.
                Location location = SingletonAddress.getInstance().getCurrLocation();
                for (int i = 0; i < mBatteryPointsList.size(); i++) {
                    if (location != null) {
                        try {
                            float distanceKm = Utils.distanceInKm(new LatLng(location.getLatitude(), location.getLongitude())
                                    , new LatLng(Double.parseDouble(mBatteryPointsList.get(i).getLatitude()), Double.parseDouble(mBatteryPointsList.get(i).getLongitude())));
                            mBatteryPointsList.get(i).setStationKmFrom(String.valueOf(distanceKm));
                        } catch (NumberFormatException | NullPointerException e) {
                            mBatteryPointsList.get(i).setStationKmFrom("0");
                        }

                    } else {
                        mBatteryPointsList.get(i).setStationKmFrom("0");
                    }
                }
                // The comparator parses the stored distance strings back to Float, so every entry
                // needs a numeric string, which the loop above guarantees.
                Collections.sort(mBatteryPointsList, new Comparator<BatteryPointsModel>() {
                    @Override
                    public int compare(BatteryPointsModel t1, BatteryPointsModel t2) {
                        return Float.valueOf(t1.getStationKmFrom()).compareTo(Float.valueOf(t2.getStationKmFrom()));
                    }
                });
                // The adapter is attached only after sorting, so rows appear in distance order.
                setAdapter();
            } else {
                rvBatteryPoints.setVisibility(View.GONE);
                mTvNoDataFound.setVisibility(View.VISIBLE);
                // Clearing the shared list and notifying any existing adapter removes rows left
                // from an earlier load.
                mBatteryPointsList.clear();
                if (mBatteryPointsAdapter != null) {
                    mBatteryPointsAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view, String tag, int pos) {
        // The tag comes from the adapter and picks the action; unknown tags do nothing.
        switch (tag) {
            case "station_direction":
                Location location = SingletonAddress.getInstance().getCurrLocation();
                // Directions go from the current location to the point's stored coordinates; with
                // no location nothing happens.
                if (location != null && mBatteryPointsList.get(pos) != null) {
                    Utils.openGetDirectionOnMap(mContext, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), mBatteryPointsList.get(pos).getLatitude(), mBatteryPointsList.get(pos).getLongitude());
                }
                break;

            case "battery_row_click":
                if (mBatteryPointsList.size() > 0) {
                    if (mBatteryPointsList.get(pos) != null) {
                        OpenActivityUtil.openBatteryPointDetailsActivity(mContext,
                                mBatteryPointsList.get(pos).getId());
                    }
                }
                break;
        }
    }
}
