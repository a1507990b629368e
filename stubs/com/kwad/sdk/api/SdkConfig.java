package com.kwad.sdk.api;

/** Stand-in for the content SDK, which cannot be had here: called members only. */
public class SdkConfig {
    public String appId;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * showNotification and debug are dropped here.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
