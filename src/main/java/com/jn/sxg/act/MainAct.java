/*
 * The main screen. It fetches the bottom tabs from the server, builds one fragment per tab (home
 * first, web pages after) and switches between them in main_con through BaseAct.switchFragment.
 * initData starts the tab, popup-config and version requests, and opens a category passed in the
 * starting intent. The tab to show comes from the 1-based intent extra position. The screen
 * listens on the EventBus for UserEvent, then refetches the user and posts UserRefreshEvent to the
 * other listeners. Reward popups share one reused SignDialog.
 */
package com.jn.sxg.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jn.jsyx.app.R;
import com.jn.sxg.fragment.HomeNewFragment;
import com.jn.sxg.fragment.WebFragment;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.MinCategory;
import com.jn.sxg.model.PopupConfig;
import com.jn.sxg.model.Reward;
import com.jn.sxg.model.TabInfo;
import com.jn.sxg.model.User;
import com.jn.sxg.model.Version;
import com.jn.sxg.rx.event.UserEvent;
import com.jn.sxg.rx.event.UserRefreshEvent;
import com.jn.sxg.widget.TabView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import app.api.ProductApi;
import app.api.UserApi;
import app.common.AppUpdater;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.config.AppConfig2;
import app.dialog.SignDialog;
import app.net.EventBus;
import app.net.observer.SimpleObserver;
import app.net.observer.SilentResultObserver;
import app.user.UserManager;

/**
 * The main screen: the home page and the web tabs under the bottom TabView.
 */
public class MainAct extends BaseAct {
    /**
     * Static, so the version check runs once per process even when MainAct is created again.
     */
    public static boolean versionChecked;

    public TabView mTabView;
    /**
     * Set by showTabs. It stays null until the tab request succeeds.
     */
    public List<TabInfo> tabs;
    /**
     * Index-aligned with tabs. Once filled, index 0 holds the HomeNewFragment.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at -1, so the first real selection is never taken for a reselect.
     */
    public int selectedTab = -1;
    public SignDialog signDialog;
    public AppUpdater appUpdater;

    @Override
    public int getLayoutId() {
        return R.layout.main;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // These requests start without waiting on each other. The tabs and their first selection
        // appear only when loadTabs succeeds.
        loadTabs();
        loadPopupConfig();
        checkVersion();
        Bundle bundle = getIntent().getExtras();
        // A category extra opens that category's web page on top at start.
        if (bundle != null && bundle.containsKey("category")) {
            openCategory((Category) bundle.getSerializable("category"));
        }
    }

