package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public abstract class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return false;
    }
}
