/*
 * Wraps a mediation ad SDK for three formats: a full-screen rewarded video, a splash ad shown
 * inside a caller-supplied container, and one native express ad rendered into a container. Each
 * load method builds a slot from its request model, starts an asynchronous load, and maps SDK
 * listener events onto the AdManager callback interfaces, logging each step and sending tracking
 * event 34 whenever an ad shows. The reward and native loads have OnConfig variants that run at
 * once if the SDK settings are ready and otherwise wait for the settings callback. initSdk sets up
 * the SDK with the app identity, a channel segment and Pangle options.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.common.DensityUtil;
import app.common.EventTracker;
import app.common.AppUtils;
import app.common.GsonUtils;
import app.common.Logger;
import app.config.AppConfig2;
import app.user.UserManager;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.AdInfo;
import com.jn.sxg.model.Reward;
import com.jn.sxg.model.Splash;
import com.jn.sxg.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields; each ad object lives in local variables and in the
 * anonymous listeners that capture it.
 */
public class AdLoader {
    /**
     * Static synchronized, so concurrent callers take the class lock and run initialize one after
     * another; a repeated call still reaches initialize again.
     */
    public static synchronized void initSdk(Context context) {
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        // 渠道
        userInfoForSegment.setChannel(AppUtils.getChannel(context));
        GMMediationAdSdk.initialize(context,
                new GMAdConfig
                        .Builder()
                        .setAppId("YOUR_APP_ID")
                        .setAppName("省心购")
                        .setPublisherDid(AppConfig2.publisherDid)
                        .setDebug(false)
                        .setConfigUserInfoForSegment(userInfoForSegment)
                        .setPangleOption(new GMPangleOption.Builder()
                                .setAllowShowNotify(true)
                                .setAllowShowPageWhenScreenLock(true)
                                .setIsUseTextureView(true)
                                .setNeedClearTaskReset()
                                .setIsUseTextureView(true)
                                .build()
                        )
                        .setPrivacyConfig(new GMPrivacyConfig() {
                            // Privacy override that answers yes when the SDK asks whether it may
                            // read phone state; this is the only privacy question overridden here.
                            @Override
                            public boolean isCanUsePhoneState() {
                                return true;
                            }
                        })
                        .build());
    }

    /**
     * Loads one rewarded video and shows it as soon as it is cached. The Reward model is filled
     * with the current session, platform, system code and channel, then serialized to JSON and
     * sent as custom data; the same sessionId also becomes the SDK user id, so with no logged-in
     * user both carry null.
     */
    public static void loadRewardAd(BaseAct context, Reward reward, AdManager.RewardAdCallback callback) {
        // getUser never returns null because getInstance creates a blank User, but that user may
        // have no sessionId.
        User user = UserManager.getInstance().getUser();
        // These assignments change the caller's Reward object itself, and they must come before
        // toJson so the JSON includes them.
        reward.sessionId = user.sessionId;
        reward.platform = "android";
        reward.system = "2";
        reward.channel = AppUtils.getChannel(context);

        String extraJson = GsonUtils.toJson(reward);

        Map<String, String> customDataMap = new HashMap<>();
        // Both networks receive the identical JSON string, keyed by network name.
        customDataMap.put("pangle", extraJson);
        customDataMap.put("gdt", extraJson);

        String adUnitId = "YOUR_REWARD_AD_UNIT_ID";

        // TextUtils.equals treats null safely, so a null or any other channel keeps the default ad
        // unit.
        if (TextUtils.equals(reward.channel, "jsyx_huawei")) {
            // 华为市场特殊处理
            adUnitId = "YOUR_HUAWEI_REWARD_AD_UNIT_ID";
        }

        GMRewardAd rewardAd = new GMRewardAd(context, adUnitId);
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.5f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customDataMap)
                .setDownloadType(1)
                .setRewardAmount(reward.count) //奖励的数量
                .setUserID(user.sessionId) //用户id
                .setUseSurfaceView(true)
                .setOrientation(1)//期望视频的播放方向
                .build();
        // The load is asynchronous; every later step runs from the callbacks below, not on the
        // calling thread.
        rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {

            }

