/*
 * Shows a vertical menu of eight rows and opens the screen or action for the row tapped.
 * onCreateView inflates and caches the layout and keeps the activity as the context. onViewCreated
 * then creates the preferences, finds the RecyclerView and builds the adapter, in that order,
 * because setAdapter reads both the preferences and the RecyclerView. The last row reads Logout or
 * Login depending on the stored login state. The report-accident popup calls back into
 * onButtonClick, which dials a number read from preferences.
 */
package in.zenvalia.fragment.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.about_us.AboutUs;
import in.zenvalia.activity.coupons.Coupons;
import in.zenvalia.activity.faq.Faq;
import in.zenvalia.activity.login.Login;
import in.zenvalia.activity.support.Support;
import in.zenvalia.adapter.MoreOptionsAdapter;
import in.zenvalia.fragment.BaseFragment;
import in.zenvalia.model.MoreOptionsModel;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.DeleteFCMID;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class MoreFragment extends BaseFragment implements MoreOptionsAdapter.RecyclerViewClickListener, Utils.getPopupCallBack {

    /**
     * Inflated once per fragment instance and returned again when the view is recreated, so view
     * setup can run more than once on the same hierarchy.
     */
    private View mView;
    private Context mContext;
    private MoreOptionsAdapter mMoreOptionsAdapter;
    private RecyclerView rvMoreOptions;
    private ArrayList<MoreOptionsModel> mMoAccountModelArrayList;
    private MyPreferences myPreferences;

    public static Fragment newInstance() {
        return new MoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_more, container, false);
        }
        mContext = getActivity();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myPreferences = new MyPreferences(mContext);
        initView(mView);
        initListeners();
        setAdapter();
    }


    @Override
    public void initView(final View view) {
        rvMoreOptions = mView.findViewById(R.id.rv_more_options);
    }

    @Override
    public void initListeners() {

    }

    /**
     * Rebuilds the row list on each call. The row order here fixes the positions that
     * recyclerViewListClicked switches on, so reordering the rows requires changing those cases
     * too.
     */
    private void setAdapter() {
        mMoAccountModelArrayList = new ArrayList<>();

        mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.report_accident, "Report Accident"));
        mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.faq, "FAQ"));
        mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.coupons, "Coupons"));
        mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.support, "Support"));
        mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.about_us, "About Us"));
        mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.terms_conditions, "Terms & Conditions"));
        mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.privacy_policy, "Privacy Policy"));

        // The label reflects the login state when the list is built; the position-7 handler reads
        // the state again on click.
        if (myPreferences.isLogin())
            mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.logout, "Logout"));
        else
            mMoAccountModelArrayList.add(new MoreOptionsModel(R.drawable.logout, "Login"));

        mMoreOptionsAdapter = new MoreOptionsAdapter(mContext, mMoAccountModelArrayList, this);
        rvMoreOptions.setAdapter(mMoreOptionsAdapter);
        rvMoreOptions.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvMoreOptions.getContext(),
                new LinearLayoutManager(mContext).getOrientation());
        // The cached view keeps its decorations between onViewCreated calls. Without this check,
        // each recreation would add another divider; for example, a second pass sees a count of 1
        // and skips the add.
        if (rvMoreOptions.getItemDecorationCount() == 0)
            rvMoreOptions.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void recyclerViewListClicked(final int position) {

        // Positions match the rows added in setAdapter: 0 Report Accident, 1 FAQ, 2 Coupons, 3
        // Support, 4 About Us, 5 Terms, 6 Privacy, 7 Login or Logout.
        switch (position) {
            case 0:
                Utils.callReportAccidentPopup(mContext, this);
                break;

            case 1:
                Intent intent = new Intent(mContext, Faq.class);
                startActivity(intent);
                break;

            case 2:
                Intent intent1 = new Intent(mContext, Coupons.class);
                intent1.putExtra("view", true);
                startActivity(intent1);
                break;

            case 3:
                Intent i = new Intent(mContext, Support.class);
                startActivity(i);
                break;

            case 4:
                Intent aboutUs = new Intent(mContext, AboutUs.class);
                startActivity(aboutUs);
                break;

            case 5:
                // The terms and privacy rows open a web view with a title from string resources,
                // not a dedicated activity.
                OpenActivityUtil.openWebViewActivity(mContext, getString(R.string.terms_and_conditions),
                        "https://admin.bikerental.example/accounts/terms/");
                break;

            case 6:
                OpenActivityUtil.openWebViewActivity(mContext, getString(R.string.privacy_policy),
                        "https://admin.bikerental.example/accounts/privacy_policy/");
                break;

            case 7:
                // Login state is read again here, so the action follows the current state rather
                // than the row's label.
                if (myPreferences.isLogin()) {
                    CustomDialogUtil.commonAlertNavigate(mContext, getResources().getString(R.string.logout),
                            getResources().getString(R.string.logout_sure), new CustomDialogUtil.getCartCallBack() {
                                @Override
                                public void onButtonClick(final String btn, final int isYes, final int apiPosition) {
                                    // The confirmation can arrive after the fragment is detached,
                                    // in which case getActivity() is null and nothing happens.
                                    // Otherwise the FCM ID deletion starts, all preferences are
                                    // cleared and Login opens. finishAffinity then finishes this
                                    // activity and the ones directly below it in the task that
                                    // share its affinity.
                                    if (getActivity() != null) {
                                        new DeleteFCMID(mContext).execute();
                                        new MyPreferences(mContext).clearAllPreferences();
                                        Intent intent = new Intent(mContext, Login.class);
                                        startActivity(intent);
                                        getActivity().finishAffinity();
                                    }
                                }
                            });
                } else {
                    Intent login = new Intent(mContext, Login.class);
                    startActivity(login);
                }
                break;
        }
    }

    /**
     * Receives the choice made in the report-accident popup. The ambulance and support actions
     * dial the numbers stored under ambulance_number and support_number; any other action is
     * ignored.
     */
    @Override
    public void onButtonClick(final String action) {
        switch (action) {

            case "Call_Ambulance":

                String ambulanceNo = myPreferences.getStringPreference("ambulance_number");
                Utils.openCallDial(mContext, ambulanceNo);
                break;

            case "Call_Zenvalia_Support":

                String supportNo = myPreferences.getStringPreference("support_number");
                Utils.openCallDial(mContext, supportNo);
                break;
        }
    }
}
