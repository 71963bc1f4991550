/*
 * Loads a list of FAQ entries from the server and shows them in a vertical RecyclerView, with a
 * back button in the toolbar and a "no results" text when nothing comes back. onCreate builds a
 * FaqPresenter over a new FaqInteractor, prepares the progress dialog, views and adapter, then
 * starts the load. The presenter calls back through FaqView into showProgress, hideProgress,
 * getFaqList or setError. mFaqItems is the one list the adapter reads, and getFaqList refills it
 * in place before binding it again.
 */
package in.zenvalia.activity.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.FaqAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.FaqItem;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class Faq extends Base implements View.OnClickListener, FaqView, OnRecyclerItemClickTag {

    private Context mContext;
    private TransparentProgressDialog mDialog;
    private RecyclerView mRvFaqList;
    private TextView tvNoResultsFound;
    private FaqPresenter mPresenter;
    /**
     * Backing list for FaqAdapter; it is cleared and refilled, never reassigned, so every adapter
     * built by setAdapterFaq reads the same object.
     */
    private ArrayList<FaqItem> mFaqItems = new ArrayList<>();
    private FaqAdapter mFaqAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        mContext = this;
        mPresenter = new FaqPresenter(this, new FaqInteractor());
        initProgressBar();
        // initView must run before setAdapterFaq, because setAdapterFaq uses mRvFaqList, which is
        // looked up here.
        initView();
        initListener();
        setAdapterFaq();
        callGetFaqListApi();

    }

    @Override
    protected void initView() {
        setToolbarData();
        mRvFaqList = findViewById(R.id.recycler_view);
        mRvFaqList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tvNoResultsFound = findViewById(R.id.tv_no_result_found);
    }

    //set toolbar data
    private void setToolbarData() {
        findViewById(R.id.iv_back_press).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.faq));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_press:
                finish();
                break;
        }
    }

    //set adapter faq
    private void setAdapterFaq() {
        // A new adapter is bound over the current mFaqItems on each call, so calling this after
        // getFaqList refills the list redraws the rows from scratch.
        mFaqAdapter = new FaqAdapter(mFaqItems, this);
        mRvFaqList.setAdapter(mFaqAdapter);
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        // The dialog cannot be cancelled by the user; it stays up until hideProgress is called
        // from a presenter callback.
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        // The isShowing check stops a second show while a load is already running.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Relies on mDialog having been created by initProgressBar in onCreate.
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void setError(String error) {
        // When offline, a network-error dialog is also shown, and its button retries the FAQ load;
        // the error toast below appears in both cases.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String str) {
                    callGetFaqListApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, error);
    }

    @Override
    public void onClick(View view, String tag, int position) {

    }

    private void callGetFaqListApi() {
        if (mPresenter != null)
            mPresenter.callGetFaqListApi(mContext);
    }

    @Override
    public void getFaqList(ArrayList<FaqItem> getAllFaqList) {
        // A null or empty result switches to the "no results" text and empties the list, so no
        // stale entries stay on screen.
        if (getAllFaqList != null && getAllFaqList.size() > 0) {
            mRvFaqList.setVisibility(View.VISIBLE);
            tvNoResultsFound.setVisibility(View.GONE);
            mRvFaqList.getRecycledViewPool();
            mFaqItems.clear();
            mFaqItems.addAll(getAllFaqList);
        } else {
            mRvFaqList.setVisibility(View.GONE);
            tvNoResultsFound.setVisibility(View.VISIBLE);
            mFaqItems.clear();
        }

        setAdapterFaq();
    }


}
