/*
 * All three methods use private preference files named by the caller; saveValue goes through the
 * application instance instead of a passed context.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jn.sxg.CustomApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes string values in named preference files.
 */
public class SpUtil {

    /**
     * A copy of every value in the file; empty, never null, when the file has none.
     */
    public static Map<String, Object> getAll(Context context, String name) {
        // Copied because the map SharedPreferences returns must not be modified.
        return new HashMap<>(context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
    }

    public static void saveAll(Map<String, Object> values, Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Every value is stored with String.valueOf, so 5 is read back as "5" and null as
            // "null". Keys not in values keep their old entries, and apply updates memory at once
            // while writing the file in the background.
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }

    public static void saveValue(String name, String key, String value) {
        CustomApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
