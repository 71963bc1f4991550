/*
 * Base class for an animated drawable shape: subclasses supply the drawing and the animator, and
 * this class handles bounds, vertical scaling and the animation lifecycle. Bounds set on the
 * drawable are copied into a separate draw rectangle, which subclasses may change with
 * setDrawBounds. draw scales the canvas vertically by mScaleY around that rectangle's centre and
 * then calls drawSelf. start builds the animator on first use and registers this sprite as its
 * update listener, so each animation frame invalidates the drawable and it redraws.
 */
package in.zenvalia.custom_views;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * An animated shape of a spinner. It draws itself inside its draw bounds, stretched vertically by
 * scaleY around the bounds' centre, and runs the animator that onCreateAnimation builds.
 */
public abstract class Sprite extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable, Drawable.Callback {

    /** The vertical scale, as an animatable property. */
    public static final Property<Sprite, Float> SCALE_Y = new Property<Sprite, Float>(Float.class, "scaleY") {
        @Override
        public Float get(Sprite sprite) {
            return sprite.getScaleY();
        }

        @Override
        public void set(Sprite sprite, Float value) {
            sprite.setScaleY(value);
        }
    };

    /**
     * Kept apart from getBounds so a subclass can draw in a smaller area. onBoundsChange resets it
     * to the full bounds.
     */
    private final Rect mDrawBounds = new Rect();
    private float mScaleY = 1f;
    private int mAnimationDelay;
    private int mColor;
    private int mAlpha = 255;
    private ValueAnimator mAnimator;

    /**
     * The animator of this shape, or null for none. Built once, on the first start.
     */
    public abstract ValueAnimator onCreateAnimation();

    /**
     * Draws the shape inside getDrawBounds(), before scaling.
     */
    protected abstract void drawSelf(Canvas canvas);

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float scaleY) {
        mScaleY = scaleY;
    }

    /**
     * Milliseconds before the animation starts (a negative delay starts it that far into its cycle).
     */
    public void setAnimationDelay(int delay) {
        mAnimationDelay = delay;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public Rect getDrawBounds() {
        return mDrawBounds;
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        mDrawBounds.set(left, top, right, bottom);
    }

    /**
     * The largest square centred in the rectangle.
     */
    public Rect clipSquare(Rect rect) {
        // Example: a 100×60 rect at the origin has its centre at (50,30) and half = 30, which
        // gives the square (20,0,80,60). An odd side loses a pixel to integer division.
        int half = Math.min(rect.width(), rect.height()) / 2;
        int cx = rect.centerX();
        int cy = rect.centerY();
        return new Rect(cx - half, cy - half, cx + half, cy + half);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        // The pivot is the centre of the draw bounds, so a scaleY of 0.5 shrinks the shape toward
        // its middle row rather than toward its top.
        canvas.scale(1f, mScaleY, mDrawBounds.centerX(), mDrawBounds.centerY());
        drawSelf(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void start() {
        if (mAnimator == null) {
            mAnimator = onCreateAnimation();
            // If onCreateAnimation returns null, mAnimator stays null, so the next start tries to
            // build it again.
            if (mAnimator == null) {
                return;
            }
            mAnimator.addUpdateListener(this);
            // A negative delay cannot serve as a start delay, so it is clamped to 0 here and
            // applied below as a seek instead.
            mAnimator.setStartDelay(Math.max(0, mAnimationDelay));
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
            if (mAnimationDelay < 0) {
                // Example: a delay of -200 starts at once and jumps 200 ms into the cycle, so
                // sprites with staggered negative delays are out of phase from the first frame.
                mAnimator.setCurrentPlayTime(-mAnimationDelay);
            }
        }
    }

    @Override
    public void stop() {
        if (mAnimator != null && mAnimator.isStarted()) {
            // cancel keeps the built animator, so a later start reuses it instead of creating a
            // new one.
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animation frame requests a redraw; this is how animated values such as scaleY reach
        // the screen.
        invalidateSelf();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Passes redraw requests from child drawables that use this sprite as their callback up to
        // this drawable's own callback.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    @Override
    public void setAlpha(int alpha) {
        // Only stored; it takes effect when a subclass paints with getAlpha. No redraw is
        // requested here.
        mAlpha = alpha;
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
