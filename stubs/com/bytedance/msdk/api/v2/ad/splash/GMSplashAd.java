package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the GroMore splash ad, which cannot be had here: it loads at once, shows a plain
 * placeholder in the container (a tap on it is the ad's click) and is dismissed after 3 seconds.
 */
public class GMSplashAd {
    private static final long SHOW_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * Succeeds at once, ignoring slot and info; there is no timeout or failure here.
     */
    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo info, GMSplashAdLoadCallback callback) {
        handler.post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.parseColor("#3F51B5"));
        placeholder.setOnClickListener(v -> listener.onAdClicked());
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> listener.onAdShow());
        // Dismisses after a fixed 3 s; there is no skip control, so onAdSkip never fires here.
        handler.postDelayed(() -> listener.onAdDismiss(), SHOW_MS);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public List<Object> getAdLoadInfoList() {
        return Collections.emptyList();
    }
}
