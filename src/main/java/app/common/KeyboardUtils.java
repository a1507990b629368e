/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(Context context, View view) {
        //显示软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(Context context) {
        //动态隐藏软键盘
        Activity activity = (Activity) context;
        // Returns early only when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN;
        // with no focused view, nothing is hidden either.
        if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View targetView = activity.getCurrentFocus();
        if (targetView != null) {
            imm.hideSoftInputFromWindow(targetView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
