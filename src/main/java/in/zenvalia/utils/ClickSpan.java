package in.zenvalia.utils;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that reports taps to a plain listener (see Utils.clickify).
 */
public class ClickSpan extends ClickableSpan {

    /**
     * Tap on the span.
     */
    public interface OnClickListener {
        void onClick();
    }

    private final OnClickListener mListener;

    public ClickSpan(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick();
        }
    }
}
