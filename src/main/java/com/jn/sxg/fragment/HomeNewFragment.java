/*
 * Builds the home screen: a search bar placed below the status bar, top logos and a background
 * image, and a tab strip tied to a ViewPager whose page class depends on each category's type.
 * initData starts the loads for hot words, top info and home data, and the presenter answers
 * through the show* methods. showTopInfo applies the tab colors before it requests categories, so
 * showCategories draws its tabs in those colors. Event bus subscriptions, kept until DESTROY,
 * reset the home-data guard on login and reopen or close the sign dialog. A sign reward that
 * arrives while the fragment is hidden is held in pendingSignInfo and shown when the fragment is
 * shown again.
 */
package com.jn.sxg.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ads.AdManager;
import app.dialog.SignDialog;
import app.image.ImageLoader;
import common.shared.core.presenter.HomeNewPresenter;
import app.net.EventBus;
import app.net.observer.SimpleObserver;
import app.user.UserManager;
import lib.app.core.util.RxClick;
import app.common.DensityUtil;
import app.common.EventTracker;
import app.common.Logger;
import common.shared.core.view.MainView;

import com.google.android.material.tabs.TabLayout;
import com.jn.jsyx.app.R;
import com.jn.sxg.act.MainAct;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.DescInfo;
import com.jn.sxg.model.HomeTopInfo;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.model.Reward;
import com.jn.sxg.model.SignInfo;
import com.jn.sxg.rx.event.GoTopEvent;
import com.jn.sxg.rx.event.HomeDialogEvent;
import com.jn.sxg.rx.event.LoginSuccessEvent;
import com.jn.sxg.rx.event.LogoutEvent;
import com.jn.sxg.rx.event.PlayVideoEvent;
import com.jn.sxg.widget.FloatImageView;
import com.trello.rxlifecycle3.android.FragmentEvent;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * The overridden show* methods are the MainView callbacks; the presenter built in initPresenter
 * receives this fragment as its view.
 */
public class HomeNewFragment extends BaseFragment<HomeNewPresenter> implements MainView {
    public LinearLayout mSearch;
    public TextView mSearchContent;
    public ImageView mCash;
    public ImageView mSignLogo;
    public ImageView mLogo;
    public TabLayout mTab;
    public ViewPager mVp;
    public FloatImageView mFloat;
    public ImageView mImage;

