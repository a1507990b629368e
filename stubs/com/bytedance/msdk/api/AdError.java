package com.bytedance.msdk.api;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
