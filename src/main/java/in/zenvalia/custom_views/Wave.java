/*
 * Draws a loading indicator of five vertical bars whose heights pulse one after another, so the
 * peak runs across like a wave. onCreateChild builds the bars with delays 100 ms apart.
 * onBoundsChange lays them side by side inside the square taken from the bounds.
 */
package in.zenvalia.custom_views;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

public class Wave extends SpriteContainer {
    @Override
    public Sprite[] onCreateChild() {
        WaveItem[] items = new WaveItem[5];
        for (int i = 0; i < items.length; i++) {
            items[i] = new WaveItem();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Item 0 gets 600 ms and item 4 gets 1000 ms on newer platforms, and -1200 to -800
                // ms otherwise; in both cases each bar trails its left neighbour by 100 ms.
                items[i].setAnimationDelay(600 + i * 100);
            } else
                items[i].setAnimationDelay(-1200 + i * 100);
        }
        return items;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect rect = clipSquare(bounds);

        // Integer division; for example, with a width of 100, itemWidth is 20, spacing is 4 and
        // drawWidth is 100/5*3/5 = 12, so bar 4 spans 84 to 96.
        int itemWidth = rect.width() / getChildCount();
        int spacing = itemWidth / 5;
        int drawWidth = rect.width() / 5 * 3 / 5;

        for (int i = 0; i < getChildCount(); i++) {
            Sprite child = getChildAt(i);
            int left = rect.left + i * itemWidth + spacing;
            child.setDrawBounds(left, rect.top, left + drawWidth, rect.bottom);
        }
    }

    private class WaveItem extends RectSprite {

        {
            // Starts at the same 0.4 scale as the first keyframe, so a bar does not jump when its
            // animation begins.
            setScaleY(.4f);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            // Over 1200 ms the bar grows from 0.4 to full height by 240 ms and is back at 0.4 by
            // 480 ms, then stays there for the rest of the cycle.
            float fractions[] = new float[]{0f, .2f, .4f, 1f};
            return new SpriteAnimatorBuilder(this).
                    scaleY(fractions, 0.4f, 1f, 0.4f, 0.4f).
                    duration(1200).
                    easeInOut(fractions).
                    build();
        }
    }
}
