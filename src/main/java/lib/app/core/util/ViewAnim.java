/*
 * Shake moves translationX through shrinking offsets 20, 12 and 6 over 500 ms, ending back at 0.
 */
package lib.app.core.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnim {

    /**
     * Shakes the view sideways to draw the eye to it.
     */
    public static void shake(View view) {
        ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 12, -12, 6, -6, 0).setDuration(500).start();
    }
}
