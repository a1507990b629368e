/*
 * Reads sizes in pixels from the context's Resources DisplayMetrics. These follow the current
 * configuration, so width and height swap when the screen rotates.
 */
package app.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }
}