            @Override
            public void onRewardVideoCached() {
                // Showing is driven from the cached callback rather than onRewardVideoAdLoad, and
                // the listener is attached before showRewardAd is called.
                rewardAd.setRewardAdListener(new GMRewardedAdListener() {
                    @Override
                    public void onRewardedAdShow() {
                        // Same tracking event id 34 that the splash and native shows send.
                        EventTracker.trackPageView(context, 34);
                        Logger.logText("TTAD激励视频展示回调");
                        if (callback != null) {
                            callback.onShow();
                        }
                    }

                    @Override
                    public void onRewardedAdShowFail(AdError adError) {
                        Logger.logText("TTAD激励视频失败回调");
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onRewardClick() {
                        Logger.logText("TTAD激励视频点击回调");
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        Logger.logText("TTAD激励视频关闭回调");
                        if (callback != null) {
                            callback.close();
                        }
                        // destroy runs after the caller's close callback, and the GMRewardAd is
                        // not used again after it.
                        rewardAd.destroy();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        Logger.logText("TTAD激励视频播放失败回调");
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {
                        Logger.logText("TTAD激励视频奖励" + rewardItem);
                        Logger.logText("rewardItem.rewardVerify()" + rewardItem.rewardVerify());

                        // onVerify fires only when the network reports the reward as verified; an
                        // unverified RewardItem is logged and otherwise ignored, so this, not
                        // close, is the signal that the reward was earned.
                        if (callback != null && rewardItem.rewardVerify()) {
                            callback.onVerify();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardAd.showRewardAd(context);
                // Logs which network and unit served the ad and its pre-ECPM, read right after
                // show is requested.
                Logger.logText("TTAD:激励视频RitID -->" + rewardAd.getAdNetworkRitId() + "ADN -->" + rewardAd.getAdNetworkPlatformId() + "ECPM -->" + rewardAd.getPreEcpm());
            }

            // Load failure maps to the same onError as show failure and playback error, so callers
            // cannot tell the three apart.
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Logger.logText("TTAD" + adError);
                if (callback != null) {
                    callback.onError();
                }
            }
        });

    }

    /**
     * Loads a splash ad sized splash.width by splash.height and shows it in splash.container.
     * Every path that ends the splash (missing input, timeout, load failure, show failure,
     * countdown end, skip) arrives as onDismiss. The early returns and the load-stage callbacks
     * call callback without a null check, so callback must be non-null.
     */
    public static synchronized void loadSplashAd(Splash splash, AdManager.SplashAdCallback callback) {
        // A missing model or container dismisses at once, before any SDK object is created.
        if (splash == null) {
            callback.onDismiss();
            return;
        }
        final FrameLayout container = splash.container;
        if (container == null) {
            callback.onDismiss();
            return;
        }

        final GMSplashAd splashAd = new GMSplashAd(splash.context, "YOUR_SPLASH_AD_UNIT_ID");

        // The 3500 timeout goes to the SDK; if it elapses first, onAdLoadTimeout below dismisses.
        GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder().setImageAdSize(splash.width, splash.height)
                .setTimeOut(3500)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();

        final PangleNetworkRequestInfo networkRequestInfo = new PangleNetworkRequestInfo("YOUR_APP_ID", "YOUR_PANGLE_SPLASH_CODE_ID");

        splashAd.loadAd(adSlotSplash, networkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                Logger.logText("TTAD开屏页加载超时");
                callback.onDismiss();
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                Logger.logText("TTAD开屏页加载失败" + adError);
                callback.onDismiss();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // The container is made visible only on success, so on every dismiss path it keeps
                // the visibility the caller gave it.
                container.setVisibility(View.VISIBLE);
                splashAd.showAd(splash.container);
                Logger.logText("TTAD开屏页加载成功" + splashAd.getAdNetworkRitId() + "啊啊啊" + splashAd.getAdNetworkPlatformId());
                Logger.logText("ad load infos: " + splashAd.getAdLoadInfoList());
                // The listener is attached after showAd; show, click, and the three ending events
                // map onto the callback methods.
                splashAd.setAdSplashListener(new GMSplashAdListener() {
                    @Override
                    public void onAdShow() {
                        Logger.logText("TTAD开屏页展示");
                        EventTracker.trackPageView(splash.context, 34);
                        if (callback != null) {
                            callback.onShow();
                        }
                    }

                    @Override
                    public void onAdShowFail(@NonNull AdError adError) {
                        Logger.logText("TTAD开屏页失败");
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        Logger.logText("TTAD开屏页点击");
                        if (callback != null) {
                            callback.onClick();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        Logger.logText("TTAD开屏页倒计时结束关闭");
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.logText("TTAD开屏页点击跳过按钮");
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * If the SDK settings have already loaded, the native ad loads at once; otherwise the request
     * is registered to run from the settings-loaded callback instead of being dropped.
     */
    public static void loadNativeAdOnConfig(AdInfo info, AdManager.NativeAdCallback callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadNativeAd(info, callback);
        } else {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // 在config配置加载完成的回调中执行loadAd方法去加载广告
                    AdLoader.loadNativeAd(info, callback);
                }
            });
        }
    }

    /**
     * Same deferral as loadNativeAdOnConfig, for rewarded video; context, reward and callback are
     * captured and used unchanged when the settings arrive.
     */
    public static void loadRewardAdOnConfig(BaseAct context, Reward reward, AdManager.RewardAdCallback callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadRewardAd(context, reward, callback);
        } else {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // 在config配置加载完成的回调中执行loadAd方法去加载广告
                    AdLoader.loadRewardAd(context, reward, callback);
                }
            });
        }
    }

