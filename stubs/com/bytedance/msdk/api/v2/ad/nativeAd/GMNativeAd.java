package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.TTDislikeCallback;

/**
 * Stand-in for a GroMore native ad, which cannot be had here: it renders a plain placeholder whose
 * text is the ad (a tap is the ad's click) and whose cross is the dislike control.
 */
public class GMNativeAd {
    private final Context context;
    private final String adUnitId;
    private GMNativeExpressAdListener listener;
    private TTDislikeCallback dislikeCallback;
    private View expressView;

    public GMNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Fixed values here, unlike the SDK's per-network ones.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public int getAdImageMode() {
        return 0;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public View getExpressView() {
        return expressView;
    }

    /**
     * Builds a placeholder and fires onRenderSuccess and onAdShow inside this call, with no
     * creative loaded.
     */
    public void render() {
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundColor(Color.parseColor("#3F51B5"));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClick());
        view.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView dislike = new TextView(context);
        dislike.setText("X");
        dislike.setTextColor(Color.WHITE);
        // Goes straight to onSelected, where the SDK first shows its dislike dialog.
        dislike.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "dislike");
            }
        });
        view.addView(dislike);
        expressView = view;
        listener.onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        listener.onAdShow();
    }
}
