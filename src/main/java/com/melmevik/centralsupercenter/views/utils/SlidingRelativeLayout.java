/*
 * Adds nothing to RelativeLayout; it only offers the two constructors below.
 */
package com.melmevik.centralsupercenter.views.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the list screens. The fragment transitions in R.animator slide it with the
 * standard translationX, translationY and alpha properties, so it needs nothing beyond a
 * RelativeLayout.
 */
public class SlidingRelativeLayout extends RelativeLayout {

    public SlidingRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The constructor that takes an AttributeSet is the one used when the layout is inflated from
     * XML.
     */
    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
