// Stand-in for the unserved SpinKit library (com.github.ybq.android:spinkit): a plain ProgressBar
// that the progress dialog layout can inflate and that shows whatever indeterminate drawable it is
// given (DialogHelper hands it a ThreeBounce).
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Extends ProgressBar with no attribute handling of its own.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
    }

    /**
     * Reads no SpinKit style or colour attributes, unlike the library's view, which builds its
     * sprite from them.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
