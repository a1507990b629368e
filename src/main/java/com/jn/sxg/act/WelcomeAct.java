/*
 * Runs the launch screen. It first makes sure privacy consent is recorded for the current app
 * version, then fetches the remote app config, retrying every three seconds on failure. Once
 * config arrives, or an error result comes back, it starts SDKs and push handling, fades in the
 * splash image and loads the open-screen ad category, which decides between a third-party splash
 * ad and moving straight on. A Handler carries the wait and the skip countdown, and the flow ends
 * in enterAppOrLogin, which opens the login page or MainAct, or just closes in ad mode.
 */
package com.jn.sxg.act;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ads.AdManager;
import app.api.UserApi;
import app.config.AppConfig2;
import app.dialog.PrivacyDialog;
import app.net.observer.SilentResultObserver;
import app.net.observer.SimpleObserver;
import app.net.observer.ToastResultObserver;
import app.user.UserManager;
import app.common.AppUtils;
import app.common.EventTracker;
import app.common.GsonUtils;
import app.common.HomeApi;
import app.common.OneLoginHelper;
import app.common.RxRequest;
import lib.app.core.util.RxClick;
import app.common.ScreenUtil;
import app.common.SchedulerUtil;
import app.common.SpUtil;
import app.common.StringConcat;

import com.igexin.sdk.PushManager;
import com.jn.jsyx.app.R;
import com.jn.sxg.CustomApplication;
import com.jn.sxg.model.AppConfig;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.PushInfo;
import com.jn.sxg.model.Splash;
import com.trello.rxlifecycle3.android.ActivityEvent;

