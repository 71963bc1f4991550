/*
 * Builds five star images in code and keeps the number of filled stars. init creates the stars
 * left to right, gives each click handler its own 1-based count, and then starts with no star
 * filled. A tap fills the stars up to the tapped one and then tells the listener. setStarPosition
 * on its own only redraws, so code can set a rating without triggering the callback.
 */
package in.zenvalia.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.zenvalia.R;

/**
 * A row of five stars. Tapping star n selects stars 1..n and tells the listener; the stars have the
 * ids rating_star_1 .. rating_star_5 from the left.
 */
public class CustomRatingBar extends LinearLayout {

    /**
     * Star count chosen by a tap.
     */
    public interface OnStarChangeListener {
        void onStarChange(int stars);
    }

    private static final int STAR_COUNT = 5;
    private static final int[] STAR_IDS = {R.id.rating_star_1, R.id.rating_star_2, R.id.rating_star_3,
            R.id.rating_star_4, R.id.rating_star_5};

    private final ImageView[] mStars = new ImageView[STAR_COUNT];
    private int mSelectedStar;
    private OnStarChangeListener mListener;

    public CustomRatingBar(Context context) {
        super(context);
        init(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 4 dp to pixels; at a density of 2.0 that gives 8 px of padding on every side.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            // A final copy is made on each loop pass so each click handler keeps its own count: 1
            // for the leftmost star, 5 for the rightmost.
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setId(STAR_IDS[i]);
            star.setPadding(padding, padding, padding, padding);
            star.setContentDescription(context.getString(R.string.utils_star) + " " + stars);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStarPosition(stars);
                    if (mListener != null) {
                        mListener.onStarChange(stars);
                    }
                }
            });
            mStars[i] = star;
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStarPosition(0);
    }

    /**
     * Selects the first n stars (0 for none) without telling the listener.
     */
    public void setStarPosition(int stars) {
        mSelectedStar = stars;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Stars whose index is below n are filled, so n = 3 fills indices 0, 1 and 2 and
            // empties 3 and 4. Values above 5 fill all the stars and are still stored as given,
            // and values of 0 or less fill none.
            mStars[i].setImageResource(i < stars ? R.drawable.utils_star_filled : R.drawable.utils_star_empty);
        }
    }

    public int getSelectedStar() {
        return mSelectedStar;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }
}
