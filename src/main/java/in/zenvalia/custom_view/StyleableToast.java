/*
 * Shows a toast with its own text and background colours, set through a chained Builder. Each
 * setter stores a value and returns the builder. show then builds a centred TextView on a rounded
 * background and installs it as the toast's view before displaying the toast.
 */
package in.zenvalia.custom_view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with its own text and background colours, built with Builder.
 */
public class StyleableToast {

    /**
     * Collects the text and colours; show() displays the toast.
     */
    public static class Builder {

        private final Context mContext;
        /**
         * The colours are ARGB ints with full alpha. Any value whose setter is never called keeps
         * the default given here.
         */
        private String mText = "";
        private int mTextColor = 0xFFFFFFFF;
        private int mBackgroundColor = 0xFF323232;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text == null ? "" : text;
            return this;
        }

        public Builder textColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        /**
         * Shows a long toast: the text on a rounded box in the chosen colours.
         */
        public Toast show() {
            float density = mContext.getResources().getDisplayMetrics().density;

            GradientDrawable background = new GradientDrawable();
            background.setColor(mBackgroundColor);
            // A 24 dp corner radius, which is 48 px at a density of 2.0.
            background.setCornerRadius(24 * density);

            TextView textView = new TextView(mContext);
            textView.setText(mText);
            textView.setTextColor(mTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(background);
            int horizontal = (int) (16 * density);
            int vertical = (int) (10 * density);
            textView.setPadding(horizontal, vertical, horizontal, vertical);

            // makeText builds the toast with its default layout. setView then replaces that layout
            // with the custom TextView.
            Toast toast = Toast.makeText(mContext, mText, Toast.LENGTH_LONG);
            toast.setView(textView);
            toast.show();
            return toast;
        }
    }
}
