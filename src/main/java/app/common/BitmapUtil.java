/*
 * Turns a base64 string into a Bitmap with Android's Base64 and BitmapFactory.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {

    /**
     * Decodes base64 image data, with or without a "data:image/...;base64," prefix; null when it is
     * no image.
     */
    public static Bitmap decodeBase64Image(String base64) {
        try {
            // Without a comma, indexOf gives -1, so decoding starts at 0;
            // "data:image/png;base64,AAAA" decodes from "AAAA".
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            // Bad base64 throws here, while bytes that are no image give null from decodeByteArray
            // instead.
            return null;
        }
    }
}
