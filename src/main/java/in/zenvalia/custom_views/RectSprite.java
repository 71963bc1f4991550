package in.zenvalia.custom_views;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A sprite that fills its draw bounds with its colour.
 */
public abstract class RectSprite extends Sprite {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void drawSelf(Canvas canvas) {
        mPaint.setColor(getColor());
        mPaint.setAlpha(getAlpha());
        canvas.drawRect(getDrawBounds(), mPaint);
    }
}
