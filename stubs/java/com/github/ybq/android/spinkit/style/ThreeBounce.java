// Stand-in for the unserved SpinKit library (com.github.ybq.android:spinkit): an indeterminate
// loading drawable of three dots in a row that grow and shrink one after the other.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Extends Drawable directly, unlike the library's ThreeBounce, which is a sprite container, so it
 * has none of the library's sprite methods such as setColor.
 */
public class ThreeBounce extends Drawable implements Animatable {

    private static final long DURATION = 1400;
    /** Each dot runs this far behind the one on its left, as a fraction of one cycle. */
    private static final float DELAY = 0.16f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public ThreeBounce() {
        paint.setColor(Color.WHITE);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Three equal cells side by side, centred in the bounds, one dot per cell.
        float cell = Math.min(bounds.width() / 3f, bounds.height());
        float radius = cell / 2f;
        float left = bounds.exactCenterX() - cell * 1.5f;
        float centerY = bounds.exactCenterY();
        for (int i = 0; i < 3; i++) {
            float t = (fraction - i * DELAY + 1f) % 1f;
            // Grows from nothing to full size over the first 40% of the cycle, shrinks back over
            // the next 40% and stays hidden for the rest.
            float scale = t < 0.4f ? t / 0.4f : t < 0.8f ? (0.8f - t) / 0.4f : 0f;
            canvas.drawCircle(left + cell * i + radius, centerY, radius * scale, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
