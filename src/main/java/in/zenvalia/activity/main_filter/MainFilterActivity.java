/*
 * Shows the top-level filter categories held in SingletonAddress, opens SubFilterActivity for a
 * tapped category, and on exit stores the chosen filters back into that singleton. The category
 * list is shared state: SubFilterActivity's result is read from the singleton rather than from the
 * returned Intent. Continue builds a map from each selected category's filter type to its text.
 * Clear all resets every category and marks the screen so that any exit reports RESULT_OK, which
 * lets the caller refresh.
 */
package in.zenvalia.activity.main_filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.sub_filter.SubFilterActivity;
import in.zenvalia.adapter.FilterTypeAdapter;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BrandMainFilters;
import in.zenvalia.model.SingletonAddress;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFilterActivity extends Base implements View.OnClickListener {

    private Context mContext;
    private RecyclerView mRvMainFilter;
    private Button mBtnContinue;
    private ArrayList<BrandMainFilters> mData;
    private FilterTypeAdapter mFilterAdapter;
    /**
     * Set only by Clear all and never reset; while true, Continue, toolbar back and system back
     * all return RESULT_OK.
     */
    private boolean isClearAll;
    /**
     * Index of the category opened in SubFilterActivity, read back in onActivityResult to update
     * that row.
     */
    private int currPos;
    private TextView mTvClearAll;
    private ImageView mImgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_filter);
        mContext = this;
        initView();
        setToolbarData();
        initListener();
        mData = SingletonAddress.getInstance().getmFilterData();
        setFilterAdapter();
    }

    private void setToolbarData() {
        mImgBack = findViewById(R.id.iv_back_press);
        mImgBack.setOnClickListener(this);
        TextView tvHeader = findViewById(R.id.tv_header_title);
        tvHeader.setText(getString(R.string.filters));
        mTvClearAll = findViewById(R.id.tv_subtitle);
        mTvClearAll.setVisibility(View.VISIBLE);
        mTvClearAll.setOnClickListener(this);
    }

    private void setFilterAdapter() {
        mFilterAdapter = new FilterTypeAdapter(mContext, mData, new OnRecyclerItemClickTag() {
            @Override
            public void onClick(View view, String tag, int position) {
                // The position also goes out as the "pos" extra so SubFilterActivity knows which
                // category to edit; request code 1005 is matched in onActivityResult.
                currPos = position;
                Intent intent = new Intent(mContext, SubFilterActivity.class);
                intent.putExtra("pos", position);
                startActivityForResult(intent, 1005);
            }
        });
        mRvMainFilter.setAdapter(mFilterAdapter);
    }

    @Override
    protected void initView() {
        mRvMainFilter = findViewById(R.id.rv_mainFilter);
        mRvMainFilter.setLayoutManager(new LinearLayoutManager(mContext));
        mBtnContinue = findViewById(R.id.btn_continue);
    }

    @Override
    protected void initListener() {
        mBtnContinue.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_continue:
                // Re-reads the list from the singleton so edits made by SubFilterActivity are
                // included.
                mData = SingletonAddress.getInstance().getmFilterData();
                HashMap<String, Object> filterMap = new HashMap<>();
                boolean isSelected = false;
                // Only selected rows enter the map: one selected row with text "x" among three
                // gives a one-entry map keyed by its filter type. If a filter type repeats, the
                // later row's text is kept.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelected()) {
                        filterMap.put(mData.get(i).getFilter_type(), mData.get(i).getText());
                        isSelected = true;
                    }
                }
                // With nothing selected and no earlier Clear all, the screen closes without a
                // result and the stored map is left unchanged.
                if (!isSelected && !isClearAll) {
                    finish();
                } else {
                    SingletonAddress.getInstance().setmFilterMap(filterMap);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                if (isClearAll){
                    setResult(RESULT_OK, new Intent());
                }
                finish();
                break;
            case R.id.iv_back_press:
                if (isClearAll){
                    setResult(RESULT_OK, new Intent());
                }
                finish();
                break;
            case R.id.tv_subtitle:
                // Clears every category's selection and text and every nested filter's selection,
                // then writes the list back to the singleton and empties the stored map. A later
                // Continue with nothing selected therefore still returns RESULT_OK.
                isClearAll = true;
                SingletonAddress.getInstance().setmFilterMap(new HashMap<>());
                for (int i = 0; i < mData.size(); i++){
                    mData.get(i).setSelected(false);
                    mData.get(i).setText("");
                    for (int j = 0; j < mData.get(i).getFilters().size(); j++){
                        mData.get(i).getFilters().get(j).setSelected(false);
                    }
                }
                SingletonAddress.getInstance().setmFilterData(mData);
                mFilterAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies only the edited category's text from the singleton into the displayed row, then
        // redraws the list.
        if (requestCode == 1005 && resultCode == RESULT_OK){
            mData.get(currPos).setText(SingletonAddress.getInstance().getmFilterData().get(currPos).getText());
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the toolbar back arrow.
        if (isClearAll){
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }
}
