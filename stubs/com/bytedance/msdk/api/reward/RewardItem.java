package com.bytedance.msdk.api.reward;

/** Stand-in for the GroMore mediation ad SDK, which cannot be had here: called members only. */
public class RewardItem {
    private final boolean verified;

    public RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }
}
