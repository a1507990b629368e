package com.bytedance.msdk.api.v2;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class GMConfigUserInfoForSegment {
    public String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