    public MainAct mainAct;
    public SignDialog signDialog;
    /**
     * Kept parallel to categories: index i here is the page for categories index i, and the
     * adapter reads both lists with the same position.
     */
    public List<Fragment> fragments;
    /**
     * Start as resource colors in initData; showTopInfo replaces either one when the server sends
     * a non-empty color string.
     */
    public int selectedTabColor, unselectedTabColor;
    public CategoryPagerAdapter pagerAdapter;
    /**
     * Null until the first showCategories call; onHiddenChanged treats null as a reason to request
     * categories again.
     */
    public List<MaxCategory> categories;
    // 当前fragment对用户是否可见
    public boolean visibleToUser = false, loadRequested, hidden;
    public Resources resources;
    /**
     * Set by showTopInfo and read later by the cash and sign-logo click handlers.
     */
    public HomeTopInfo topInfo;
    /**
     * Holds a reward that arrived while hidden; onHiddenChanged shows it and clears it.
     */
    public SignInfo pendingSignInfo;
    /**
     * Cancelled and cleared in cancelCountDown, which onDestroy calls.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.main_new_home;
    }

    @Override
    public void initPresenter() {
        presenter = new HomeNewPresenter(this, this);
    }

    @Override
    public void initData() {
        // mainAct must be set before adjustStatusBar and the presenter calls below, which all use
        // it.
        mainAct = (MainAct) getActivity();
        fragments = new ArrayList<>();
        resources = getResources();
        selectedTabColor = resources.getColor(R.color.color_FF2F2D);
        unselectedTabColor = resources.getColor(R.color.color_9A9A9A);
        adjustStatusBar();
        // Hot words, top info and home data are requested separately; each answer arrives through
        // its own show* callback.
        presenter.loadHotWords();

        // The reply goes to showTopInfo, which then requests categories, so tabs are built only
        // after top info arrives.
        presenter.loadTopInfo(mainAct);
        loadHomeData();
    }

    // 获取首页数据
    public void loadHomeData() {
        // Guard so home data is requested once; only the LoginSuccessEvent handler clears
        // loadRequested, and after that the next call asks again.
        if (!loadRequested) {
            loadRequested = true;
            presenter.loadHomeData(mainAct);
        }
    }

    @Override
    public void initListener() {
        // Search requires login: ensureLoggedIn returning false stops the click before the keyed
        // H5 page opens.
        RxClick.clicks(mSearchContent, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit o) {
                        // 确保登陆
                        if (!mainAct.ensureLoggedIn()) {
                            return;
                        }
                        mainAct.openH5ByKey("h5_skip_url_home_search");
                    }
                });
        RxClick.clicks(mCash, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit o) {
                        // Opens the topGuide category that showTopInfo stored.
                        mainAct.openCategory(topInfo.topGuide);
                    }
                });

        EventBus.getInstance().observe(LoginSuccessEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<LoginSuccessEvent>() {
                    @Override
                    public void onSuccess(LoginSuccessEvent o) {
                        // 解除限制
                        loadRequested = false;
                    }
                });

        EventBus.getInstance().observe(PlayVideoEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<PlayVideoEvent>() {
                    @Override
                    public void onSuccess(PlayVideoEvent o) {
                        // Only origin 3 reopens the dialog, the same number passed to
                        // setSourceType in showSignReward; other origins are ignored.
                        if (o.origin != 3) {
                            return;
                        }
                        if (signDialog != null) {
                            signDialog.show();
                        }
                    }
                });

        EventBus.getInstance().observe(LogoutEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<LogoutEvent>() {
                    @Override
                    public void onSuccess(LogoutEvent o) {
                        // On logout an open sign dialog is closed; a closed or never-created
                        // dialog is left alone.
                        if (signDialog != null && signDialog.isShowing()) {
                            signDialog.dismiss();
                        }
                    }
                });

        EventBus.getInstance().observe(HomeDialogEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<HomeDialogEvent>() {
                    @Override
                    public void onSuccess(HomeDialogEvent o) {
                    }
                });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Categories of unknown type get neither a tab nor a page, so the lists line up.
                if (position >= fragments.size()) {
                    return;
                }
                Fragment fragment = fragments.get(position);
                // A HomeFirstItemFragment page is told to scroll directly; any other page gets a
                // GoTopEvent of type 0 posted on the bus.
                if (fragment instanceof HomeFirstItemFragment) {
                    ((HomeFirstItemFragment) fragment).postScrollEvent(true);
                } else {
                    GoTopEvent event = new GoTopEvent();
                    event.type = 0;
                    EventBus.getInstance().post(event);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RxClick.clicks(mSignLogo, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit o) {
                        // An empty sign-logo URL makes the click do nothing.
                        if (TextUtils.isEmpty(topInfo.topSignLogo.url)) {
                            return;
                        }
                        mainAct.openWebUrl(topInfo.topSignLogo.url);
                    }
                });
    }

    // 根据状态栏高度调整搜索栏位置
    public final void adjustStatusBar() {
        // The status bar is made transparent, so the search bar is pushed down by the bar height
        // plus 10dp; with a 24px bar and density 3 the top margin is 24 + 30 = 54px.
        mainAct.setStatusBarColor(R.color.transparent);
        int height = mainAct.getStatusBarHeight();
        int padding = DensityUtil.dp2px(mainAct, 10.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSearch.getLayoutParams();
        layoutParams.topMargin = height + padding;
        mSearch.setLayoutParams(layoutParams);
    }

    // 尝试展示弹窗广告或者悬浮框
    public void showFloatOrDialog() {
        Logger.logText("showFloatOrDialog");
        // Only logged-in users are considered, and only while visibleToUser is true; any exception
        // is printed and swallowed.
        if (UserManager.getInstance().isLoggedIn()) {
            try {
                // fragment不可见时不加载
                if (!visibleToUser) {
                    return;
                }
                presenter.loadFloatInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running timer so it cannot call back after the fragment is destroyed.
        cancelCountDown();
    }

    // 取消倒计时
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for showSignReward, which defers rewards while this is true.
        this.hidden = hidden;
        if (!hidden) {
            // The status bar setup is applied again every time the fragment is shown.
            adjustStatusBar();
            if (categories == null) {
                // 分类数据为空时重新请求
                presenter.loadCategories();
            }
            // A deferred reward takes priority; the early return also skips the type "1" popup for
            // this showing.
            if (pendingSignInfo != null) {
                showSignReward(pendingSignInfo);
                pendingSignInfo = null;
                return;
            }
            // The type "1" popup is requested only when no sign dialog is on screen.
            if (signDialog == null || !signDialog.isShowing()) {
                mainAct.showPopupForType("1");
            }
        }
    }

    @Override
    public void showCategories(List<MaxCategory> categories) {
        // A null list leaves the existing tabs and pages unchanged.
        if (categories == null) {
            return;
        }
        // Only categories that get a page are kept, so tabs and pages line up.
        this.categories = new ArrayList<>();
        // Both lists are rebuilt from scratch so they stay aligned after a reload.
        fragments.clear();

        // 组装fragment和数据
        for (MaxCategory info : categories) {
            // Type 1 gets a common page, 3 the first-item page and 2 the like page; any other type
            // is skipped and is not added to categories. For example, types [1, 5, 3] give two
            // pages and two tabs.
            if (info.type == 1) {
                // 通用分类
                fragments.add(HomeCommonItemFragment.newInstance(info));
            } else if (info.type == 3) {
                // 特殊分类
                fragments.add(HomeFirstItemFragment.newInstance(info));
            } else if (info.type == 2) {
                // 猜你喜欢分类
                fragments.add(HomeLikeItemFragment.newInstance(info));
            } else {
                continue;
            }
            this.categories.add(info);
        }

        // A new adapter is created on each call; with BEHAVIOR_SET_USER_VISIBLE_HINT the pager
        // reports visibility to its pages through setUserVisibleHint.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        // Once the adapter is set, TabLayout builds one tab per adapter page, so tabCount equals
        // this.categories.size() in the loop below.
        mTab.setupWithViewPager(mVp);
        mVp.setAdapter(pagerAdapter);

        int tabCount = mTab.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            MaxCategory category = this.categories.get(i);
            // Each tab gets a custom view built from its category; index 0 starts in the selected
            // style.
            mTab.getTabAt(i).setCustomView(createTabView(category, i));
        }

        // Selection changes restyle the tab through updateTabView.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 创建Tab item
     *
     * @param category 分类信息
     * @param position tab索引
     */
    public final View createTabView(MaxCategory category, int position) {
        // The category is stored as the view's tag so updateTabView can read it back from the tab.
        View view = LayoutInflater.from(mainAct).inflate(R.layout.home_new_tab, null);
        view.setTag(category);
        TextView title = view.findViewById(R.id.new_tab_title);
        title.setText(category.name);
        ImageView img = view.findViewById(R.id.new_tab_img);
        // The first tab starts selected: its text is shown in the selected color at 17sp, even if
        // the category has an image.
        if (position == 0) {
            title.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            title.setTextColor(selectedTabColor);
            title.setTextSize(Dimension.SP, 17);
            return view;
        }
        // An unselected tab shows grey 15sp text when there is no image, otherwise only the loaded
        // image.
        if (TextUtils.isEmpty(category.image)) {
            title.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            title.setTextColor(unselectedTabColor);
            title.setTextSize(Dimension.SP, 15);
        } else {
            title.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.url = category.image;
            imageInfo.imageView = img;
            ImageLoader.getInstance().load(imageInfo);
        }

        return view;
    }


