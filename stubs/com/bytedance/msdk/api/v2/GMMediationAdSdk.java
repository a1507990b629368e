package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GroMore mediation ad SDK, which cannot be had here: initializing loads the
 * config at once, and callbacks waiting for it then run.
 */
public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> WAITING = new ArrayList<>();

    /**
     * Marks the config loaded at once, with no fetch as the SDK does.
     */
    public static synchronized void initialize(Context context, GMAdConfig config) {
        configLoaded = true;
        for (GMSettingConfigCallback callback : WAITING) {
            callback.configLoad();
        }
        WAITING.clear();
    }

    public static synchronized boolean configLoadSuccess() {
        return configLoaded;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        WAITING.add(callback);
    }
}
