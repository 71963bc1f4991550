/*
 * Builds an endless keyframe animator for a Sprite. Each scaleY call adds one PropertyValuesHolder
 * to a list, and duration and easeInOut replace single settings. build() hands every collected
 * holder to one ObjectAnimator that repeats forever. Without those calls the cycle lasts 2000 ms
 * with linear timing.
 */
package in.zenvalia.custom_views;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an endlessly repeating keyframe animator for a sprite.
 */
public class SpriteAnimatorBuilder {

    private final Sprite mSprite;
    private final List<PropertyValuesHolder> mHolders = new ArrayList<>();
    private long mDuration = 2000;
    private TimeInterpolator mInterpolator = new LinearInterpolator();

    public SpriteAnimatorBuilder(Sprite sprite) {
        mSprite = sprite;
    }

    /**
     * Animates scaleY through values[i] at time fractions[i] of the cycle.
     */
    public SpriteAnimatorBuilder scaleY(float[] fractions, Float... values) {
        // Each fraction pairs with the value at the same index, so values needs at least
        // fractions.length entries; any extra values are ignored.
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        mHolders.add(PropertyValuesHolder.ofKeyframe(Sprite.SCALE_Y, keyframes));
        return this;
    }

    /**
     * Length of one cycle in milliseconds.
     */
    public SpriteAnimatorBuilder duration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Eases in and out within each stretch of the cycle between the given fractions.
     */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        mInterpolator = new SegmentEaseInOut(fractions);
        return this;
    }

    public ValueAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mSprite,
                mHolders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(mDuration);
        // INFINITE means the animator never ends on its own, so the owner has to cancel or end it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(mInterpolator);
        return animator;
    }

    /**
     * Cosine ease-in-out applied separately inside each stretch [f(i-1), f(i)].
     */
    private static class SegmentEaseInOut implements TimeInterpolator {

        private final float[] mFractions;

        SegmentEaseInOut(float[] fractions) {
            // The caller's array is kept as is, so later changes to it change the easing.
            mFractions = fractions;
        }

        @Override
        public float getInterpolation(float input) {
            // Finds the first stretch whose end is at or past input and eases inside it. With
            // fractions {0, 0.5, 1} and input 0.125, local is 0.25 and eased is 0.5 - cos(π/4)/2 ≈
            // 0.146, so it returns about 0.073. Stretch ends map to themselves, so neighbouring
            // stretches meet without a jump.
            for (int i = 1; i < mFractions.length; i++) {
                if (input <= mFractions[i]) {
                    float start = mFractions[i - 1];
                    float span = mFractions[i] - start;
                    // A zero-width or reversed stretch, or an input before the first fraction,
                    // passes through unchanged.
                    if (span <= 0 || input < start) {
                        return input;
                    }
                    float local = (input - start) / span;
                    float eased = (float) (0.5 - Math.cos(local * Math.PI) / 2);
                    return start + eased * span;
                }
            }
            // Past the last fraction, or with fewer than two fractions, the timing stays linear.
            return input;
        }
    }
}
