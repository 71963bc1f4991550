/*
 * Lets the user tick sub-filter options for one filter group picked by the "pos" extra, then
 * writes the outcome back into the shared filter data held by SingletonAddress. getIntentData
 * loads that group's list, stores it through MyPreferences and seeds mSelectedData from options
 * already marked selected; the adapter's click callback toggles both the option flag and the map.
 * Continue copies the joined labels and the selection state into the group, while the back arrow
 * and system back replace the group's filters with the stored list. initView must run before
 * getIntentData, since the adapter is attached to the RecyclerView found there.
 */
package in.zenvalia.activity.sub_filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.FilterResultAdapter;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BrandFilters;
import in.zenvalia.model.BrandMainFilters;
import in.zenvalia.model.SingletonAddress;
import in.zenvalia.preferences.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class SubFilterActivity extends Base implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mRvSubFilter;
    private ArrayList<BrandFilters> mData;
    private MyPreferences myPreferences;
    private Button mBtnContinue;
    private FilterResultAdapter mFilterResultAdapter;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> mSelectedData = new HashMap<>();
    /**
     * Index of the group in SingletonAddress's filter data; every read and write back to the group
     * goes through it, and it stays 0 if no "pos" extra was sent.
     */
    private int currPos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_filter);
        mContext = SubFilterActivity.this;
        myPreferences = new MyPreferences(mContext);
        setToolbarData();
        initView();
        initListener();
        getIntentData();
    }

    private void setToolbarData() {
        ImageView ivBack = findViewById(R.id.iv_back_press);
        ivBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_header_title);
        tvTitle.setText(getString(R.string.filters));
    }

    private void getIntentData() {
        // Without the extra, mData stays null and no adapter is attached.
        if (getIntent().hasExtra("pos")) {
            currPos = getIntent().getIntExtra("pos", 0);
            mData = SingletonAddress.getInstance().getmFilterData().get(currPos).getFilters();
            // keep a copy so the original filters can be restored on back press
            myPreferences.saveFilterData(mContext, mData);
            // Seeds the map from options already selected, so reopening a group keeps earlier
            // choices; e.g. flags set at indexes 1 and 3 give {1=label1, 3=label3}.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isSelected()) {
                    mSelectedData.put(i, mData.get(i).getLabel());
                }
            }
            setFilterAdapter();
        }
    }

    @Override
    protected void initView() {
        mRvSubFilter = findViewById(R.id.rv_subFilter);
        mRvSubFilter.setLayoutManager(new LinearLayoutManager(mContext));
        mBtnContinue = findViewById(R.id.btn_continue);
    }

    @Override
    protected void initListener() {
        mBtnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // With at least one choice, the labels are joined with commas; values come in the
                // HashMap's iteration order, not in click order.
                if (mSelectedData.size() > 0) {

                    StringBuilder mText = new StringBuilder();
                    for (String value : mSelectedData.values()) {
                        mText.append(value);
                        mText.append(",");
                    }

                    SingletonAddress.getInstance().getmFilterData().get(currPos).setSelected(true);
                    // deleteCharAt drops the trailing comma left by the loop, e.g. "Red,Blue,"
                    // becomes "Red,Blue"; the size check above keeps the builder non-empty, so the
                    // index is never -1.
                    SingletonAddress.getInstance().getmFilterData().get(currPos).setText(mText.deleteCharAt(mText.length() - 1).toString());
                    SingletonAddress.getInstance().getmFilterData().get(currPos).setFilters(mData);

                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    // Nothing chosen: the group is unmarked and its summary text cleared, but
                    // mData with its flags is still stored on it.
                    SingletonAddress.getInstance().getmFilterData().get(currPos).setSelected(false);
                    SingletonAddress.getInstance().getmFilterData().get(currPos).setText("");
                    SingletonAddress.getInstance().getmFilterData().get(currPos).setFilters(mData);
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
            case R.id.iv_back_press:
                // Discards this screen's toggles by replacing the group's filters with the list
                // stored on entry.
                SingletonAddress.getInstance().getmFilterData().get(currPos).setFilters(myPreferences.getFilterData(mContext));
                finish();
                break;
        }
    }

    private void setFilterAdapter() {
        mFilterResultAdapter = new FilterResultAdapter(mContext, mData, new OnRecyclerItemClickTag() {
            @Override
            public void onClick(View v, String text, int pos) {

                // Toggles one option, keeping its selected flag and its entry in mSelectedData in
                // step; remove(pos) boxes pos to an Integer key, matching the keys put in.
                if (mData.get(pos).isSelected()) {
                    mData.get(pos).setSelected(false);
                    mSelectedData.remove(pos);
                } else {
                    mSelectedData.put(pos, mData.get(pos).getLabel());
                    mData.get(pos).setSelected(true);
                }
                // Rebinds every row so the changed selection is drawn.
                mFilterResultAdapter.notifyDataSetChanged();
            }
        });
        mRvSubFilter.setAdapter(mFilterResultAdapter);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the restore line after it still runs in this same call.
        super.onBackPressed();
        SingletonAddress.getInstance().getmFilterData().get(currPos).setFilters(myPreferences.getFilterData(mContext));
    }

}
