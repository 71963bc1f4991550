/*
 * Activity built on Base that inflates its layout and creates a LocationPresenter with itself as
 * the view and a new LocationInteractor. Every LocationView callback, initView, initListener and
 * the click handler has an empty body, so the screen shows only its layout.
 */
package in.zenvalia.activity.Location_Search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.model.SearchLocation;
import in.zenvalia.model.SearchPojo;

import java.util.ArrayList;

public class LocationSearch1 extends Base implements View.OnClickListener, LocationView {

    private Context mContext;
    private LocationPresenter mPresenter;
    private ArrayList<SearchLocation> mLocationData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs Base's analytics setup before this activity's layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search1);
        mContext = this;
        // The presenter's constructor keeps neither argument, so nothing is wired between this
        // view and the interactor.
        mPresenter = new LocationPresenter(this, new LocationInteractor());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setError(String message) {

    }

    @Override
    public void initProgressBar() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onDeleteCall() {

    }

    @Override
    public void getLocationList(ArrayList<SearchPojo> locationArrayList) {

    }

    @Override
    public void onClick(View view) {

    }
}