    /**
     * 更新Tab item
     *
     * @param tab    目标tab
     * @param select 是否选中
     */
    public final void updateTabView(TabLayout.Tab tab, boolean select) {
        View customView = tab.getCustomView();
        // Relies on the tag set in createTabView; a tab without that custom view has nothing to
        // read here.
        MaxCategory category = (MaxCategory) customView.getTag();
        TextView title = customView.findViewById(R.id.new_tab_title);
        ImageView img = customView.findViewById(R.id.new_tab_img);
        // A selected tab always shows text, so an image tab switches to its name until it is
        // unselected again.
        if (select) {
            title.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            title.setTextColor(selectedTabColor);
            title.setTextSize(Dimension.SP, 17);
            return;
        }
        // When unselected, the image is loaded again if the category has one; otherwise the text
        // returns to the unselected style.
        if (TextUtils.isEmpty(category.image)) {
            title.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            title.setTextColor(unselectedTabColor);
            title.setTextSize(Dimension.SP, 15);
        } else {
            title.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.url = category.image;
            imageInfo.imageView = img;
            ImageLoader.getInstance().load(imageInfo);
        }
    }

    @Override
    public void showHotWords(DescInfo descInfo) {
        // Puts the loaded hot words into the search box text.
        mSearchContent.setText(descInfo.hotWords);
    }

