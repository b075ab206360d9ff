/*
 * Every gesture ends in the one Matrix transform: pinches and double taps scale it around the
 * touch point, drags translate it, and each change is followed by limitTranslation and invalidate.
 * onDraw then applies the matrix to the canvas before the normal drawing.
 */
package com.melmevik.centralsupercenter.views.utils.frescozoomabledraweeview.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A SimpleDraweeView that zooms with a pinch and with a double tap, and pans by dragging while
 * zoomed. The zoom is a Matrix applied when drawing; the scale stays between 1 and 3 and the image
 * is kept covering the whole view.
 */
public class ZoomableDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix transform = new Matrix();
    /**
     * Reused by getScale, so reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    private final RectF viewBounds = new RectF();
    private final RectF transformedBounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private boolean allowTouchInterceptionWhileZoomed = false;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Returning true makes the detector measure the next factor from this
                        // event, so each factor is a step change and the steps multiply up.
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomed()) {
                    return false;
                }
                // distanceX and distanceY are the previous point minus the current one, so they
                // are negated to move the image with the finger.
                transform.postTranslate(-distanceX, -distanceY);
                limitTranslation();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap zooms in on the tapped point, or back out when already zoomed.
                if (isZoomed()) {
                    // reset returns the matrix to identity: scale 1 and no offset.
                    transform.reset();
                    invalidate();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * When false, a zoomed view stops its parent (such as a ViewPager) from taking over the touch
     * stream, so drags pan the image. When true, the parent may intercept even while zoomed.
     */
    public void setAllowTouchInterceptionWhileZoomed(boolean allowTouchInterceptionWhileZoomed) {
        this.allowTouchInterceptionWhileZoomed = allowTouchInterceptionWhileZoomed;
    }

    private float getScale() {
        transform.getValues(matrixValues);
        // Scaling is always equal on both axes, so the X scale stands for the zoom; the identity
        // matrix gives 1.
        return matrixValues[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        return getScale() > 1f;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The scale is clamped first, then applied as a ratio: at scale 2 a factor of 2 asks for
        // 4, which is held to 3, so postScale multiplies by 1.5 around the focus point, and that
        // point stays fixed on screen.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        transform.postScale(newScale / scale, newScale / scale, focusX, focusY);
        limitTranslation();
        invalidate();
    }

    /**
     * Moves the image back so that, scaled up, it still covers the view and no empty border shows.
     */
    private void limitTranslation() {
        // Mapping the view's own rect shows where the image's edges now are; for example, at scale
        // 2 in a view 100 wide with its left edge at 30, dx becomes -30.
        viewBounds.set(0, 0, getWidth(), getHeight());
        transform.mapRect(transformedBounds, viewBounds);
        float dx = 0;
        float dy = 0;
        // With the scale at least 1 the mapped rect is never smaller than the view, so only one
        // side can show a gap, and moving it never opens the other.
        if (transformedBounds.left > viewBounds.left) {
            dx = viewBounds.left - transformedBounds.left;
        } else if (transformedBounds.right < viewBounds.right) {
            dx = viewBounds.right - transformedBounds.right;
        }
        if (transformedBounds.top > viewBounds.top) {
            dy = viewBounds.top - transformedBounds.top;
        } else if (transformedBounds.bottom < viewBounds.bottom) {
            dy = viewBounds.bottom - transformedBounds.bottom;
        }
        transform.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the zoom from reaching anything drawn on the canvas
        // afterwards.
        int saveCount = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch, a drag and a double tap can be told apart.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (!allowTouchInterceptionWhileZoomed && isZoomed() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so the view keeps getting the rest of each gesture after ACTION_DOWN.
        return true;
    }
}
