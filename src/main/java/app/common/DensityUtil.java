/*
 * Each conversion multiplies or divides by the display density (scaledDensity for sp) and rounds
 * to the nearest whole value.
 */
package app.common;

import android.content.Context;

/**
 * Converts between dp, sp and pixels with the screen's density.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5f rounds before the cast truncates: 10dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * A pixel width as dp, never below 0 (a width from a narrow screen less its margins).
     */
    public static int clampWidth(Context context, int px) {
        // For example, -30px at density 3 gives -10 + 0.5 = -9.5, which is cast to -9 and then
        // clamped to 0.
        return Math.max(0, px2dp(context, px));
    }
}
