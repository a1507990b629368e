package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class GMAdSlotGDTOption {

    public static class Builder {
        /**
         * The logo params are dropped here.
         */
        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
