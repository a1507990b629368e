package com.kwad.sdk.api;

/** Stand-in for the content SDK, which cannot be had here: called members only. */
public class KsLoadManager {
    /**
     * The scene is ignored.
     */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }
}
