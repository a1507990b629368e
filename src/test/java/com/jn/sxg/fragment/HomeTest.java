/*
 * Exercises the home tab of the main screen end to end. setUp starts the stub server, logs in,
 * builds MainAct, and waits until its four fragments exist and the home fragment has its
 * categories. Each test then reads or drives the home fragment or one of its child pages: the
 * first page, a common category page, or the like list. Launched screens are checked through
 * TestBackend.started, whose url extra is compared with stub server paths. Some tests change
 * server.data() or usersByMobile before the next request to steer what comes back.
 */
package com.jn.sxg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.act.MainAct;
import com.jn.sxg.model.HomeCommonInfo;
import com.jn.sxg.model.IconInfo;
import com.jn.sxg.model.Product;
import com.jn.sxg.rx.event.GoTopEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.EventBus;
import app.user.UserManager;
import backend.StubServer;
import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;
    private MainAct act;
    private HomeNewFragment home;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.logIn("13800138000");
        act = Robolectric.buildActivity(MainAct.class).setup().get();
        // Both waits are needed: the fragments appear after asynchronous setup, and the categories
        // arrive from the server after the home fragment exists.
        TestBackend.await(() -> act.fragments.size() == 4);
        home = (HomeNewFragment) act.fragments.get(0);
        TestBackend.await(() -> home.categories != null);
    }


    /**
     * Reads a tab's label from its custom view. A tab without a custom view would throw
     * NullPointerException here.
     */
    private static String title(com.google.android.material.tabs.TabLayout.Tab tab) {
        return ((TextView) tab.getCustomView().findViewById(R.id.new_tab_title)).getText().toString();
    }

    @Test
    public void theHomePageShowsHotWordsTopInfoCategoryTabsTheSignRewardAndTheFloat() {
        // The search box shows the server's hot words separated by single spaces.
        assertEquals("连衣裙 充电宝 坚果", home.mSearchContent.getText().toString());
        assertEquals(View.VISIBLE, home.mLogo.getVisibility());
        assertEquals(View.VISIBLE, home.mCash.getVisibility());
        // Four tabs use three kinds of page: index 0 is the first-page fragment, index 1 a common
        // category page, and index 3 the like list.
        assertEquals(4, home.mTab.getTabCount());
        assertEquals("首页", title(home.mTab.getTabAt(0)));
        TextView second = home.mTab.getTabAt(1).getCustomView().findViewById(R.id.new_tab_title);
        // An unselected title is #9A9A9A and turns #FF2F2D on the same TextView once its tab is
        // selected.
        assertEquals(Color.parseColor("#9A9A9A"), second.getCurrentTextColor());
        assertTrue(home.fragments.get(0) instanceof HomeFirstItemFragment);
        assertTrue(home.fragments.get(1) instanceof HomeCommonItemFragment);
        assertTrue(home.fragments.get(3) instanceof HomeLikeItemFragment);

        home.mTab.getTabAt(1).select();
        assertEquals(Color.parseColor("#FF2F2D"), second.getCurrentTextColor());

        // The sign dialog and the floating view appear after the tabs, so they are awaited rather
        // than asserted at once.
        TestBackend.await(() -> home.signDialog != null && home.signDialog.isShowing());
        TestBackend.await(() -> home.mFloat.getVisibility() == View.VISIBLE);
        home.mSearchContent.performClick();
        // Clicking the search box launches a screen whose url extra is the server's search page.
        assertEquals(server.url("h5/search"), TestBackend.started(act).getStringExtra("url"));
    }

    @Test
    public void theSignRewardsVideoRewardsAgainAndBringsTheDialogBack() {
        // Initialises the SDKs before the sign dialog is driven; the other home tests do not call
        // this.
        act.initSdks();
        TestBackend.await(() -> home.signDialog != null && home.signDialog.isShowing());
        // The dialog first shows a type 2 reward. Clicking its get button later brings the dialog
        // back with rewarded set, a type 4 reward, and the reward_again label on the confirm
        // button.
        assertEquals(2, home.signDialog.reward.type);

        home.signDialog.getLayout.performClick();

        TestBackend.await(() -> home.signDialog.rewarded && home.signDialog.isShowing());
        assertEquals(4, home.signDialog.reward.type);
        assertEquals(act.getString(R.string.reward_again), home.signDialog.confirmButton.getText().toString());
    }

    @Test
    public void theFirstPageShowsBannersIconPagesSeckillStripsAndProducts() {
        HomeFirstItemFragment first = (HomeFirstItemFragment) home.fragments.get(0);
        // Waits for the seckill strip to be visible with its url set, since the click further down
        // needs that url.
        TestBackend.await(() -> first.mSeckill.getVisibility() == View.VISIBLE && first.seckillUrl != null);
        assertEquals(View.VISIBLE, first.mTopBanner.getVisibility());
        assertEquals(2, first.fragments.size());
        assertEquals(View.VISIBLE, first.mRadio.getVisibility());
        // The countdown hour must read exactly 01, while the minute is only matched as 5 followed
        // by one digit.
        assertEquals("01", first.mHour.getText().toString());
        assertTrue(first.mMinute.getText().toString().matches("5\\d"));
        assertEquals(4, first.mSeckillGoods.getChildCount());
        assertEquals(1, first.mDirection.getChildCount());
        assertEquals(2, first.mMoneyRecycler.getAdapter().getItemCount());
        assertEquals(2, first.mBottom.getChildCount());
        android.view.ViewGroup.LayoutParams half = first.mBottom.getChildAt(0).getLayoutParams();
        // The bottom images keep a height of 112/171 of their width, computed in integers with the
        // multiply first: a width of 342 gives 342*112/171 = 224.
        assertEquals(112 * half.width / 171, half.height);
        // The embedded like list loads its own first page of ten, and its first product has
        // isActivity set to 1.
        TestBackend.await(() -> first.likeFragment.products.size() == 10);
        assertEquals(1, first.likeFragment.products.get(0).isActivity);

        first.mSeckill.performClick();
        assertEquals(server.url("h5/seckill"), TestBackend.started(act).getStringExtra("url"));

        // Subscribes before posting, so the event from postScrollEvent is captured in the list.
        List<GoTopEvent> events = new ArrayList<>();
        EventBus.getInstance().observe(GoTopEvent.class).subscribe(events::add);
        // Setting scrollY exactly to the threshold is enough for postScrollEvent(false) to emit a
        // GoTopEvent of type 1.
        first.scrollY = first.scrollThreshold;
        first.postScrollEvent(false);
        assertEquals(1, events.get(0).type);
    }

    @Test
    public void iconsArePagedByFifteenOrByTenWithTwoRows() {
        HomeFirstItemFragment first = (HomeFirstItemFragment) home.fragments.get(0);
        TestBackend.await(() -> first.fragments != null);
        IconInfo icons = new IconInfo();
        icons.homeRegionConfigVOList = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            icons.homeRegionConfigVOList.add(new HomeCommonInfo());
        }
        // With three template rows a page holds 15 icons, so 23 icons give 15 + 8 = 2 pages. With
        // two rows a page holds 10, giving 10 + 10 + 3 = 3 pages. The same IconInfo is changed
        // between calls, and each showIcon replaces the pages.
        icons.templateRows = 3;
        first.showIcon(icons);
        assertEquals(2, first.fragments.size());
        icons.templateRows = 2;
        first.showIcon(icons);
        assertEquals(3, first.fragments.size());
        // Five icons fit on one page, and with a single page the radio indicator is GONE. One row
        // still yields one page.
        icons.homeRegionConfigVOList = icons.homeRegionConfigVOList.subList(0, 5);
        first.showIcon(icons);
        assertEquals(1, first.fragments.size());
        assertEquals(View.GONE, first.mRadio.getVisibility());
        icons.templateRows = 1;
        first.showIcon(icons);
        assertEquals(1, first.fragments.size());
    }

    @Test
    public void aCategoryOfAnUnknownTypeGetsNeitherATabNorAPage() {
        com.google.gson.JsonObject unknown = new com.google.gson.JsonObject();
        unknown.addProperty("id", 9);
        unknown.addProperty("type", 9);
        unknown.addProperty("name", "其他");
        // Replaces the second tag on the stub server with a type 9 entry before a fresh MainAct
        // loads. The existing home fragment keeps the data it already has.
        server.data().getAsJsonArray("tags").set(1, unknown);
        MainAct otherAct = Robolectric.buildActivity(MainAct.class).setup().get();
        TestBackend.await(() -> otherAct.fragments.size() == 4);
        HomeNewFragment other = (HomeNewFragment) otherAct.fragments.get(0);
        TestBackend.await(() -> other.categories != null);
        // The unknown type gets neither a tab nor a page, so four tags give three tabs and the
        // following tag moves up to index 1.
        assertEquals(3, other.mTab.getTabCount());
        assertEquals("数码", title(other.mTab.getTabAt(1)));
    }

    @Test
    public void aCommonTabShowsItsSubcategoriesAndSortsItsList() {
        // Selecting index 1 in the pager lets the common page load. The wait covers six
        // subcategory chips and a finished first page, shown by the page counter reaching 2.
        home.mVp.setCurrentItem(1);
        HomeCommonItemFragment common = (HomeCommonItemFragment) home.fragments.get(1);
        TestBackend.await(() -> common.mSearchCon != null && common.mSearchCon.getChildCount() == 6);
        HomeLikeItemFragment like = common.likeFragment;
        TestBackend.await(() -> like.page == 2);

        // The first price click sets sortTarget 2 and sortType 0, giving non-decreasing prices.
        // The second click flips sortType to 1, giving non-increasing prices, which are checked by
        // reversing the list. Each change reloads from page one, hence the repeated wait for page
        // 2.
        common.mPrice.performClick();
        assertEquals(2, like.params.get("sortTarget"));
        assertEquals(0, like.params.get("sortType"));
        TestBackend.await(() -> like.page == 2);
        assertTrue(ascending(like.products));
        common.mPrice.performClick();
        assertEquals(1, like.params.get("sortType"));
        TestBackend.await(() -> like.page == 2);
        assertTrue(ascending(reversed(like.products)));
        // The coupon button switches sortTarget to 3 but keeps sortType 1 from the last price
        // click.
        common.mCoupon.performClick();
        assertEquals(3, common.likeFragment.params.get("sortTarget"));
        assertEquals(1, common.likeFragment.params.get("sortType"));

        // The first chip opens a search page whose keyword query parameter is the chip text and
        // whose sourceType is 1.
        common.mSearchCon.getChildAt(0).performClick();
        Uri page = Uri.parse(TestBackend.started(act).getStringExtra("url"));
        assertEquals("连衣裙", page.getQueryParameter("keyword"));
        assertEquals("1", page.getQueryParameter("sourceType"));
    }

    /**
     * Returns true only when prices never decrease and at least two products exist, so an empty or
     * one-item list fails instead of passing trivially. Prices are strings; a non-numeric one
     * throws NumberFormatException.
     */
    private static boolean ascending(List<Product> products) {
        for (int i = 1; i < products.size(); i++) {
            if (Double.parseDouble(products.get(i - 1).price) > Double.parseDouble(products.get(i).price)) {
                return false;
            }
        }
        return products.size() > 1;
    }

    /**
     * Copies before reversing, so the fragment's own list keeps its order.
     */
    private static List<Product> reversed(List<Product> products) {
        List<Product> list = new ArrayList<>(products);
        java.util.Collections.reverse(list);
        return list;
    }

    @Test
    public void theGuessTabPagesOnLoadMoreRefreshesFromPageOneAndOpensAProduct() {
        home.mVp.setCurrentItem(3);
        HomeLikeItemFragment like = (HomeLikeItemFragment) home.fragments.get(3);
        // Pages hold ten products: 10, then 20, then 24, where the last page holds only four.
        // setPageIndex(1) makes the next load replace the list with a fresh first page of 10.
        TestBackend.await(() -> like.products != null && like.products.size() == 10);
        like.loadProducts();
        TestBackend.await(() -> like.products.size() == 20);
        like.loadProducts();
        TestBackend.await(() -> like.products.size() == 24);
        like.setPageIndex(1);
        like.loadProducts();
        TestBackend.await(() -> like.products.size() == 10);

        // Calls the adapter's click listener directly; the detail url carries the product's
        // itemId.
        like.adapter.listener.onProductClick(like.products.get(0));
        assertEquals(server.url("h5/detail?itemId=p1"), TestBackend.started(act).getStringExtra("url"));
    }

    @Test
    public void aPagesGetUserInfoCommandStoresTheServersUserAndReloadsTheFirstPage() {
        HomeFirstItemFragment first = (HomeFirstItemFragment) home.fragments.get(0);
        TestBackend.await(() -> first.mBottom.getChildCount() == 2);
        // Changes the server's copy of the user (VIP flag on, userId removed) and removes
        // twoCategory from the first-page data, so the reload triggered later can be told apart.
        server.usersByMobile.get("13800138000").addProperty("isVip", 1);
        String userId = UserManager.getInstance().getUser().userId;
        server.usersByMobile.get("13800138000").remove("userId");
        server.data().getAsJsonObject("homeFirst").remove("twoCategory");
        // Switches to the web tab at position 1 and waits until it is visible before sending it a
        // command.
        act.mTabView.getChildAt(1).performClick();
        WebFragment web = (WebFragment) act.fragments.get(1);
        TestBackend.await(web::isVisible);

        TestBackend.command(web, "zlqb://getUserInfo");
        // The first page reloads without twoCategory and hides its bottom row. The stored user
        // takes the server's VIP flag but keeps the userId the server left out, and stays logged
        // in.
        TestBackend.await(() -> first.mBottom.getVisibility() == View.GONE);
        assertEquals(1, UserManager.getInstance().getUser().isVip);
        assertEquals(userId, UserManager.getInstance().getUser().userId);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
