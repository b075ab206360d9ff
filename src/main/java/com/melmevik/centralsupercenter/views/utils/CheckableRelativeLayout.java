/*
 * Keeps the checked flag in a field and rebuilds the drawable state on each real change;
 * onCreateDrawableState then adds state_checked while the flag is set.
 */
package com.melmevik.centralsupercenter.views.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that can be checked. The checked state is added to the drawable state, so a
 * background selector, or a child with duplicateParentState, can show it.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    /**
     * Shared by every instance; it is merged into the state array and never changed.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again skips the refresh.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking for one extra slot leaves room for state_checked, since mergeDrawableStates
        // writes into that free space.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