    /**
     * Requests one native express ad and, once it has rendered, adds its view to info.container
     * and calls onRendered. info.type 1 picks the first ad unit and any other value the second. A
     * load failure or an empty list is only logged, so onRendered is never called in those cases.
     */
    public static void loadNativeAd(AdInfo info, AdManager.NativeAdCallback callback) {
        String codeId = info.type == 1 ? "YOUR_NATIVE_AD_UNIT_ID_TYPE1" : "YOUR_NATIVE_AD_UNIT_ID";
        GMUnifiedNativeAd nativeAd = new GMUnifiedNativeAd(info.context, codeId);
        // Logo box for the gdt ad, 40 dp by 13 dp pinned top and end; dp2px scales by density,
        // e.g. at density 3 this is 120 by 39 px.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(info.context, 40.0F),
                DensityUtil.dp2px(info.context, 13.0F),
                Gravity.TOP | Gravity.END);

        GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption();
        gdtOptionBuilder.setNativeAdLogoParams(logoLayoutParams);

        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(info.width, 0)
                .setDownloadType(1)
                .setAdCount(1)//请求广告数量
                .build();

        nativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // The request asks for one ad and only the first element is used; a null or empty
                // list does nothing.
                if (ads != null && ads.size() > 0) {
                    GMNativeAd ad = ads.get(0);

                    Logger.logText("adNetworkPlatformId: " + ad.getAdNetworkPlatformId());
                    Logger.logText("adNetworkRitId：" + ad.getAdNetworkRitId());
                    Logger.logText("preEcpm: " + ad.getPreEcpm());
                    Logger.logText("feed adLoadInfos: " + nativeAd.getAdLoadInfoList().toString());
                    Logger.logText("TTAD.Type" + ad.getAdImageMode());

                    Logger.logText("TTAD " + ad.isExpressAd());
                    ad.setNativeAdListener(new GMNativeExpressAdListener() {
                        @Override
                        public void onAdClick() {
                            Logger.logText("TTAD信息流click");
                        }

                        @Override
                        public void onAdShow() {
                            Logger.logText("TTAD信息流show");
                            EventTracker.trackPageView(info.context, 34);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure is only logged, so the caller receives no callback.
                            Logger.logText("TTAD信息流失败" + msg);
                        }

                        @Override
                        public void onRenderSuccess(float width, float height) {
                            Logger.logText("TTAD信息流成功");
                            // The view is added only after a successful render; addView appends
                            // and leaves any existing children of the container in place.
                            View view = ad.getExpressView();
                            info.container.addView(view);
                            if (callback != null) {
                                callback.onRendered();
                            }
                        }
                    });
                    // Dislike handling is wired only when the ad supports it; choosing a reason
                    // calls onDislike, and removing the view is left to the caller.
                    if (ad.hasDislike()) {
                        ad.setDislikeCallback(info.context, new TTDislikeCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value) {
                                if (callback != null) {
                                    callback.onDislike();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                    // Video events are logged only and reach no caller callback.
                    ad.setVideoListener(new GMVideoListener() {
                        @Override
                        public void onVideoStart() {
                            Logger.logText("TTAD信息流videoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.logText("TTAD信息流videoPause");
                        }

                        @Override
                        public void onVideoResume() {
                            Logger.logText("TTAD信息流videoResume");
                        }

                        @Override
                        public void onVideoCompleted() {
                            Logger.logText("TTAD信息流videoCompleted");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            Logger.logText("TTAD信息流videoError");
                        }
                    });
                    // render starts asynchronous rendering; its result arrives through
                    // onRenderSuccess or onRenderFail above.
                    ad.render();
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                Logger.logText("TTAD信息流加载失败回调" + adError);
            }
        });
    }
}