    @Override
    public void showFloatImage(Category category) {
        // The category logo is loaded into the float widget's own image before the float is shown.
        ImageView image = mFloat.getImage();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.imageView = image;
        imageInfo.url = category.logo;
        ImageLoader.getInstance().load(imageInfo);
        mFloat.showFloat();
        mFloat.setOnFloatImageClickListener(new FloatImageView.OnFloatImageClickListener() {
            @Override
            public void onClick(View v) {
                // The click records page-view event 25 with the category id and then opens that
                // category.
                EventTracker.trackPageViewWithId(mainAct,
                        25, category.id);
                mainAct.openCategory(category);
            }
        });
    }

    @Override
    public void showSignReward(SignInfo signInfo) {
        // While hidden, the reward is only stored; a second reward before the next show replaces
        // the first.
        if (hidden) {
            pendingSignInfo = signInfo;
            return;
        }
        // A false status shows nothing.
        if (!signInfo.status) {
            return;
        }
        // The dialog is created once and reused, so the event handlers in initListener can reopen
        // or dismiss it.
        if (signDialog == null) {
            signDialog = new SignDialog(mainAct);
        }
        // A dialog already on screen is not bound again.
        if (signDialog.isShowing()) {
            return;
        }
        // The signed amount is shown as a reward of type 2.
        Reward showReward = new Reward();
        showReward.count = signInfo.amount;
        showReward.type = 2;
        signDialog.setSourceType(3);
        signDialog.bind(showReward, new AdManager.NativeAdCallback() {
            @Override
            public void onDislike() {
                // Dismissing the ad inside the dialog hides the dialog content.
                signDialog.hideContent();
            }

            @Override
            public void onRendered() {

            }
        });
        signDialog.setCallback(new SignDialog.Callback() {
        });
        signDialog.show();
    }

    @Override
    public void showTopInfo(HomeTopInfo topInfo) {
        // Each top image is loaded and made visible only when its URL is non-empty; views with an
        // empty URL keep their layout visibility.
        this.topInfo = topInfo;
        if (!TextUtils.isEmpty(topInfo.topLogo)) {
            mLogo.setVisibility(View.VISIBLE);
            ImageInfo info = new ImageInfo();
            info.url = topInfo.topLogo;
            info.imageView = mLogo;
            ImageLoader.getInstance().load(info);
        }
        if (!TextUtils.isEmpty(topInfo.topSignLogo.logo)) {
            mSignLogo.setVisibility(View.VISIBLE);
            ImageInfo info = new ImageInfo();
            info.url = topInfo.topSignLogo.logo;
            info.imageView = mSignLogo;
            ImageLoader.getInstance().load(info);
        }

        if (!TextUtils.isEmpty(topInfo.topGuide.logo)) {
            mCash.setVisibility(View.VISIBLE);
            ImageInfo info = new ImageInfo();
            info.url = topInfo.topGuide.logo;
            info.imageView = mCash;
            ImageLoader.getInstance().load(info);
        }

        if (!TextUtils.isEmpty(topInfo.topBackground)) {
            ImageInfo info = new ImageInfo();
            info.url = topInfo.topBackground;
            info.imageView = mImage;
            ImageLoader.getInstance().load(info);
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(topInfo.selectColor)) {
            selectedTabColor = Color.parseColor(topInfo.selectColor);
        }
        if (!TextUtils.isEmpty(topInfo.unSelectColor)) {
            unselectedTabColor = Color.parseColor(topInfo.unSelectColor);
        }
        // The indicator uses the final selected color, whether it came from the server or from
        // resources.
        mTab.setSelectedTabIndicatorColor(selectedTabColor);

        // Categories are requested last, so createTabView uses the colors set above.
        presenter.loadCategories();
    }

    /**
     * 内部适配类
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            // The count comes from the filtered categories, which has the same size as fragments.
            return categories.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from showCategories instead of creating a new page.
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).name;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 特殊页面将不会销毁
            try {
                // Returning before super keeps the HomeFirstItemFragment attached when it leaves
                // the pager's window; other pages go through the normal removal, and an exception
                // here falls through to super.
                Fragment fragment = (Fragment) object;
                if (fragment instanceof HomeFirstItemFragment) {
                    return;
                }
            } catch (Exception e) {

            }
            super.destroyItem(container, position, object);
        }
    }

    public static HomeNewFragment newInstance() {
        return new HomeNewFragment();
    }

    public void setVisibleToUser(boolean visible) {
        // Only showFloatOrDialog reads this flag.
        visibleToUser = visible;
    }

}
