/*
 * Lazily creates one shared Gson for parsing and serializing; both methods lock the class, so the
 * instance is created only once.
 */
package app.common;

import com.google.gson.Gson;

public class GsonUtils {
    public static Gson gson;

    public synchronized static <T> T fromJson(String json, Class<T> clazz) {
        if (null == gson) {
            gson = new Gson();
        }
        return gson.fromJson(json, clazz);
    }

    public synchronized static String toJson(Object src) {
        if (null == gson) {
            gson = new Gson();
        }
        return gson.toJson(src);
    }
}
