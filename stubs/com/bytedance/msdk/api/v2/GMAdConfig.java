package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class GMAdConfig {
    public String appId;

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * Only appId is kept; this setter and the ones after it drop their values, which the SDK
         * applies.
         */
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
