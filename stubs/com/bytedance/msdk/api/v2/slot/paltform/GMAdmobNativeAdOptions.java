package com.bytedance.msdk.api.v2.slot.paltform;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class GMAdmobNativeAdOptions {
}
