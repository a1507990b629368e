package com.kwad.sdk.api;

import android.content.Context;

/** Stand-in for the content SDK, which cannot be had here: called members only. */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * Initializes nothing here.
     */
    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
