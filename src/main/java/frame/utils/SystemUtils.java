/*
 * Screen values read from the application's resources.
 */
package frame.utils;

import android.content.res.Resources;

public class SystemUtils {

    public static int getStatusBarHeight() {
        Resources res = UIUtils.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimension by name and returns 0 when the identifier is not found.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Screen width in px */
    public static int getWidthpx() {
        return UIUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
