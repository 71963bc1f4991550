package in.zenvalia.custom_view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span in the link colour, underlined or not; callers override onClick.
 */
public class MySpannable extends ClickableSpan {

    private final boolean mIsUnderline;

    public MySpannable(boolean isUnderline) {
        mIsUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(mIsUnderline);
    }

    @Override
    public void onClick(View widget) {
    }
}
