package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class GMAdSlotSplash {
    public int width;
    public int height;

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        /**
         * Timeout, button and download type are dropped here.
         */
        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public Builder setSplashButtonType(int type) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
