package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Stand-in for the GroMore reward video ad, which cannot be had here: it loads at once and, when
 * shown, plays no video but reports show, click, completion, a verified reward and close in order.
 */
public class GMRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loading never fails here and needs no network.
     */
    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        handler.post(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        // No video plays; show, click, completion, verified reward and close fire together,
        // without a tap.
        handler.post(() -> {
            listener.onRewardedAdShow();
            listener.onRewardClick();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem(true));
            listener.onRewardedAdClosed();
        });
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        listener = null;
    }
}
