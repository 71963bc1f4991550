/*
 * Shown when no station serves the current location. "Request service" passes
 * "btn_request_service" to the optional IPopupView listener and then closes the popup. "Not now"
 * closes it with no callback. The window is full width, centred and transparent, and it stays
 * cancellable, so back also closes it with no callback.
 */
package in.zenvalia.dialogfragment.request_service_location;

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
 * Shown when no station serves the current location. "Request service" reports
 * "btn_request_service" (the caller then sends the request); "Not now" only closes.
 */
public class RequestServiceFragment extends DialogFragment implements View.OnClickListener {

    private Button mBtnRequest, mBtnNotNow;
    /**
     * Kept in a plain field, so it is lost when the fragment is recreated. Set it after creating
     * the fragment.
     */
    private IPopupView iPopUpClickListener;

    public RequestServiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_request_service, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or window, sizing is skipped and the defaults stay.
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null)
            return;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnRequest = view.findViewById(R.id.btn_request_service);
        mBtnNotNow = view.findViewById(R.id.btn_not_now);
        mBtnRequest.setOnClickListener(this);
        mBtnNotNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_request_service:
                // The caller sends the request only from this callback. Without a listener, the
                // button just closes the popup.
                if (iPopUpClickListener != null) {
                    iPopUpClickListener.onPopupCallBack("", 0, "btn_request_service");
                }
                dismiss();
                break;
            case R.id.btn_not_now:
                // Closes without telling the caller, so the caller cannot tell "Not now" from the
                // popup closing any other way.
                dismiss();
                break;
        }
    }

    /**
     * Needed before the first click for "Request service" to reach the caller.
     */
    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }
}
