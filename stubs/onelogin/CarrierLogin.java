package onelogin;

import android.content.Context;

/**
 * Stand-in for the carriers' one-click sign-in service, which cannot be had here: it is never
 * available, so every one-click attempt falls back to the SMS login.
 */
public class CarrierLogin {

    public static boolean isAvailable(Context context) {
        return false;
    }
}
