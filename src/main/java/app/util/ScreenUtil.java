/*
 * Returns the current display size in pixels from the application resources' DisplayMetrics, so
 * AppContext.init must have run; width and height are each read fresh on every call.
 */
package app.util;

import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getScreenWidth() {
        DisplayMetrics dm = AppContext.getContext().getResources()
                .getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = AppContext.getContext().getResources()
                .getDisplayMetrics();
        return dm.heightPixels;
    }

}
