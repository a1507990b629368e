/*
 * Shows a short toast through the application context, so the toast holds the application rather
 * than the given context. The id overload resolves its text first.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, int stringId) {
        show(context, context.getString(stringId));
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
