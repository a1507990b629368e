package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
