package com.bytedance.msdk.adapter.pangle;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class PangleNetworkRequestInfo {
    public final String appId;
    public final String codeId;

    public PangleNetworkRequestInfo(String appId, String codeId) {
        this.appId = appId;
        this.codeId = codeId;
    }
}
