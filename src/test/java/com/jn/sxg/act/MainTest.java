/*
 * Covers the main screen: tabs built from the server, switching between the home tab and web tabs,
 * and the login gate for search. It also checks popup limits and that the update prompt shows only
 * once per process.
 */
package com.jn.sxg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.jn.sxg.fragment.HomeNewFragment;
import com.jn.sxg.fragment.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.AppConfig2;
import app.dialog.PromptDialog;
import backend.StubServer;
import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }


    @Test
    public void theMainScreenShowsTheServersTabsWithTheHomePageFirst() {
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct act = controller.get();
        // Tabs arrive from the server asynchronously, so this waits for four fragments; the home
        // fragment comes first and is visible.
        TestBackend.await(() -> act.fragments.size() == 4);
        assertEquals(4, act.mTabView.getChildCount());
        assertTrue(act.fragments.get(0) instanceof HomeNewFragment);
        assertTrue(act.fragments.get(0).isVisible());

        act.mTabView.getChildAt(1).performClick();
        WebFragment web = (WebFragment) act.fragments.get(1);
        TestBackend.await(web::isVisible);
        assertFalse(act.fragments.get(0).isVisible());
        // The second tab loads h5/welfare when first shown. Clicking the selected tab again runs
        // the page's clickH5Tab script instead of reloading.
        assertTrue(shadowOf(web.mWebView).getLastLoadedUrl().startsWith(server.url("h5/welfare")));
        act.mTabView.getChildAt(1).performClick();
        assertEquals("javascript:clickH5Tab()", shadowOf(web.mWebView).getLastLoadedUrl());

        // A new intent with position 4 selects index 3, the fourth tab.
        controller.newIntent(new Intent(context, MainAct.class).putExtra("position", 4));
        assertEquals(3, act.selectedTab);
    }

    @Test
    public void loggedOutTheSearchAsksForLoginAndLoggedInItOpensTheSearchPage() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        // When logged out, ensureLoggedIn returns false and opens LoginActivity. After logIn, the
        // search key opens its h5 url directly.
        assertFalse(act.ensureLoggedIn());
        assertEquals(LoginActivity.class.getName(), TestBackend.started(act).getComponent().getClassName());

        TestBackend.logIn("13800138000");
        act.openH5ByKey("h5_skip_url_home_search");
        assertEquals(server.url("h5/search"), TestBackend.started(act).getStringExtra("url"));
    }

    @Test
    public void aPopupAllowedOnceShowsItsAmountAndOtherTypesShowOnlyWhileTheServerHasOne() {
        // Popup type 1 is allowed once, and the popup config's trigger count arrives from the
        // backend as 3.
        server.data().getAsJsonObject("popups").getAsJsonObject("1").addProperty("times", 1);
        TestBackend.logIn("13800138000");
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        TestBackend.await(() -> AppConfig2.popupConfig != null);
        assertEquals(3, AppConfig2.popupConfig.showTriggerNum);
        act.showPopupForType("1");
        TestBackend.await(() -> act.signDialog != null && act.signDialog.isShowing()
                && "+30".equals(act.signDialog.amountText.getText().toString()));
        // The amount must still read +30 after pending work settles.
        TestBackend.settle();
        assertEquals("+30", act.signDialog.amountText.getText().toString());
        act.signDialog.dismiss();

        // With times set to 0 for type 2, the server has no popup to offer, so the sign dialog
        // stays hidden.
        server.data().getAsJsonObject("popups").getAsJsonObject("2").addProperty("times", 0);
        act.showPopupForType("2");
        TestBackend.settle();
        assertFalse(act.signDialog.isShowing());
    }

    @Test
    public void aNewerVersionIsOfferedOnceAStart() {
        server.data().getAsJsonObject("version").addProperty("downLoadUrl", "download/jsyx.apk");
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        TestBackend.await(() -> act.appUpdater != null && act.appUpdater.isShowing());
        PromptDialog prompt = act.appUpdater.promptDialog;
        // The prompt's content is the release note text the stub server sends with the version.
        assertEquals("1. 修复已知问题", prompt.contentView.getText().toString());
        // The version check is held in a static flag, so a second MainAct in the same process
        // creates no updater. AppUpdaterTest resets that flag to see the prompt again.
        MainAct again = Robolectric.buildActivity(MainAct.class).setup().get();
        TestBackend.await(() -> again.fragments.size() == 4);
        assertEquals(null, again.appUpdater);
    }
}