    @Override
    public void initListener() {
        mTabView.setOnTabClickListener(new TabView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                selectTab(position);
            }
        });
        // A page's getUserInfo command: the user is fetched again and the home sections follow.
        EventBus.getInstance().observe(UserEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<UserEvent>() {
                    @Override
                    public void onSuccess(UserEvent event) {
                        refreshUser();
                    }
                });
    }

    public final void refreshUser() {
        RxRequest.create(UserApi.class).getUser()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<User>>() {
                    @Override
                    public void onSuccess(HttpResult<User> result) {
                        // The user is stored before the event is posted, so UserRefreshEvent
                        // listeners read the new user.
                        UserManager.getInstance().setUser(result.data);
                        EventBus.getInstance().post(new UserRefreshEvent());
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new extras the ones showTabs reads if the tabs arrive later.
        setIntent(intent);
        // position is 1-based and defaults to 1; for example, position 3 selects index 2, and no
        // extra selects home. Before the tabs load, fragments is empty and the index is ignored.
        selectTab(intent.getIntExtra("position", 1) - 1);
    }

    public final void loadTabs() {
        RxRequest.create(ProductApi.class).getBottomTabs()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<List<TabInfo>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<TabInfo>> result) {
                        showTabs(result.data);
                    }
                });
    }

    /**
     * Tab 0 is the home page, every other tab a web page on the tab's address.
     */
    public final void showTabs(List<TabInfo> tabs) {
        this.tabs = tabs;
        // The list is rebuilt from scratch on every tab response.
        fragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            if (i == 0) {
                fragments.add(HomeNewFragment.newInstance());
            } else {
                WebFragment fragment = WebFragment.newInstance(tabs.get(i).url);
                fragment.setTargetTab(tabs.get(i).targetTab);
                fragments.add(fragment);
            }
        }
        mTabView.setTabs(tabs);
        // The first tab again comes from the 1-based position extra. A value out of range leaves
        // no tab selected.
        selectTab(getIntent().getIntExtra("position", 1) - 1);
    }

    /**
     * Shows the tab at index; selecting the web tab already shown asks its page to react.
     */
    public final void selectTab(int index) {
        // Indexes out of range are ignored, including -1 from position 0.
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(index);
        // Selecting the shown tab again does not switch. A web tab gets clickH5Tab, and home gets
        // nothing.
        if (index == selectedTab) {
            if (fragment instanceof WebFragment) {
                ((WebFragment) fragment).clickH5Tab();
            }
            return;
        }
        selectedTab = index;
        mTabView.setSelected(index);
        switchFragment(fragment, R.id.main_con);
        // Pending transactions are applied now, so the switch has taken effect before the home
        // fragment's visibility calls below.
        getSupportFragmentManager().executePendingTransactions();
        // Index 0 holds the HomeNewFragment, because showTabs always puts it there.
        HomeNewFragment home = (HomeNewFragment) fragments.get(0);
        // Home is told both when it becomes visible and when another tab hides it.
        home.setVisibleToUser(index == 0);
        if (index == 0) {
            home.showFloatOrDialog();
        }
    }

    public boolean ensureLoggedIn() {
        return isLoggedIn();
    }

    public void openH5ByKey(String key) {
        openH5(key, null);
    }

    /**
     * Opens a search page for a subcategory: its title is the keyword.
     */
    public void openH5Page(String url, MinCategory category) {
        // Uri.Builder percent-encodes both parameters and appends them after any query the url
        // already has.
        openWebUrl(Uri.parse(url).buildUpon()
                .appendQueryParameter("keyword", category.title)
                .appendQueryParameter("sourceType", String.valueOf(category.sourceType))
                .build().toString());
    }

    /**
     * Shows the popup reward of the given type in the sign dialog, for a logged-in user. Type 1
     * is bound as it is: the dialog asks for it and fills in the amount.
     */
    public void showPopupForType(String type) {
        // Logged-out users and empty types get nothing, and no login screen opens.
        if (!UserManager.getInstance().isLoggedIn() || TextUtils.isEmpty(type)) {
            return;
        }
        if ("1".equals(type)) {
            Reward reward = new Reward();
            reward.type = 1;
            showSignDialog(reward);
            return;
        }
        // Any type other than 1 must be a decimal integer; Integer.parseInt throws before the
        // request otherwise.
        RxRequest.create(UserApi.class).getPopupFloating(Integer.parseInt(type))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<Reward>>() {
                    @Override
                    public void onSuccess(HttpResult<Reward> result) {
                        // A missing reward, or one with a count of 0 or below, shows nothing.
                        if (result.data == null || result.data.count <= 0) {
                            return;
                        }
                        showSignDialog(result.data);
                    }
                });
    }

    public final void showSignDialog(Reward reward) {
        if (signDialog == null) {
            signDialog = new SignDialog(this);
        }
        // A dialog already on screen is left as it is, so a reward arriving meanwhile is not
        // shown.
        if (signDialog.isShowing()) {
            return;
        }
        // The second argument is always null from this screen.
        signDialog.bind(reward, null);
        signDialog.show();
    }

    /**
     * The popup budget that every reward dialog draws from (AppConfig2.popupConfig).
     */
    public final void loadPopupConfig() {
        RxRequest.create(UserApi.class).getPopupFloatingConfig(1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<PopupConfig>>() {
                    @Override
                    public void onSuccess(HttpResult<PopupConfig> result) {
                        // The config is kept in a static field. Until this succeeds, that field
                        // keeps whatever value it had before.
                        AppConfig2.popupConfig = result.data;
                    }
                });
    }

    /**
     * Once per start: a version with a download address is offered through AppUpdater.
     */
    public final void checkVersion() {
        if (versionChecked) {
            return;
        }
        // The flag is set before the request, so a failed check is not retried in this process.
        versionChecked = true;
        RxRequest.create(UserApi.class).getAppVersion()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<Version>>() {
                    @Override
                    public void onSuccess(HttpResult<Version> result) {
                        // A version without a downLoadUrl offers no update.
                        if (result.data == null || TextUtils.isEmpty(result.data.downLoadUrl)) {
                            return;
                        }
                        // Each offer gets a new AppUpdater. The field keeps it reachable from the
                        // listener below.
                        appUpdater = new AppUpdater(MainAct.this);
                        appUpdater.setListener(new AppUpdater.UpdateListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onInstall() {
                                // Install starts the download through the same updater. Confirm
                                // and close do nothing here.
                                appUpdater.startDownload();
                            }

                            @Override
                            public void close() {
                            }
                        });
                        appUpdater.showUpdate(result.data);
                    }
                });
    }
}