import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WelcomeAct extends BaseAct {

    @Override
    public int getLayoutId() {
        return R.layout.welcome;
    }

    @Override
    public void initViews() {
    }

    /**
     * Created once and reused; its click listener is replaced each time the dialog is shown.
     */
    public PrivacyDialog privacyDialog;
    public final void showPrivacyDialog(){
        if(privacyDialog==null){
              privacyDialog = new PrivacyDialog(this);
        }
        privacyDialog.setClickListener(new PrivacyDialog.OnPrivacyClickListener() {
            @Override
            public void privacyClick() {
                EventTracker.trackPageViewDevice(WelcomeAct.this, 83, "", AppConfig2.deviceSource);
                // Saving the current version name here is what lets startWelcomeFlow proceed, and
                // it stops the dialog from appearing again until the version changes.
                SpUtil.saveValue("jsyx_privacy_info","version", AppUtils.getVersionName(WelcomeAct.this));
                fetchConfig();
            }
        });
        privacyDialog.show();
    }

    @Override
    public void initData() {
        jumpText = getResources().getString(R.string.jump);
        Intent intent = getIntent();
        if (intent != null) {
            // Comes from the "showAd" extra and defaults to 0. A value of 1 means the screen was
            // opened only for the ad, so the splash image and the environment picker are hidden.
            adMode = intent.getIntExtra("showAd", 0);
        }
        if (adMode == 1) {
            mImageCon.setVisibility(View.GONE);
            mCon.setVisibility(View.GONE);
        }

        // Consent is keyed by app version. A missing or different stored version shows the dialog,
        // and config is fetched only after its click; a matching version fetches config right
        // away.
        Map map = SpUtil.getAll(this, "jsyx_privacy_info");
        if(!map.containsKey("version")){
            showPrivacyDialog();
            bindClientIdAndReport(false,true);
        }else{
            if( !TextUtils.equals(AppUtils.getVersionName(this),map.get("version").toString())){//版本更新的情况
                showPrivacyDialog();
                bindClientIdAndReport(false,true);
            }else{
                //未更新版本的情况
                bindClientIdAndReport(false,false);
                fetchConfig();
            }
        }
    }

    @Override
    public void initListener() {
        // All four environment buttons do the same thing here: hide the picker and fetch config.
        RxClick.clicks(online, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        mCon.setVisibility(View.GONE);
                        fetchConfig();
                    }
                });
        RxClick.clicks(staging, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        mCon.setVisibility(View.GONE);
                        fetchConfig();
                    }
                });
        RxClick.clicks(test, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        mCon.setVisibility(View.GONE);
                        fetchConfig();
                    }
                });
        RxClick.clicks(dev, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        mCon.setVisibility(View.GONE);
                        fetchConfig();
                    }
                });

        RxClick.clicks(mAd, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        // Tapping the ad image passes the ad category on, so a logged-in user
                        // reaches MainAct with it attached.
                        EventTracker.trackPageViewWithId(WelcomeAct.this, 23, adCategory.id);
                        enterAppOrLogin(adCategory);
                    }
                });

        RxClick.clicks(mDown, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        enterAppOrLogin(null);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending countdown messages and the delayed splash load are dropped so that none of them
        // fire after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeJump is set when the splash ad is clicked, so returning from wherever the ad led
        // continues into the app.
        if (resumeJump) {
            enterAppOrLogin(null);
        }
    }

    /**
     * Logged-out users, and devices whose "ad_switch" prefs hold a "url" entry, skip the ad;
     * otherwise the fetched category decides what is shown. A failed request falls back to handler
     * message 0 after splashDuration, which is 1500 ms by default.
     */
    public final void loadAdConfig() {
        HomeApi
                .fetchCategory(this, "location_open_screen_page", "location_open_screen_page")
                .subscribe(new ToastResultObserver<Category>() {
                    @Override
                    public void onSuccess(Category category) {
                        if (!UserManager.getInstance().isLoggedIn()) {
                            enterAppOrLogin(null);
                            return;
                        }
                        Map map = SpUtil.getAll(WelcomeAct.this, "ad_switch");
                        if (map.containsKey("url")) {
                            enterAppOrLogin(null);
                            return;
                        }
                        showSplashAd(category);
                    }

                    @Override
                    public void onResultError(HttpResult result) {
                        handler.sendEmptyMessageDelayed(0, splashDuration);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    public final void fetchConfig() {
        RxRequest.create(UserApi.class).getAppConfig()
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
                                return Observable.timer(3, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new ToastResultObserver<HttpResult<AppConfig>>() {
                    @Override
                    public void onSuccess(HttpResult<AppConfig> result) {
                        // Stores the audit flag globally, then continues the startup flow.
                        AppConfig2.auditMode = result.data.isAudit;
                        onConfigReady();
                    }

                    @Override
                    public void onResultError(HttpResult result) {
                        // An error result also continues the flow, leaving auditMode as it was.
                        onConfigReady();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public final void startWelcomeFlow(){
        // Returns without doing anything when consent was never recorded, which can happen when
        // config is fetched from an environment button; onConfigReady still calls loadAdConfig
        // afterwards.
        Map map = SpUtil.getAll(this, "jsyx_privacy_info");
        if(!map.containsKey("version")){
            return;
        }
        // In ad mode (adMode 1) SDK setup, push handling, the fade and the ad-switch load are all
        // skipped.
        if (adMode != 1) {
            initSdks();
            handlePushIntent();
            fadeInImage();
            loadAdSwitch();
        }
    }

    public final void fadeInImage(){
        // 定义一个ObjectAnimator对象
        ObjectAnimator animator = ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);// 作用于透明度属性，其中1f表示完全显示，0f表示完全透明
        animator.setDuration(1500);// 设置动画时间
        animator.start();
    }

    public final void handlePushIntent(){
        Intent intent = getIntent();
        String pushInfo = intent.getStringExtra("pushInfo");
        if (!TextUtils.isEmpty(pushInfo)) {
            // The push payload arrives as a JSON string. It is parsed into the shared pushInfo and
            // its id is tracked, then the click is acknowledged to the push SDK with the task and
            // message ids before being reported to the server.
            AppConfig2.pushInfo = GsonUtils.fromJson(pushInfo, PushInfo.class);
            EventTracker.trackPageViewWithId(this, 18, AppConfig2.pushInfo.id);
            String taskId = intent.getStringExtra("taskId");
            String messageId = intent.getStringExtra("msgId");
            PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 90102);
            // 上报推送点击
            reportPushClick();
        }
    }

    public void onConfigReady() {
        startWelcomeFlow();
        loadAdConfig();
        image.setImageResource(R.mipmap.welcome);
        mCsjImage.setImageResource(R.mipmap.csj_logo);
    }

    public final void reportPushClick() {
        Map<String, Object> params = new HashMap<>();
        // Reports the push click as a daily-task completion with fixed taskId and type values; the
        // result is ignored.
        params.put("taskId", 22);
        params.put("type", 16);
        RxRequest.create(UserApi.class).completeDailyTask(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public final void refreshSkipText() {
        // With countdown at 3, the skip text is jumpText followed by "3".
        String text = StringConcat.concat(jumpText, countdown);
        if (mDown != null) {
            mDown.setText(text);
        }
    }

    public final void showSplashAd(Category category) {
        // advertSource 2 selects the third-party splash; any other source enters the app directly.
        if (category.advertSource == 2) {
            mCsjCon.setVisibility(View.VISIBLE);
            mCsjImage.setVisibility(View.VISIBLE);
            int width = ScreenUtil.getScreenWidth(this);
            // Ad height is 85% of the screen below the status bar, truncated: a 2000 px screen
            // with an 80 px status bar gives (2000 - 80) * 0.85 = 1632 px.
            int height = (int)((ScreenUtil.getScreenHeight(this) - getStatusBarHeight()) * 0.85);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mCsj.setLayoutParams(params);
            Splash splash = new Splash();
            splash.context = this;
            splash.container = mCsj;
            splash.width = width;
            splash.height = height;
            try {
                // The ad load starts 500 ms later on the activity's handler, so the
                // removeCallbacksAndMessages call in onDestroy drops it if the screen closes
                // first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.loadSplashAd(splash, new AdManager.SplashAdCallback() {
                            @Override
                            public void onShow() {
                                // Hides the splash image once the ad is visible.
                                mImageCon.setVisibility(View.GONE);
                            }

                            @Override
                            public void onDismiss() {
                                // Dismissal enters the app unless isDoubleClick reports a repeat.
                                if (!isDoubleClick()) {
                                    enterAppOrLogin(null);
                                }
                            }

                            @Override
                            public void onClick() {
                                EventTracker.trackPageView(WelcomeAct.this, 33);
                                // After an ad click the app is entered from onResume rather than
                                // from here.
                                resumeJump = true;
                            }
                        });
                    }
                }, 500);
            } catch (Exception e) {
            }
        } else {
            enterAppOrLogin(null);
        }
    }

    public final void enterAppOrLogin(Category category) {
        // In ad mode the welcome-launched flag is cleared and the screen just closes.
        if (adMode == 1) {
            CustomApplication.getInstance().setWelcomeLaunched(false);
            finish();
            return;
        }
        // Logged-out users get the one-login page with the entrance recorded as "welcomeAct"; this
        // screen is not finished on that path.
        if (!UserManager.getInstance().isLoggedIn()) {
            SpUtil.saveValue("login_entrance", "entrance", "welcomeAct");
            OneLoginHelper oneLoginHelper = new OneLoginHelper(this);
            oneLoginHelper.setFromStart(true);
            oneLoginHelper.showLoginPage();
        } else {
            // Cancels any pending countdown tick so the handler cannot call enterAppOrLogin again
            // after navigation.
            handler.removeMessages(1);
            goToMain(category);
        }
    }

    public final void goToMain(Category category) {
        Bundle bundle = new Bundle();
        if (category != null) {
            // The category is attached only when given, so otherwise MainAct finds no "category"
            // key.
            bundle.putSerializable("category", category);
        }
        startActivityWith(MainAct.class, bundle);
        finish();
    }

    /**
     * Set to 1 by the showAd extra for an ad-only display; otherwise 0.
     */
    public int adMode;

    public String jumpText;
    /**
     * Seconds left on the skip countdown; message 1 decrements it.
     */
    public int countdown = 3;
    /**
     * Delay in ms before message 0 after a failed ad request.
     */
    public int splashDuration = 1500;
    public boolean resumeJump;

    public FrameLayout mImageCon;

    public ImageView image;

    public FrameLayout mAdCon;

    public ImageView mAd;

    public TextView mDown;

    public LinearLayout mCsjCon;

    public FrameLayout mCsj;

    public ImageView mCsjImage;

    public LinearLayout mCon;

    public TextView online;

    public TextView staging;

    public TextView test;

    public TextView dev;

    /**
     * Category behind the clickable ad image; message 0 enters the app directly while it is null.
     */
    public Category adCategory;
    /**
     * Message 0 ends the wait: with no ad category it enters the app, otherwise it shows the ad
     * area and starts a one-second tick. Message 1 is that tick: starting from 3 it shows 2, then
     * 1, one second apart, and enters the app on reaching 0, about three seconds after message 0.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (adCategory == null) {
                        enterAppOrLogin(null);
                    } else {
                        if (mAdCon != null) {
                            mAdCon.setVisibility(View.VISIBLE);
                        }
                        refreshSkipText();
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                }
                case 1: {
                    countdown--;
                    if (countdown == 0) {
                        enterAppOrLogin(null);
                    } else {
                        refreshSkipText();
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                }
            }
        }
    };
}
