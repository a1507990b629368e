/*
 * Builds the intents a web page's file chooser needs. The camera writes into a cache file URI made
 * by createCameraUri, and the gallery choosers filter by MIME type. Results come back to the given
 * fragment's onActivityResult under the caller's requestCode.
 */
package app.core.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Starts the camera and the image and video choosers for a web page's file chooser.
 */
public class PhotoUtils {

    /**
     * A new file in the external cache for the camera to write to, shared through the FileProvider.
     */
    public static Uri createCameraUri(Context context, int requestCode) {
        // Putting both the request code and the current time in the name keeps files from
        // different requests and repeated shots apart.
        File file = new File(context.getExternalCacheDir(), "camera_" + requestCode + "_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void openCameraWithUri(Fragment fragment, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to this content URI to save the photo into it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openImageChooser(Fragment fragment, int requestCode) {
        openChooser(fragment, "image/*", requestCode);
    }

    public static void openVideoChooser(Fragment fragment, int requestCode) {
        openChooser(fragment, "video/*", requestCode);
    }

    private static void openChooser(Fragment fragment, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        // A null title lets the system chooser show its default title.
        fragment.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
