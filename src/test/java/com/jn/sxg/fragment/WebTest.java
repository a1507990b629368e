package com.jn.sxg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.KsContentAct;
import com.jn.sxg.act.LoginActivity;
import com.jn.sxg.act.MainAct;
import com.jn.sxg.act.WebViewAct;
import com.jn.sxg.model.PopupConfig;
import com.jn.sxg.model.Reward;
import com.jn.sxg.rx.event.ProgressEvent;
import com.jn.sxg.rx.event.PushStatusEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig2;
import app.core.base.dialog.FlopCardDialog;
import app.dialog.SignDialog;
import app.net.EventBus;
import app.user.UserManager;
import backend.StubServer;
import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.logIn("13800138000");
    }

    /**
     * Each call builds a separate activity; a test that needs a second screen calls it again.
     */
    private WebViewAct open(String path) {
        Intent intent = new Intent(app, WebViewAct.class).putExtra("url", server.url(path));
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();
        web.initSdks();
        return web;
    }

    /**
     * Hands the URL to the fragment as a command from the page.
     */
    private static void command(WebViewAct web, String url) {
        TestBackend.command(web.fragment, url);
    }

    /**
     * Callbacks into the page are javascript: URLs, so the last loaded URL is also the last
     * callback sent.
     */
    private static String lastLoaded(WebViewAct web) {
        return shadowOf(web.fragment.mWebView).getLastLoadedUrl();
    }


    @Test
    public void aPageOpensWithTheCommonParametersAndItsBarAsAsked() {
        WebViewAct web = open("h5/mall?sxgType=app");
        // The loaded url gets the session id appended as token. A url with sxgType=app keeps the
        // top bar, while isNavHidden=1 hides it.
        assertTrue(lastLoaded(web).contains("token=" + UserManager.getInstance().getUser().sessionId));
        assertEquals(View.VISIBLE, web.fragment.mTop.getVisibility());
        assertEquals(View.GONE, open("h5/welfare?isNavHidden=1").fragment.mTop.getVisibility());

        // With no url extra, the activity finishes itself straight after setup.
        WebViewAct none = Robolectric.buildActivity(WebViewAct.class).setup().get();
        assertTrue(none.isFinishing());

        // A tel: link is handed off as an ACTION_VIEW intent instead of loading in the WebView.
        command(web, "tel:10086");
        assertEquals(Intent.ACTION_VIEW, TestBackend.started(web).getAction());
        // The referer link arrives URL-encoded. It is decoded (%3A%2F%2F becomes :// and %26
        // becomes &) and sent as the Referer header when a later URL goes through
        // shouldOverrideUrlLoading.
        command(web, "zlqb://getPayRefererLink?url=https%3A%2F%2Fpay.example%2F%3Fid%3D1%26from%3Dapp");
        web.fragment.webViewClient.shouldOverrideUrlLoading(web.fragment.mWebView, "https://wx.tenpay.com/pay");
        assertEquals("https://pay.example/?id=1&from=app", shadowOf(web.fragment.mWebView).getLastAdditionalHttpHeaders().get("Referer"));

        // A back press here finishes the activity.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void navigationCommandsOpenAndCloseScreens() {
        WebViewAct web = open("h5/mine");
        // openNewWebView launches a new screen with the given url, query string intact, as its url
        // extra.
        command(web, "zlqb://openNewWebView?url=" + server.url("h5/a?x=1"));
        assertEquals(server.url("h5/a?x=1"), TestBackend.started(web).getStringExtra("url"));
        command(web, "zlqb://backToHome");
        Intent home = TestBackend.started(web);
        assertEquals(MainAct.class.getName(), home.getComponent().getClassName());
        // backToHome returns to MainAct with position 1 and toMainMall with position 4, both
        // passed in the position extra.
        assertEquals(1, home.getIntExtra("position", 0));
        command(web, "zlqb://toMainMall");
        assertEquals(4, TestBackend.started(web).getIntExtra("position", 0));
        command(web, "zlqb://checkInstallApp?pkName=com.tencent.mm");
        // The package is not installed in the test environment, so the page gets 'false' through
        // setInstallResult.
        assertEquals("javascript:setInstallResult('false')", lastLoaded(web));
        // The color parameter is hex without a leading #. FF0000 becomes opaque red on the top
        // bar, equal to Color.RED.
        command(web, "zlqb://setStatusColor?color=FF0000");
        assertEquals(Color.RED, ((ColorDrawable) web.fragment.mTop.getBackground()).getColor());
        command(web, "zlqb://navigationBarHidden");
        assertEquals(View.GONE, web.fragment.mTop.getVisibility());
        // After backToFinish, handleBack finishes the activity.
        command(web, "zlqb://backToFinish");
        web.fragment.handleBack();
        assertTrue(web.isFinishing());

        WebViewAct other = open("h5/mine");
        // closeWebView finishes the screen at once, with no back step.
        command(other, "zlqb://closeWebView");
        assertTrue(other.isFinishing());
    }

    @Test
    public void sessionCommandsHandTheSessionToThePageOrAskForLogin() {
        WebViewAct web = open("h5/mine");
        // On a stub server page, getBaseInfo answers with saveSessionId carrying the current
        // session id. On a page from another host nothing new is loaded, so the last loaded URL is
        // still that page.
        command(web, "zlqb://getBaseInfo");
        assertEquals("javascript:saveSessionId('" + UserManager.getInstance().getUser().sessionId + "')", lastLoaded(web));
        Intent outside = new Intent(app, WebViewAct.class).putExtra("url", "https://shop.example/item");
        WebViewAct shop = Robolectric.buildActivity(WebViewAct.class, outside).setup().get();
        command(shop, "zlqb://getBaseInfo");
        assertEquals("https://shop.example/item", lastLoaded(shop));

        // Logging out first makes jumpToLogin open LoginActivity.
        UserManager.getInstance().logout();
        command(web, "zlqb://jumpToLogin");
        assertEquals(LoginActivity.class.getName(), TestBackend.started(web).getComponent().getClassName());
    }

    @Test
    public void aRewardVideoReportsItsEventsToThePage() {
        WebViewAct web = open("h5/welfare");
        // The video result arrives asynchronously as setPlayVideoResult('3') with a quoted
        // argument. The stored reward carries the current session id.
        command(web, "zlqb://startPlayVideo?type=1&coinNum=10&title=t&orderId=o1&showTriggerNum=2");
        TestBackend.await(() -> "javascript:setPlayVideoResult('3')".equals(lastLoaded(web)));
        assertEquals(UserManager.getInstance().getUser().sessionId, web.fragment.reward.sessionId);

        // When the ad_switch preferences hold a url, startPlayVideo answers setPlayVideoResult(1)
        // at once, unquoted, and shows the ad_switch_tips toast.
        app.getSharedPreferences("ad_switch", Context.MODE_PRIVATE).edit().putString("url", server.url("h5/ad")).commit();
        command(web, "zlqb://startPlayVideo?type=1&coinNum=10");
        assertEquals("javascript:setPlayVideoResult(1)", lastLoaded(web));
        assertEquals(app.getString(R.string.ad_switch_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardDialogsShowAndAnswerThePage() {
        WebViewAct web = open("h5/welfare");
        WebFragment f = web.fragment;
        // playSuccessDialog and showFlowAdDialog both use the same signDialog; showFlowAdDialog
        // writes coinNum into resultText.
        command(web, "zlqb://playSuccessDialog?type=2&coinNum=30");
        assertTrue(f.signDialog.isShowing());
        f.signDialog.dismiss();
        command(web, "zlqb://showFlowAdDialog?coinNum=40");
        assertTrue(f.signDialog.isShowing());
        assertEquals("40", f.signDialog.resultText.getText().toString());

        // Each dialog below is opened by a command and answers the page with its own callback when
        // a view is clicked. Quoting differs between callbacks, and each string must match
        // exactly.
        command(web, "zlqb://showRedPacketsDialog?count=5");
        assertEquals("5", f.redPacketsDialog.countView.getText().toString());
        f.redPacketsDialog.closeView.performClick();
        assertEquals("javascript:dismissRedPacketsDialog()", lastLoaded(web));

        command(web, "zlqb://getLuckyReward?title=t");
        f.luckyRewardDialog.btnAward.performClick();
        assertEquals("javascript:getLuckyReward(\"1\")", lastLoaded(web));

        command(web, "zlqb://showScratchPayDialog?count=3");
        f.scratchPayDialog.payView.performClick();
        assertEquals("javascript:showScratchPayDialog(\"1\")", lastLoaded(web));

        command(web, "zlqb://showScratchReward?title=t&count=8&btnText=go");
        f.scratchDialog.button.performClick();
        assertEquals("javascript:showScratchCallback(\"btn\")", lastLoaded(web));

        command(web, "zlqb://showBlindBoxDialog?desc=d&btnTxt=open");
        f.blindBoxDialog.button.performClick();
        assertEquals("javascript:setBlindBoxResult(1)", lastLoaded(web));

        // isDouble=1 puts the clock_double label on the button.
        command(web, "zlqb://showClockInDialog?type=1&count=6&isDouble=1");
        assertEquals(app.getString(R.string.clock_double), f.clockInDialog.button.getText().toString());
        f.clockInDialog.closeView.performClick();
        assertEquals("javascript:clockInCallback(\"close\")", lastLoaded(web));

        command(web, "zlqb://showPhoneBillAdDialog?type=2&title=t");
        f.phoneBillDialog.button.performClick();
        assertEquals("javascript:setPhoneBillResult(2)", lastLoaded(web));

        command(web, "zlqb://showLuckyDialog?title=t&fragmentCountNeeded=5&fragmentCount=2&isExchange=0");
        assertTrue(f.luckyDialog.isShowing());

        // The image and page URLs go in Base64 with NO_WRAP, so no line breaks enter the command
        // URL.
        String image = Base64.encodeToString(server.url("img/game.png").getBytes(), Base64.NO_WRAP);
        String page = Base64.encodeToString(server.url("h5/game").getBytes(), Base64.NO_WRAP);
        command(web, "zlqb://showGameReward?image=" + image + "&url=" + page + "&type=2&count=9");
        assertTrue(f.gameDialog.isShowing());
    }

    @Test
    public void typeOnePopupsDrawFromTheSharedBudget() {
        WebViewAct web = open("h5/welfare");
        // AppConfig2.popupConfig is static, so the budget set here is what a SignDialog reads.
        // showTriggerNum 1 allows one type-1 popup.
        PopupConfig budget = new PopupConfig();
        budget.showTriggerNum = 1;
        AppConfig2.popupConfig = budget;
        SignDialog dialog = new SignDialog(web);
        Reward first = new Reward();
        first.type = 1;
        first.count = 30;
        // The first type-1 reward uses up the budget, taking it from 1 to 0, and shows 30. The
        // second, with the budget at 0, does not show 60.
        dialog.applyReward(first, false);
        assertEquals(0, budget.showTriggerNum);
        assertTrue(dialog.amountText.getText().toString().contains("30"));
        Reward second = new Reward();
        second.type = 1;
        second.count = 60;
        dialog.applyReward(second, false);
        assertFalse(dialog.amountText.getText().toString().contains("60"));
    }

    @Test
    public void goldenEggsShowOnePanelAtATime() {
        WebViewAct web = open("h5/welfare");
        // rights_charge opens on the rights panel. switchPanel("show_award") swaps to the award
        // panel, and in each state one panel is VISIBLE while the other is GONE.
        command(web, "zlqb://showGoldenEggsDialog?type=rights_charge&title=t&btnTxt=b");
        assertEquals(View.VISIBLE, web.fragment.goldenEggsDialog.rightsLayout.getVisibility());
        assertEquals(View.GONE, web.fragment.goldenEggsDialog.awardLayout.getVisibility());
        web.fragment.goldenEggsDialog.switchPanel("show_award");
        assertEquals(View.VISIBLE, web.fragment.goldenEggsDialog.awardLayout.getVisibility());
        assertEquals(View.GONE, web.fragment.goldenEggsDialog.rightsLayout.getVisibility());
        // dismissGoldenDialog closes the dialog from the page side.
        command(web, "zlqb://dismissGoldenDialog");
        assertFalse(web.fragment.goldenEggsDialog.isShowing());
    }

    @Test
    public void aFlippedCardShowsItsRewardAndTellsThePage() {
        WebViewAct web = open("h5/welfare");
        command(web, "zlqb://showFlopDialog?taskId=t1");
        // The flop dialog appears asynchronously and is found through
        // ShadowDialog.getLatestDialog.
        TestBackend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof FlopCardDialog);
        FlopCardDialog dialog = (FlopCardDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.cardsView.getChildCount());
        dialog.cardsView.getChildAt(1).performClick();
        // Clicking the second of three cards sends showFlopDialog with the clicked index 1 and
        // 'c2', and that card then shows 50.
        TestBackend.await(() -> "javascript:showFlopDialog(1,'c2')".equals(lastLoaded(web)));
        assertEquals("50", ((android.widget.TextView) dialog.cardsView.getChildAt(1)).getText().toString());
    }

    @Test
    public void nativeAdsRenderInTheDialogsAndGoOnDislike() {
        WebViewAct web = open("h5/welfare");
        command(web, "zlqb://showRedPacketsDialog?count=5");
        FrameLayout container = web.fragment.redPacketsDialog.adContainer;
        // The native ad arrives asynchronously as the container's only child. The view at index 1
        // inside it removes the ad and hides the container when clicked.
        TestBackend.await(() -> container.getChildCount() == 1 && container.getVisibility() == View.VISIBLE);
        ((android.view.ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());

        // With the ad_switch url set, the container is visible and a click opens that url. The
        // game reward and golden eggs dialogs also show their content and ad areas.
        app.getSharedPreferences("ad_switch", Context.MODE_PRIVATE).edit().putString("url", server.url("h5/ad")).commit();
        command(web, "zlqb://showRedPacketsDialog?count=6");
        assertEquals(View.VISIBLE, container.getVisibility());
        container.performClick();
        assertEquals(server.url("h5/ad"), TestBackend.started(web).getStringExtra("url"));
        String image = Base64.encodeToString(server.url("img/game.png").getBytes(), Base64.NO_WRAP);
        // The same Base64 string is passed as both the image and the url.
        command(web, "zlqb://showGameReward?image=" + image + "&url=" + image);
        assertEquals(View.VISIBLE, web.fragment.gameDialog.contentLayout.getVisibility());
        command(web, "zlqb://showGoldenEggsDialog?type=rights_charge&title=t&btnTxt=b");
        assertEquals(View.VISIBLE, web.fragment.goldenEggsDialog.adContainer.getVisibility());
    }

    @Test
    public void theNotificationPromptOpensSettingsAndReportsOnReturn() {
        WebViewAct web = open("h5/welfare");
        command(web, "zlqb://showNotificationDialog");
        assertTrue(web.fragment.notificationDialog.isShowing());
        // startView opens the app details settings. The next onResume posts exactly one
        // PushStatusEvent and clears pushPending.
        web.fragment.notificationDialog.startView.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, TestBackend.started(web).getAction());
        List<PushStatusEvent> events = new ArrayList<>();
        EventBus.getInstance().observe(PushStatusEvent.class).subscribe(events::add);
        web.fragment.onResume();
        assertEquals(1, events.size());
        assertFalse(web.fragment.pushPending);
        // toAppSetting reaches the same settings screen directly.
        command(web, "zlqb://toAppSetting");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, TestBackend.started(web).getAction());
    }

    @Test
    public void otherCommandsReachTheirScreensAndServices() {
        WebViewAct web = open("h5/welfare");
        command(web, "zlqb://showKsContentPage");
        assertEquals(KsContentAct.class.getName(), TestBackend.started(web).getComponent().getClassName());
        // alibcTrade opens its url as the intent's data.
        command(web, "zlqb://alibcTrade?url=https://shop.example/item");
        assertEquals("https://shop.example/item", TestBackend.started(web).getDataString());
        // setPageInfo makes the first entry of pageEventBus.active have type 2.
        command(web, "zlqb://setPageInfo?type=2");
        assertEquals(2, web.fragment.pageEventBus.active.get(0).type);
        // showOpenVipView shows a dialog, which is checked through the latest dialog.
        command(web, "zlqb://showOpenVipView");
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anImageFromThePageIsSavedWithStoragePermission() {
        // Both permissions are granted before the activity starts and external storage is mounted,
        // so the save can reach its success toast.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        WebViewAct web = open("h5/welfare");
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Encodes a 4x4 bitmap as PNG into a data: URL, the form the image parameter takes.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytes);
        String png = "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        command(web, "zlqb://saveImageToPhotoLibrary?image=" + png);
        // Saving finishes asynchronously; the save_success toast is the signal that it is done.
        TestBackend.await(() -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFileChooserOffersCameraAndAlbum() {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        WebViewAct web = open("h5/mine");
        List<Uri[]> answers = new ArrayList<>();
        // Asks for multiple images with capture disabled; only the mode and accept types carry
        // values.
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        // answers::add stands in as the ValueCallback that receives the chosen Uris.
        shadowOf(web.fragment.mWebView).getWebChromeClient().onShowFileChooser(web.fragment.mWebView, answers::add, images);
        TestBackend.await(() -> web.fragment.photoDialog != null && web.fragment.photoDialog.isShowing());
        web.fragment.photoDialog.findViewById(R.id.media_photo).performClick();
        Intent chooser = TestBackend.started(web);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // With a camera uri set, a RESULT_OK result carrying an empty intent answers the chooser
        // with that camera uri.
        web.fragment.mCameraUri = Uri.parse("content://com.jn.jsyx.app.provider/external_cache/camera_1.jpg");
        web.fragment.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(web.fragment.mCameraUri, answers.get(0)[0]);
    }

    @Test
    public void aDownloadNoAppCanViewLeavesThePageOpen() {
        WebViewAct web = open("h5/mine");
        // checkActivities(true) makes startActivity throw when no activity can handle the intent.
        // The download of a blob: URL must still leave the page open.
        shadowOf(app).checkActivities(true);
        web.fragment.onDownloadStart("blob:" + server.url("h5/file"), "", "file.bin", "application/octet-stream", 1);
        assertFalse(web.isFinishing());
    }

    @Test
    public void downloadProgressShowsItsDialogUntilDone() {
        WebViewAct web = open("h5/mine");
        // pageTitle is set to match the event name, so the progress events apply to this page.
        web.fragment.pageTitle = "app";
        ProgressEvent event = new ProgressEvent();
        event.name = "app";
        event.progress = 40;
        // The same event object is posted twice: at 40 the progress dialog opens, and at 100 it
        // closes.
        EventBus.getInstance().post(event);
        TestBackend.await(() -> web.fragment.progressDialog != null && web.fragment.progressDialog.isShowing());
        event.progress = 100;
        EventBus.getInstance().post(event);
        TestBackend.await(() -> !web.fragment.progressDialog.isShowing());
    }
}
