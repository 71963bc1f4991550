/*
 * A popup with two buttons. Each button passes its own tag to the optional IPopupView listener,
 * with an empty string and 0 as the other two arguments, and then closes the popup. If no listener
 * is set, the buttons only close it. The window is full width, centred, transparent and cannot be
 * cancelled.
 */
package in.zenvalia.dialogfragment.kyc_msg_pop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zenvalia.R;
import in.zenvalia.interfaces.IPopupView;

/**
 * Asks the user to complete KYC. "Complete KYC" reports "btn_complete_kyc", "Later" reports
 * "btn_later"; both close the popup.
 */
public class KycMsgFragment extends DialogFragment implements View.OnClickListener {

    private Button mBtnCompleteKyc, mBtnLater;
    /**
     * Set only through the setter and kept in a plain field, so it is not restored when the
     * fragment is recreated. In that case the buttons only close the popup.
     */
    private IPopupView iPopUpClickListener;

    public KycMsgFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_kyc_msg, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or window, the sizing and the cancel lock are skipped.
        if (dialog == null || dialog.getWindow() == null)
            return;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The caller waits for one of the two answers, so back cannot close the popup.
        dialog.setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnCompleteKyc = view.findViewById(R.id.btn_complete_kyc);
        mBtnLater = view.findViewById(R.id.btn_later);
        mBtnCompleteKyc.setOnClickListener(this);
        mBtnLater.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete_kyc:
                // The callback runs before dismiss is called, while the fragment is still
                // attached.
                if (iPopUpClickListener != null) {
                    iPopUpClickListener.onPopupCallBack("", 0, "btn_complete_kyc");
                }
                dismiss();
                break;
            case R.id.btn_later:
                // Reports "btn_later" the same way, so the caller can tell which button closed the
                // popup.
                if (iPopUpClickListener != null) {
                    iPopUpClickListener.onPopupCallBack("", 0, "btn_later");
                }
                dismiss();
                break;
        }
    }

    /**
     * Set this after creating the fragment. Clicks made before it is set report nothing.
     */
    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }
}
