/*
 * Creates an empty file by name in the app's external cache directory or in the external storage
 * root. When media is not mounted it shows a toast and returns null, and it also returns null if
 * creation fails. An existing file of that name is deleted first, so callers always start from an
 * empty file. Both methods reuse the static pathBuilder, which the class-level synchronized
 * guards.
 */
package app.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jn.jsyx.app.R;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static StringBuffer pathBuilder = new StringBuffer();

    public static boolean isSdCardMounted(Context context) {
        if (!TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(context, R.string.no_sd);
            return false;
        }
        return true;
    }

    public static synchronized File getExternalCacheFile(Context context, String fileName) {
        if (!isSdCardMounted(context)) {
            return null;
        }
        pathBuilder.setLength(0);
        // The directory is created if missing, and then the name is appended to the same builder
        // to form the file path.
        pathBuilder.append(context.getExternalCacheDir().getPath());
        File file = new File(pathBuilder.toString());
        if (!file.exists()) {
            file.mkdir();
        }
        pathBuilder.append("/").append(fileName);
        file = new File(pathBuilder.toString());
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized File getSdCardFile(Context context, String fileName) {
        if (!isSdCardMounted(context)) {
            return null;
        }
        pathBuilder.setLength(0);
        pathBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        File file = new File(pathBuilder.toString());
        if (!file.exists()) {
            file.mkdir();
        }
        pathBuilder.append("/").append(fileName);
        file = new File(pathBuilder.toString());
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
