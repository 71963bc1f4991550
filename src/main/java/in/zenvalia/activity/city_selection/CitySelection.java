/*
 * Shows a two-column grid of cities fetched from the server, plus four fixed city tiles. Taps go
 * through CitySelectionPresenter, which calls CitySelectionInteractor and reports back through
 * this class's CitySelectionView methods. onCreate builds the progress dialog, views and listeners
 * and attaches the adapter before it requests the city list, so the reply refreshes an adapter
 * that already exists. Tapping the grid row named "Pune" runs guest login, which saves the
 * returned token and contact values and moves to Home. Any other row sends a count increase for
 * that city and shows a not-available toast.
 */
package in.zenvalia.activity.city_selection;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.login.Login;
import in.zenvalia.adapter.CityListAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.dialogfragment.select_address_dialog.Select_Address_Dialog;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.GetAllCity;
import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.preferences.MyPreferences;

import java.util.ArrayList;

public class CitySelection extends Base implements View.OnClickListener, CitySelectionView, OnRecyclerItemClickTag {
    LinearLayout pune, mumbai, delhi, banglore;
    ImageView mIvBike;
    /**
     * The activity's own context, set in onCreate and used for intents, preferences and every
     * presenter call.
     */
    private Context mContaxt;
    RecyclerView getAllCityRecycleView;
    private TransparentProgressDialog mDialog;
    private CitySelectionPresenter mPresenter;
    private CityListAdapter mcityListAdapter;
    /**
     * Passed to the adapter once in setGetCityAdapter; getCity refills this same list rather than
     * assigning a new one.
     */
    private ArrayList<GetAllCity> mGetAllList = new ArrayList<>();
    private ObjectAnimator objectanimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);
        mPresenter = new CitySelectionPresenter(this, new CitySelectionInteractor());
        mContaxt = CitySelection.this;
        // Order matters here: initView looks up the views that initListener and setGetCityAdapter
        // use, and the fetch runs last so its reply finds the adapter in place.
        initProgressBar();
        initView();
        initListener();
        setGetCityAdapter();
        mPresenter.callGetAllCity(mContaxt);
    }

    private void setGetCityAdapter() {
        mcityListAdapter = new CityListAdapter(mGetAllList, this);
        getAllCityRecycleView.setAdapter(mcityListAdapter);
    }

    @Override
    protected void initView() {
        pune = findViewById(R.id.pune);
        mumbai = findViewById(R.id.mumbai);
        delhi = findViewById(R.id.delhi);
        banglore = findViewById(R.id.banglore);
        mIvBike = findViewById(R.id.iv_bike);
        getAllCityRecycleView = findViewById(R.id.get_city_all);
        // Two columns, scrolling vertically, not reversed.
        getAllCityRecycleView.setLayoutManager(new GridLayoutManager(mContaxt, 2, RecyclerView.VERTICAL, false));
        // Slides the bike image to an x position of 50 pixels over 1000 ms, once, when the screen
        // opens.
        objectanimator = ObjectAnimator.ofFloat(mIvBike, "x", 50f);
        objectanimator.setDuration(1000);
        objectanimator.start();
    }

    @Override
    protected void initListener() {
        pune.setOnClickListener(this);
        mumbai.setOnClickListener(this);
        delhi.setOnClickListener(this);
        banglore.setOnClickListener(this);
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        // The user cannot cancel the dialog with back, so it closes only through hideProgress or a
        // direct dismiss call.
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // The null and isShowing checks let show and hide be called repeatedly in any order, for
        // example hideProgress on a failure before any show.
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * The presenter calls this for both the full city list and the count-increase reply, so either
     * reply replaces the grid contents.
     */
    @Override
    public void getCity(ArrayList<GetAllCity> response) {
        // The list is cleared even when response is null, which leaves the grid empty.
        mGetAllList.clear();
        if (response != null) {
            mGetAllList.addAll(response);
        }
        if (mcityListAdapter != null) {
            mcityListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void guestLoginSuccess(GuestLoginResponse response) {
        MyPreferences preferences = new MyPreferences(mContaxt);
        // The token is stored only when it is non-empty, so an empty token keeps any earlier one;
        // the three contact values are always written.
        if (!TextUtils.isEmpty(response.getToken())) {
            preferences.setStringPreference("token", response.getToken());
        }
        preferences.setStringPreference("support_number", response.getCustomer_support());
        preferences.setStringPreference("ambulance_number", response.getAmbulance_number());
        preferences.setStringPreference("customer_support_email", response.getCustomer_support_email());
        startActivity(new Intent(mContaxt, Home.class));
        // Closes this activity and the ones below it in the task, so back from Home does not
        // return here.
        finishAffinity();
    }

    /**
     * The presenter sends both the no-internet string and request failure messages here.
     */
    @Override
    public void setMobileError(String error) {
    }

    @Override
    public void onClick(View view) {
        // Pune opens Login; the Mumbai, Delhi and Bangalore tiles each open the address dialog and
        // send a count increase with ids 2, 3 and 4 respectively.
        switch (view.getId()) {
            case R.id.pune:
                if (mPresenter != null) {
                    Intent intent = new Intent(mContaxt, Login.class);
                    mContaxt.startActivity(intent);
                }
                break;
            case R.id.mumbai:
                if (mPresenter != null) {
                    Select_Address_Dialog select_address_dialog = new Select_Address_Dialog();
                    select_address_dialog.show(getSupportFragmentManager(), CitySelection.class.getName());
                    mPresenter.callCityCountIncrease(mContaxt, 2);
                    mDialog.dismiss();
                }
                break;
            case R.id.delhi:
                if (mPresenter != null) {
                    Select_Address_Dialog select_address_dialog = new Select_Address_Dialog();
                    select_address_dialog.show(getSupportFragmentManager(), CitySelection.class.getName());
                    mPresenter.callCityCountIncrease(mContaxt, 3);
                    mDialog.dismiss();
                }
                break;
            case R.id.banglore:
                if (mPresenter != null) {
                    Select_Address_Dialog select_address_dialog = new Select_Address_Dialog();
                    select_address_dialog.show(getSupportFragmentManager(), CitySelection.class.getName());
                    mPresenter.callCityCountIncrease(mContaxt, 4);
                    mDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View mView, String tag, int position) {
        // Grid rows report taps with the tag "notification_row_click", and position indexes
        // mGetAllList, so it must lie within the list the adapter shows.
        switch (tag) {
            case "notification_row_click":
                if (mGetAllList != null && mGetAllList.size() > 0) {
                    // The match is exact and case-sensitive: only a row named exactly "Pune"
                    // starts guest login.
                    if (mGetAllList.get(position).getCityName().equals("Pune")) {
                        if (mPresenter != null) {
                            mPresenter.callGuestLoginApi(mContaxt);
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.callCityCountIncrease(mContaxt,mGetAllList.get(position).getCityId());
                        }
                        Toast.makeText(mContaxt, "RideApp is currently not available for your selected location. We will be available soon!", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }

    }
}
