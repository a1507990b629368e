/*
 * The shared base of the app's screens, built on RxAppCompatActivity so requests can be bound to a
 * screen's lifecycle. onCreate sets the layout, binds views, then calls initViews, initData and
 * initListener in that order, so each step can rely on the ones before it. The class also offers
 * shared helpers: opening web pages directly or through an address the server resolves, switching
 * fragments in a container, login and VIP gates, and an image-code dialog. It also holds start-up
 * work: SDK setup, the ad switch and device reporting.
 */
package com.jn.sxg.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.igexin.sdk.PushManager;
import com.jn.sxg.model.AdSwitchInfo;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.H5Info;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.Product;
import com.jn.sxg.model.User;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import ads.AdManager;
import app.api.UserApi;
import app.common.AppUtils;
import app.common.H5Request;
import app.common.OaidAdapter;
import app.common.PrivacyUtil;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.common.SpUtil;
import app.dialog.ImageVerifyDialog;
import app.dialog.PromptDialog;
import app.net.observer.SilentResultObserver;
import app.user.UserManager;
import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout of getLayoutId(), binds its views, then runs initViews,
 * initData and initListener. It also holds the navigation and start-up helpers the screens share.
 */
public abstract class BaseAct<P> extends RxAppCompatActivity {
    /**
     * The window within which isDoubleClick treats a second call as a double click.
     */
    private static final long DOUBLE_CLICK_MS = 500;
    /**
     * This starts one window in the past, so the first call is never a double even when
     * uptimeMillis is small. For example, at uptime 100 the difference is 600, which is not below
     * 500. It is static, so the window spans all screens.
     */
    public static long lastClickTime = -DOUBLE_CLICK_MS;

