/*
 * A dialog with no title and a transparent window that cannot be cancelled. It shows a Wave tinted
 * with the primary colour. The wave starts in onStart and stops in onStop, so it animates only
 * while the dialog is visible.
 */
package in.zenvalia.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import in.zenvalia.R;

/**
 * A non-cancelable dialog on a transparent window that shows the wave spinner while a request runs.
 */
public class TransparentProgressDialog extends Dialog {

    private final Wave mWave;

    public TransparentProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_transparent_progress);
        setCancelable(false);
        // getWindow can return null, and the background is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mWave = new Wave();
        mWave.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ((ImageView) findViewById(R.id.iv_progress_wave)).setImageDrawable(mWave);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWave.start();
    }

    @Override
    protected void onStop() {
        // Stops the wave before the dialog itself stops.
        mWave.stop();
        super.onStop();
    }
}
