/*
 * Shows a dialog with an alert title and an HTML-formatted message, taken from a serializable
 * AlertInfoItem passed in through the fragment arguments. newInstance stores the item and onCreate
 * reads it back. onViewCreated binds the views, wires the clicks and fills in the text, and
 * onStart makes the window full width, centred and transparent. Tapping submit notifies an
 * optional IPopupView listener and closes the dialog, while tapping the root layout only closes
 * it. The progress and error methods of CovidMsgView share one TransparentProgressDialog built
 * from the hosting activity.
 */
package in.zenvalia.dialogfragment.covid_msg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zenvalia.R;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.model.AlertInfoItem;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

public class CovidMsgFragment extends DialogFragment implements View.OnClickListener, CovidMsgView {

    /**
     * Bundle key that newInstance writes the alert under and onCreate reads it back from.
     */
    private static final String ARG_ALERT_INFO = "ARG_ALERT_INFO";
    private View mView;
    private LinearLayout mBtnSubmit;
    private FrameLayout mRootLayout;
    /**
     * Hosting activity, set in onViewCreated; the progress dialog, the network check and the
     * toasts all use it, so it is null until the view exists.
     */
    private Context mContext;
    private TransparentProgressDialog mDialog;
    /**
     * Optional receiver for the submit tap, set through setIPopUpClickListener; when it is null
     * the button only dismisses the dialog.
     */
    private IPopupView iPopUpClickListener;
    private AlertInfoItem alertInfoItem;
    private TextView mTvAlertTitle;
    private TextView mTvAlertMsg;

    public CovidMsgFragment() {
        // Required empty public constructor
    }

    public static CovidMsgFragment newInstance(AlertInfoItem alertInfoItem) {
        CovidMsgFragment fragment = new CovidMsgFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ALERT_INFO, alertInfoItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            alertInfoItem = (AlertInfoItem) getArguments().getSerializable(ARG_ALERT_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.custom_covid_msg_popup, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //Get the dialog and set custom height and width or other attributes
        Dialog dialog = getDialog();

        // Without a window, the size, gravity and background stay at their defaults.
        if (dialog.getWindow() == null)
            return;

        //Setting the Layout
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        //Setting transparent background color
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before initProgressBar, which builds the progress dialog from this context.
        mContext = getActivity();
        initProgressBar();
        initViews(view);
        initListeners();
        // Runs last because it writes into the TextViews that initViews looks up.
        setInfoData();
    }

    private void setInfoData() {
        try {
            if (alertInfoItem != null) {
                // An empty title goes through Utils.stringEmptyReplaceWithNA, and an empty or null
                // message shows the na string. Otherwise the message is parsed as HTML, with the
                // legacy mode flag on Android N and later and the one-argument call before that.
                mTvAlertTitle.setText(Utils.stringEmptyReplaceWithNA(alertInfoItem.getTitle()));
                if (TextUtils.isEmpty(alertInfoItem.getMessage())) {
                    mTvAlertMsg.setText(getString(R.string.na));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        mTvAlertMsg.setText(Html.fromHtml(alertInfoItem.getMessage(), Html.FROM_HTML_MODE_LEGACY));
                    else
                        mTvAlertMsg.setText(Html.fromHtml(alertInfoItem.getMessage()));
                }
            }
        } catch (Exception e) {
            // A failure while filling the text is only printed, so the dialog still opens with
            // whatever text was already set.
            e.printStackTrace();
        }
    }

    private void checkValidation() {

    }

    private void initViews(View view) {
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mRootLayout = view.findViewById(R.id.ll_main);
        mTvAlertMsg = view.findViewById(R.id.tvAlertMsg);
        mTvAlertTitle = view.findViewById(R.id.tvAlertTitle);
    }


    private void initListeners() {
        mBtnSubmit.setOnClickListener(this);
        // Makes a tap on the root layout close the dialog without notifying the listener.
        mRootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (iPopUpClickListener != null) {
                    // Sends an empty value, zero and the tag "covid_for_msg" so the receiver can
                    // tell which popup fired. Dismissal follows whether or not a listener is set.
                    iPopUpClickListener.onPopupCallBack("", 0, "covid_for_msg");
                }
                dismiss();
                break;

            case R.id.ll_main:
                dismiss();
                break;
        }
    }

    @Override
    public void initProgressBar() {
        // Built on each view creation; setCancelable(false) keeps a back press from hiding it
        // while work is in progress.
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        if (mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {
        // When offline, a network error dialog opens first; the toast with the message is shown in
        // either case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String actionTag) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }

}
