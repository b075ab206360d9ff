/*
 * Measures the default display once and caches height and width in static fields shared by all
 * instances. Zero means not yet measured, so the first call queries the WindowManager and later
 * calls return the cache.
 */
package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSizeHelper {

    private static int screenHeight;
    private static int screenWidth;

    private Context context;

    public ScreenSizeHelper(Context context) {
        this.context = context;
    }

    public int percentOfScreenHeight(int percent) {
        int height = screenHeight;
        if (height == 0) {
            height = getScreenHeight();
        }
        // Integer math truncates: a 1920 pixel height gives 480 at 25 percent and 633 at 33
        // percent.
        return (height * percent / 100);
    }

    @SuppressWarnings("deprecation")
    public int getScreenHeight() {
        int height = screenHeight;
        if (height == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Display.getSize is used from HONEYCOMB_MR2 on; older versions fall back to the
            // deprecated getHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                height = size.y;
            } else {
                height = display.getHeight();
            }
            // Once cached, the value is kept for the life of the process, whichever context asks.
            screenHeight = height;
        }
        return screenHeight;
    }

    public int getScreenWidth() {
        int width = screenWidth;
        if (width == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                width = size.x;
            } else {
                width = display.getWidth();
            }
            screenWidth = width;
        }
        return screenWidth;
    }

    /**
     * Converts dp to whole pixels with the display density, rounded to the nearest pixel.
     */
    public int dpToPx(int dp) {
        // For example, 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

}
