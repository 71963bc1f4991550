/*
 * A sprite built from child sprites. The children are created once while this object is
 * constructed. Colour, drawing, start and stop are passed to every child in index order. It has no
 * animator of its own, and it counts as running while any child runs or its own running state
 * does.
 */
package in.zenvalia.custom_views;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

/**
 * A sprite made of child sprites (from onCreateChild), which it draws, colours and animates.
 * Subclasses place the children in onBoundsChange.
 */
public abstract class SpriteContainer extends Sprite {

    private final Sprite[] mSprites;

    public SpriteContainer() {
        // Called from this constructor before any subclass field initialisers have run, so
        // onCreateChild must not rely on subclass fields.
        mSprites = onCreateChild();
        if (mSprites != null) {
            for (Sprite sprite : mSprites) {
                sprite.setCallback(this);
            }
        }
    }

    /**
     * The child sprites, created once in the constructor.
     */
    public abstract Sprite[] onCreateChild();

    public int getChildCount() {
        return mSprites == null ? 0 : mSprites.length;
    }

    public Sprite getChildAt(int index) {
        // Returns null when there are no children. An index out of range throws.
        return mSprites == null ? null : mSprites[index];
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setColor(color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws only the children, through drawSelf, and skips Sprite's own draw.
        drawSelf(canvas);
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).draw(canvas);
        }
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        // Null here means the container has no animator of its own, only its children's.
        return null;
    }

    @Override
    public void start() {
        super.start();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).stop();
        }
    }

    @Override
    public boolean isRunning() {
        // Checks the children first and falls back to the container's own state only when none of
        // them is running.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isRunning()) {
                return true;
            }
        }
        return super.isRunning();
    }
}
