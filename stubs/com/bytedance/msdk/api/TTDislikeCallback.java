package com.bytedance.msdk.api;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public interface TTDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
