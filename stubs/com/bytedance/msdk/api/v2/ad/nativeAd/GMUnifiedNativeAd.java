package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the GroMore native ad loader, which cannot be had here: it loads one placeholder ad.
 */
public class GMUnifiedNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        // Always one ad on the main thread, whatever the slot asks; it never fails here.
        handler.post(() -> callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context, adUnitId))));
    }

    public List<Object> getAdLoadInfoList() {
        return Collections.emptyList();
    }
}
