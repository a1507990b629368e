package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class GMAdSlotNative {
    public int width;

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        /**
         * Only setImageAdSize keeps anything, and only its width; the other settings, ad count
         * included, are dropped.
         */
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
