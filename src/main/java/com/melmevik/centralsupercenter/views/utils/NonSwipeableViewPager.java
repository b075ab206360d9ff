/*
 * Both touch methods return false while swiping is off and pass the event to ViewPager only when
 * it is on.
 */
package com.melmevik.centralsupercenter.views.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipe gestures while swiping is disabled, which it is by default. Pages
 * can still be changed with setCurrentItem.
 */
public class NonSwipeableViewPager extends ViewPager {
    private boolean swipeEnabled = false;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && skips super when swiping is disabled, so the pager never starts a drag and
        // children keep every touch.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here leaves the event to the parent.
        return swipeEnabled && super.onTouchEvent(event);
    }
}