    /**
     * The screen's presenter type. BaseAct itself never creates or reads this field.
     */
    public P presenter;
    /**
     * Created on first use by showLoading and then reused. It shows an image code to type.
     */
    public ImageVerifyDialog loadingDialog;
    /**
     * Fetched on first use by switchFragment.
     */
    public FragmentManager fm;
    /**
     * The fragment switchFragment last showed, or null before the first switch.
     */
    public Fragment currentFragment;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
        initListener();
    }

    /**
     * True when called again within 500 ms of the last call.
     */
    public static boolean isDoubleClick() {
        // uptimeMillis ignores wall-clock changes, so changing the system time does not affect the
        // interval.
        long now = SystemClock.uptimeMillis();
        boolean isDouble = now - lastClickTime < DOUBLE_CLICK_MS;
        // The time is stored even when the call counts as a double. For example, calls at 1000,
        // 1300 and 1700 ms make both later calls doubles, while a call at 1900 after 1300 would
        // not be one.
        lastClickTime = now;
        return isDouble;
    }

    public void openWebUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivityWith(WebViewAct.class, bundle);
    }

    public void openCategory(Category category) {
        // A null category, or one without a url, does nothing.
        if (category != null && !TextUtils.isEmpty(category.url)) {
            openWebUrl(category.url);
        }
    }

    public void openGoodsDetail(Product product) {
        // The address is not built here. openH5 asks the server to resolve it for this item.
        openH5("h5_skip_url_goods_detail", product.itemId);
    }

    public void openZeroGoods(Product product, Category category) {
        openH5("h5_skip_url_zero_goods", product.itemId);
    }

    public void openH5(String code, String itemId) {
        // The code is a key the server maps to a page address. On success that address opens in
        // WebViewAct. On failure nothing happens beyond a log.
        H5Request.fetchH5Info(code, itemId, this).subscribe(new SilentResultObserver<HttpResult<H5Info>>() {
            @Override
            public void onSuccess(HttpResult<H5Info> result) {
                openWebUrl(result.data.url);
            }
        });
    }

    public void setStatusBarColor(int colorId) {
        // Fullscreen, stable layout draws content under the status bar, so screens must pad their
        // top themselves, for example by getStatusBarHeight.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // colorId is a color resource id, not a color value.
        getWindow().setStatusBarColor(getResources().getColor(colorId));
    }

    public int getStatusBarHeight() {
        return AppUtils.getStatusBarHeight();
    }

    public void startActivityWith(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivityOf(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void switchFragment(Fragment next, int containerId) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        // Switching to the fragment already shown does nothing, which avoids an empty transaction.
        if (next == currentFragment) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Each fragment is added once and afterwards only shown and hidden, so it keeps its views
        // and state between switches.
        if (!next.isAdded()) {
            transaction.add(containerId, next);
        }
        transaction.show(next);
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // currentFragment changes before the commit runs, so an immediate repeat call is already
        // treated as a no-op.
        currentFragment = next;
        // commitAllowingStateLoss lets a switch happen after onSaveInstanceState without throwing.
        // The change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A prompt with one button; without a listener the button opens this app's settings.
     */
    public void showConfirmDialog(int messageId, int buttonId, PromptDialog.OnPromptConfirmListener listener) {
        PromptDialog dialog = new PromptDialog(this);
        dialog.setContentText(messageId);
        dialog.submitView.setText(buttonId);
        dialog.setListener(listener != null ? listener : new PromptDialog.OnPromptConfirmListener() {
            @Override
            public void onClick() {
                PrivacyUtil.openAppSettings(BaseAct.this);
            }
        });
        dialog.show();
    }

    /**
     * Logged-out users go to login; a user without VIP is offered the VIP page.
     */
    public void checkVipOrShowDialog() {
        // isLoggedIn opens the login screen when it returns false, so a logged-out user gets that
        // screen instead of the dialog.
        if (!isLoggedIn()) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        // Only isVip equal to 1 skips the offer. Any other value shows the dialog.
        if (user.isVip == 1) {
            return;
        }
        PromptDialog dialog = new PromptDialog(this);
        // The dialog text is the vipPriceDesc of the stored user.
        dialog.setMessage(user.vipPriceDesc);
        dialog.setListener(new PromptDialog.OnPromptConfirmListener() {
            @Override
            public void onClick() {
                // The VIP page address is resolved on the server with no item id.
                openH5("h5_skip_url_vip", null);
            }
        });
        dialog.show();
    }

    /**
     * Whether a user is logged in; if not, the login screen opens.
     */
    public boolean isLoggedIn() {
        if (UserManager.getInstance().isLoggedIn()) {
            return true;
        }
        startActivityOf(LoginActivity.class);
        return false;
    }

    /**
     * Shows the image code dialog with the given base64 image.
     */
    public void showLoading(String imageBase64, ImageVerifyDialog.ImageVerifyListener listener) {
        // One dialog per screen is kept and refilled, so repeated calls update the shown image
        // instead of stacking dialogs.
        if (loadingDialog == null) {
            loadingDialog = new ImageVerifyDialog(this);
        }
        loadingDialog.setListener(listener);
        // The listener and image are replaced even while the dialog is already showing.
        loadingDialog.setCode(imageBase64);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * After a login that began at the welcome screen, MainAct becomes the only screen.
     */
    public void redirectFromWelcome() {
        // The login_entrance prefs record where login started. Only the value welcomeAct under
        // entrance triggers the redirect.
        Map<String, Object> entrance = SpUtil.getAll(this, "login_entrance");
        if (!"welcomeAct".equals(entrance.get("entrance"))) {
            return;
        }
        // The marker is cleared before leaving, so the redirect happens once per login that began
        // at the welcome screen.
        SpUtil.saveValue("login_entrance", "entrance", "");
        Intent intent = new Intent(this, MainAct.class);
        // NEW_TASK with CLEAR_TASK finishes every existing screen of the task. Back from MainAct
        // then leaves the app instead of returning to login or welcome.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void initSdks() {
        // The application context is used so the SDKs do not keep a reference to this screen.
        Context context = getApplicationContext();
        AdManager.initSdk(context);
        PushManager.getInstance().initialize(context);
    }

    /**
     * Stores the server's ad switch under prefs ad_switch: a url there replaces the ads.
     */
    public void loadAdSwitch() {
        RxRequest.create(UserApi.class).getAdvert()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<AdSwitchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<AdSwitchInfo> result) {
                        // The old switch is cleared on every successful response, so a response
                        // without a url removes one saved earlier.
                        getSharedPreferences("ad_switch", MODE_PRIVATE).edit().clear().apply();
                        if (result.data != null && !TextUtils.isEmpty(result.data.url)) {
                            SpUtil.saveValue("ad_switch", "url", result.data.url);
                        }
                    }
                });
    }

    /**
     * Reports this device (push client id, OAID, model, channel) to the server: as an activation
     * when activation is set, else as a device of the user when bindUser is set.
     */
    public void bindClientIdAndReport(boolean bindUser, boolean activation) {
        // The OAID arrives in a callback, so the whole report is built and sent inside it.
        OaidAdapter.getOaid(this, new OaidAdapter.OaidCallback() {
            @Override
            public void onResult(String oaid) {
                Map<String, Object> params = new HashMap<>();
                params.put("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
                params.put("oaid", oaid);
                params.put("model", AppUtils.getDeviceModel());
                params.put("osVersion", AppUtils.getOsVersion());
                params.put("channel", AppUtils.getChannel(BaseAct.this));
                params.put("version", AppUtils.getVersionName(BaseAct.this));
                params.put("bindUser", bindUser ? 1 : 0);
                // Only activation chooses the endpoint; bindUser just sets a parameter. For
                // example, both flags true sends an activation with bindUser 1. This request is
                // not bound to the screen's lifecycle, so it runs on if the screen closes.
                UserApi api = RxRequest.create(UserApi.class);
                (activation ? api.addActiveDevice(params) : api.addDevice(params))
                        .compose(SchedulerUtil.ioToMainScheduler())
                        .subscribe(new SilentResultObserver<HttpResult>() {
                            @Override
                            public void onSuccess(HttpResult result) {
                            }
                        });
            }
        });
    }
}
