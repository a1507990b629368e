/*
 * Runs the login landing screen: a server-supplied banner image, a button that opens the one-click
 * login page, a link to the phone-number login screen, two agreement links and a service entry.
 * initListener wires the click streams and event-bus subscriptions. initData records a page view,
 * starts the banner request, reads an optional category from the intent extras and sizes the
 * banner. The oneLoginEnabled flag is shared by the one-click button and the OneLoginClickEvent
 * subscription, so further taps do nothing until that event arrives. A LoginSuccessEvent closes
 * the screen.
 */
package com.jn.sxg.act;

import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jn.jsyx.app.R;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.LoginBannerInfo;
import com.jn.sxg.model.LoginInfo;
import com.jn.sxg.rx.event.LoginSuccessEvent;
import com.jn.sxg.rx.event.OneLoginClickEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

import kotlin.Unit;
import app.api.ProductApi;
import app.config.AppConfig2;
import app.image.ImageLoader;
import app.net.EventBus;
import app.net.observer.SimpleObserver;
import app.user.UserManager;
import app.common.Analytics;
import app.common.AppUtils;
import app.common.EventTracker;
import app.common.OneLoginHelper;
import lib.app.core.util.RxClick;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.common.ScreenUtil;

public class LoginActivity extends BaseAct {

    public ImageView mImage;
    public TextView btnLogin;
    public TextView otherLogin;
    public LinearLayout checkbox;
    public TextView mRegister, mPrivacy;
    public CheckBox mCb;
    public LinearLayout mService;

    /**
     * Taken from the "category" extra in initData and otherwise null. When it is set, it is handed
     * to the one-click helper and forwarded to LoginCodeAct.
     */
    public Category category;

    // cleared while the one-click login page is open
    public boolean oneLoginEnabled = true;


    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        // Always records a page view, but opens the one-click page only while the flag is set and
        // no user is logged in.
        RxClick.clicks(btnLogin, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                EventTracker.trackPageViewDevice(LoginActivity.this, 71, "", AppConfig2.pageSource);
                if (oneLoginEnabled) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        OneLoginHelper helper = new OneLoginHelper(LoginActivity.this);
                        if (category != null)
                            helper.setCategory(category);
                        // The flag is cleared before the page opens, so a second tap cannot open
                        // another page. Only a later OneLoginClickEvent sets it again.
                        oneLoginEnabled = false;
                        // Passes false here, while LoginCodeAct passes true for the same helper.
                        helper.setLoginFailed(false);
                        helper.showLoginPage();
                    }
                }
            }
        });
        RxClick.clicks(otherLogin, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                EventTracker.trackPageViewDevice(LoginActivity.this, 72, "", AppConfig2.pageSource);
                Bundle bundle = new Bundle();
                if (category != null)
                    bundle.putSerializable("category", category);
                // Forwarding the category lets LoginCodeAct pass it on to the verify page.
                LoginActivity.this.startActivityWith(LoginCodeAct.class, bundle);
            }
        });
        RxClick.clicks(mRegister, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                // The switch picks one of two register agreement pages. The privacy link below
                // uses the same switch.
                if (AppUtils.isSwitchOn()) {
                    openWebUrl("https://static.example/agreement/app_check_register.html");
                } else {
                    openWebUrl("https://static.example/agreement/app_register.html");
                }
            }
        });
        RxClick.clicks(mPrivacy, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                if (AppUtils.isSwitchOn()) {
                    openWebUrl("https://static.example/agreement/app_check_privacy.html");
                } else {
                    openWebUrl("https://static.example/agreement/app_privacy.html");
                }
            }
        });
        // Closes this screen when any login succeeds. If the event did not come from the code
        // screen, the finish is posted 500 ms later through a Handler; otherwise it runs at once.
        // The subscription ends on DESTROY.
        EventBus.getInstance().observe(LoginSuccessEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<LoginSuccessEvent>() {
                    @Override
                    public void onSuccess(final LoginSuccessEvent event) {
                        if (!event.isFromCodeActivity) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();

                                }
                            }, 500);
                        } else {
                            finish();
                        }

                    }
                });

        // The event sets the one-click flag again, so the button works once more.
        EventBus.getInstance().observe(OneLoginClickEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<OneLoginClickEvent>() {
                    @Override
                    public void onSuccess(OneLoginClickEvent event) {
                        oneLoginEnabled = true;

                    }
                });

        RxClick.clicks(mService, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                Analytics.showService();
                EventTracker.trackPageViewDevice(LoginActivity.this, 84, "", AppConfig2.pageSource);
            }
        });
    }

    @Override
    public void initData() {
        EventTracker.trackPageViewDevice(this, 73, "", AppConfig2.pageSource);
        setStatusBarColor(R.color.transparent);
        loadBanner();
        // The extras can be null when the activity is started without a bundle, and then category
        // stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("category"))
                category = (Category) bundle.getSerializable("category");
        }

        // the banner image keeps a 750 x 1184 aspect ratio
        int width = ScreenUtil.getDisplayMetrics(this).widthPixels;
        // The multiplication comes before the integer division. For a 1080-pixel-wide screen, 1184
        // * 1080 / 750 = 1704. Dividing first would give 1080 / 750 = 1 and a height of only 1184.
        int height = 1184 * width / 750;
        // The image fills the width. This replaces any layout params from the XML.
        mImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared login flag to 0 whenever this screen is destroyed. LoginCodeAct does
        // the same.
        AppConfig2.loginFlag = 0;
    }

    public void loadBanner() {

        // Requests the banner with argument 1, stops on DESTROY and delivers the result on the
        // main thread. A response with null data is ignored.
        RxRequest
                .create(ProductApi.class)
                .getLoginBanner(1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SimpleObserver<HttpResult<LoginInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<LoginInfo> info) {
                        if (info.data == null)
                            return;
                        showBanner(info.data.bannerInfo);
                    }
                });
    }

    /**
     * Uses only the first banner. An empty list, a null first entry or a null picUrl leaves the
     * image view unchanged.
     */
    public void showBanner(List<LoginBannerInfo> banners) {
        if (banners.size() <= 0)
            return;
        if (banners.get(0) == null || banners.get(0).picUrl == null)
            return;
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.url = banners.get(0).picUrl;
        imageInfo.imageView = mImage;
        ImageLoader.getInstance().load(imageInfo);
    }

}
