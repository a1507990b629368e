package com.igexin.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the push SDK, which cannot be had here: no pushes arrive; the client id is the
 * device's ANDROID_ID and feedback is accepted and dropped.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public String getClientid(Context context) {
        // The client id is ANDROID_ID or an empty string, not one issued by the push service.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
