/*
 * Public entry point for ads: it forwards each call to AdLoader and declares the callback
 * interfaces that callers implement. Reward and native requests go through the variants that wait
 * for SDK settings, while init and splash call AdLoader directly.
 */
package ads;

import android.content.Context;

import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.AdInfo;
import com.jn.sxg.model.Reward;
import com.jn.sxg.model.Splash;

public class AdManager {
    public static synchronized void initSdk(Context context) {
        AdLoader.initSdk(context);
    }

    public static synchronized void loadSplashAd(Splash splash, SplashAdCallback callback) {
        AdLoader.loadSplashAd(splash, callback);
    }

    public static void loadRewardAd(BaseAct context, Reward reward, RewardAdCallback callback) {
        AdLoader.loadRewardAdOnConfig(context, reward, callback);
    }

    public static void loadNativeAd(AdInfo info, NativeAdCallback callback) {
        AdLoader.loadNativeAdOnConfig(info,callback);
    }

    /**
     * Only a successful render and a dislike choice are reported; a load failure produces no call.
     */
    public interface NativeAdCallback {
        void onRendered();

        void onDislike();
    }

    public interface RewardAdCallback {
        void onShow();

        void onClick();

        void onVerify();

        void close();

        void onError();
    }


    public interface SplashAdCallback {
        void onShow();

        void onDismiss();

        void onClick();
    }
}
