/*
 * Draws the page dots for a ViewPager. The constructor sizes the dots from the screen density: a
 * radius of 3 dp and a 1 dp outline. setViewPager attaches a listener that copies the selected
 * page into currentPage and redraws. onMeasure and onDraw both read the page count from the
 * pager's adapter, and both must use the same spacing of three radii from one dot centre to the
 * next.
 */
package com.melmevik.centralsupercenter.views.utils.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.melmevik.centralsupercenter.R;

/**
 * Draws one circle per page of a ViewPager, in a centred row, with the current page filled.
 */
public class CirclePageIndicator extends View {
    /**
     * Both paints are antialiased so small circles stay round. The outline paint is drawn on every
     * dot; the fill paint only on the current one.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set once in the constructor to 3 dp in pixels, for example 6 px at density 2; both measuring
     * and drawing derive every size from it.
     */
    private float radius;
    private ViewPager viewPager;
    /**
     * Index of the filled dot. If it is not below the page count, no dot is filled and every dot
     * is drawn as an outline only.
     */
    private int currentPage;

    /**
     * Kept in a field so the very same instance can be removed when the indicator is moved to
     * another pager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // The dots change but their number does not, so a redraw is enough and no new
                    // layout is needed.
                    invalidate();
                }
            };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        // One dp of stroke. Half of it lies outside the radius on each side, which is why
        // measuring adds one full stroke width to the size.
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.colorDivider));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Follows the given pager, which should already have its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops two pagers from both writing currentPage.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // The argument must not be null, since it is used here without a check.
        viewPager.addOnPageChangeListener(pageChangeListener);
        // onPageSelected fires only on later changes, so the starting page has to be read now.
        currentPage = viewPager.getCurrentItem();
        // A different page count changes the wanted width, so a new measure is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // Returns zero with no pager or no adapter. Measuring then yields only padding plus
        // stroke, and onDraw draws nothing.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Circles are one radius apart, so their centres are three radii apart.
        float circlesWidth = count * 2 * radius + Math.max(count - 1, 0) * radius;
        // Example at density 2 with three pages: radius 6, dots 3×12 = 36 plus gaps 2×6 = 12 gives
        // 48, plus a 2 px stroke gives 50 px before padding. The ceil rounds fractional densities
        // up so the stroke is not clipped.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + circlesWidth
                + strokePaint.getStrokeWidth());
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius
                + strokePaint.getStrokeWidth());
        // resolveSize keeps the wanted size unless the parent's spec is exact, or is an upper
        // bound smaller than the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Centre-to-centre distance: one diameter plus one radius of gap, the same spacing that
        // onMeasure uses.
        float distance = 3 * radius;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the row in the padded area. With 100 px available, three pages and radius 6, the
        // distance is 18, so firstX is the left padding plus (100 − 36) / 2 = 32, and the centres
        // fall at 32, 50 and 68.
        float firstX = getPaddingLeft() + (availableWidth - (count - 1) * distance) / 2f;
        float centerY = getPaddingTop() + availableHeight / 2f;
        for (int i = 0; i < count; i++) {
            float centerX = firstX + i * distance;
            if (i == currentPage) {
                // The fill is drawn before the outline so the outline stays visible on top of the
                // current dot.
                canvas.drawCircle(centerX, centerY, radius, fillPaint);
            }
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
        }
    }
}
