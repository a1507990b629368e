package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class GMPangleOption {

    public static class Builder {
        public Builder setAllowShowNotify(boolean allow) {
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            return this;
        }

        public Builder setNeedClearTaskReset(String... activities) {
            return this;
        }

        /**
         * Every setting above is dropped, so the built option is empty.
         */
        public GMPangleOption build() {
            return new GMPangleOption();
        }
    }
}
