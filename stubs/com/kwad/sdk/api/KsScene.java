package com.kwad.sdk.api;

/** Stand-in for the content SDK, which cannot be had here: called members only. */
public class KsScene {
    public final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
