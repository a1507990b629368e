/*
 * Drives the login screens against the stub backend: input checks and formatting on the number
 * screen, the agreement links, SMS-code login, the resend countdown, the image-code gate and the
 * one-click fallback. It also covers how UserManager merges, stores and clears users. Several
 * tests set UserManager.instance to null so the user is read back from preferences.
 */
package com.jn.sxg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jn.jsyx.app.R;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.User;
import com.jn.sxg.rx.event.LoginSuccessEvent;
import com.jn.sxg.rx.event.LogoutEvent;
import com.jn.sxg.rx.event.OneLoginClickEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.net.EventBus;
import app.user.UserManager;
import backend.StubServer;
import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String MOBILE = "13800138000";
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }


    /**
     * The extra carries the number in the spaced display form that the number screen passes on.
     * Opening the screen already triggers the first send, since no test clicks send before a code
     * exists.
     */
    private SendVerifyAct openSendVerify() {
        Intent intent = new Intent(context, SendVerifyAct.class).putExtra("mobile", "138 0013 8000");
        return Robolectric.buildActivity(SendVerifyAct.class, intent).setup().get();
    }

    @Test
    public void aValidNumberIsCheckedByTheServerAndOpensTheCodeScreen() {
        LoginCodeAct act = Robolectric.buildActivity(LoginCodeAct.class).setup().get();
        assertEquals(View.GONE, act.mDel.getVisibility());
        act.mMobile.setText(MOBILE);
        // Input is regrouped 3-4-4 with spaces as it is set, and the delete button appears once
        // there is text.
        assertEquals("138 0013 8000", act.mMobile.getText().toString());
        assertEquals(View.VISIBLE, act.mDel.getVisibility());

        act.mLogin.performClick();
        // Without the agreement box checked, the hint view appears. Checking the box makes it
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        assertEquals(View.VISIBLE, act.mToast.getVisibility());
        act.mCb.setChecked(true);
        assertEquals(View.INVISIBLE, act.mToast.getVisibility());

        act.mLogin.performClick();
        Intent next = TestBackend.started(act);
        assertEquals(SendVerifyAct.class.getName(), next.getComponent().getClassName());
        assertEquals("138 0013 8000", next.getStringExtra("mobile"));
    }

    @Test
    public void theNumberIsCheckedForPresenceLengthAndTheAgreementBeforeTheServer() {
        LoginCodeAct act = Robolectric.buildActivity(LoginCodeAct.class).setup().get();
        // The checks run in a fixed order: an empty field gives the hint toast, seven digits give
        // the length error, and a full number without the agreement gives the agreement toast.
        act.submit();
        assertEquals(context.getString(R.string.login_mobile_hint), ShadowToast.getTextOfLatestToast());
        act.mMobile.setText("1380013");
        act.submit();
        assertEquals(context.getString(R.string.login_mobile_error), ShadowToast.getTextOfLatestToast());
        act.mMobile.setText(MOBILE);
        act.submit();
        assertEquals(context.getString(R.string.login_agree_no), ShadowToast.getTextOfLatestToast());

        act.mCb.setChecked(true);
        // Eleven digits starting with 2 pass the length rule but still open no code screen.
        act.mMobile.setText("23800138000");
        act.submit();
        TestBackend.settle();
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        LoginCodeAct act = Robolectric.buildActivity(LoginCodeAct.class).setup().get();
        Spanned text = (Spanned) act.mAgreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The links come in order, register then privacy, and each opens a page whose url ends in
        // its html name.
        assertEquals(2, links.length);
        links[0].onClick(act.mAgreement);
        assertTrue(TestBackend.started(act).getStringExtra("url").endsWith("app_register.html"));
        links[1].onClick(act.mAgreement);
        assertTrue(TestBackend.started(act).getStringExtra("url").endsWith("app_privacy.html"));
    }

    @Test
    public void theSmsCodeLogsInStoresTheUserAndReturnsToTheMainScreen() {
        // Seeds the login entrance as welcomeAct; with this value a successful code login starts
        // MainAct.
        context.getSharedPreferences("login_entrance", Context.MODE_PRIVATE).edit().putString("entrance", "welcomeAct").commit();
        List<LoginSuccessEvent> events = new ArrayList<>();
        // Subscribing before the screen opens makes sure the login event is not missed.
        EventBus.getInstance().observe(LoginSuccessEvent.class).subscribe(events::add);
        SendVerifyAct act = openSendVerify();
        // Waits until the first code has been sent and the countdown has disabled the send button.
        TestBackend.await(() -> server.smsCode(MOBILE) != null && !act.mSend.isEnabled());

        // Entering the code is enough; login completes without any button press.
        act.mVerifyCode.setText(server.smsCode(MOBILE));

        TestBackend.await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(MainAct.class.getName(), TestBackend.started(act).getComponent().getClassName());
        assertTrue(act.isFinishing());
        assertTrue(events.get(0).isFromCodeActivity);
        // The user is stored as JSON under the key user in jsyx_user_info. It holds the session id
        // and the typed number as mobileInput.
        String stored = (String) context.getSharedPreferences("jsyx_user_info", Context.MODE_PRIVATE).getAll().get("user");
        assertTrue(stored.contains(UserManager.getInstance().getUser().sessionId));
        assertTrue(stored.contains("\"mobileInput\":\"" + MOBILE + "\""));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheScreen() {
        SendVerifyAct act = openSendVerify();
        TestBackend.await(() -> server.smsCode(MOBILE) != null);
        // Picks a code that cannot match: if the real code is 0000 it types 1111, otherwise 0000.
        act.mVerifyCode.setText("0000".equals(server.smsCode(MOBILE)) ? "1111" : "0000");
        // The server's error message appears as the toast, while the screen stays open and no user
        // is logged in.
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void theSendButtonCountsDownThenOffersToSendAgain() {
        SendVerifyAct act = openSendVerify();
        TestBackend.await(() -> !act.mSend.isEnabled());
        assertEquals("60秒后重发", act.mSend.getText().toString());
        // Idling past 60 seconds lets the timer finish, which re-enables the button with the
        // resend text.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(act.mSend.isEnabled());
        assertEquals(context.getString(R.string.verify_resend), act.mSend.getText().toString());
    }

    @Test
    public void anImageCodeIsAskedForAfterRepeatedSendsAndUnlocksTheSms() {
        // With this stub setting, the first send already asks for an image code, so no SMS code
        // exists until the image code is entered.
        server.data().addProperty("imageCodeAfterSends", 0);
        SendVerifyAct act = openSendVerify();
        TestBackend.await(() -> act.loadingDialog != null && act.loadingDialog.isShowing());
        assertNotNull(act.loadingDialog.codeImage.getDrawable());
        assertNull(server.smsCode(MOBILE));

        act.loadingDialog.refreshButton.performClick();
        String first = server.imageCode(MOBILE);
        // A refresh must produce a different image code on the server.
        TestBackend.await(() -> !first.equals(server.imageCode(MOBILE)));

        act.loadingDialog.codeInput.setText(server.imageCode(MOBILE));
        // Entering the right image code sends the SMS and closes the dialog.
        TestBackend.await(() -> server.smsCode(MOBILE) != null && !act.loadingDialog.isShowing());
    }

    @Test
    public void theOneClickScreenFallsBackToSmsLogin() {
        Category category = new Category();
        category.id = 7;
        // The category given to the one-click screen reaches the code screen unchanged on both
        // paths, traced here with id 7.
        Intent intent = new Intent(context, LoginActivity.class).putExtra("category", category);
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        List<OneLoginClickEvent> clicks = new ArrayList<>();
        EventBus.getInstance().observe(OneLoginClickEvent.class).subscribe(clicks::add);
        TestBackend.await(() -> act.mImage.getDrawable() != null);

        act.btnLogin.performClick();
        Intent next = TestBackend.started(act);
        assertEquals(LoginCodeAct.class.getName(), next.getComponent().getClassName());
        // The one-login button counts as a normal route, so the failure flag is false and exactly
        // one click event is posted.
        assertFalse(next.getBooleanExtra("isOneLoginFailure", true));
        assertEquals(7, ((Category) next.getSerializableExtra("category")).id);
        assertEquals(1, clicks.size());

        act.otherLogin.performClick();
        next = TestBackend.started(act);
        assertEquals(LoginCodeAct.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((Category) next.getSerializableExtra("category")).id);

        act.mService.performClick();
        // The service link is started from the application context, so its intent is read from the
        // application's shadow, not the activity's.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").contains("h5/service"));
    }

    @Test
    public void afterAFailedOneClickTheCodeScreenHidesCloseAndOneClick() {
        LoginCodeAct act = Robolectric.buildActivity(LoginCodeAct.class).setup().get();
        act.mOneLogin.performClick();
        Intent next = TestBackend.started(act);
        // Leaving the code screen through one-click marks the next code screen as a one-click
        // failure. That screen then hides both its close view and its one-click view.
        assertTrue(next.getBooleanExtra("isOneLoginFailure", false));
        LoginCodeAct failed = Robolectric.buildActivity(LoginCodeAct.class, next).setup().get();
        assertEquals(View.GONE, failed.mClose.getVisibility());
        assertEquals(View.GONE, failed.mOneLogin.getVisibility());
    }

    @Test
    public void aUserUpdateKeepsStoredFieldsButAlwaysTakesTheVipOnes() {
        User first = new User();
        first.sessionId = "s1";
        first.mobile = MOBILE;
        first.isVip = 1;
        first.vipPriceDesc = "vip";
        UserManager.getInstance().setUser(first);
        User update = new User();
        update.avatar = "a.png";
        // An update with only the avatar set keeps the stored session and number but replaces the
        // VIP fields, so isVip becomes 0 and vipPriceDesc becomes null.
        UserManager.getInstance().setUser(update);

        User user = UserManager.getInstance().getUser();
        assertEquals("s1", user.sessionId);
        assertEquals(MOBILE, user.mobile);
        assertEquals("a.png", user.avatar);
        assertEquals(0, user.isVip);
        assertNull(user.vipPriceDesc);

        UserManager.getInstance().logout();
        // Clearing the singleton makes getInstance reload from preferences. After logout the
        // session is gone but the number remains.
        UserManager.instance = null;
        User reloaded = UserManager.getInstance().getUser();
        assertNull(reloaded.sessionId);
        assertEquals(MOBILE, reloaded.mobile);
    }

    @Test
    public void theLogoutCommandEndsTheSessionAndTheNextStartAsksForLogin() {
        User user = new User();
        user.sessionId = "s1";
        user.mobile = MOBILE;
        UserManager.getInstance().setUser(user);
        List<LogoutEvent> logouts = new ArrayList<>();
        EventBus.getInstance().observe(LogoutEvent.class).subscribe(logouts::add);
        Intent intent = new Intent(context, WebViewAct.class).putExtra("url", server.url("h5/mine"));
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();

        // The web page's logout command logs the user out, posts exactly one LogoutEvent and
        // closes the web screen.
        TestBackend.command(web.fragment, "zlqb://appLogout");

        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(1, logouts.size());
        assertTrue(web.isFinishing());
        UserManager.instance = null;
        assertEquals(MOBILE, UserManager.getInstance().getUser().mobile);
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Storing the current version as accepted skips the privacy dialog, so the logged-out
        // start goes straight to LoginActivity.
        context.getSharedPreferences("jsyx_privacy_info", Context.MODE_PRIVATE).edit()
                .putString("version", app.common.AppUtils.getVersionName(context)).commit();
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        assertEquals(LoginActivity.class.getName(), TestBackend.started(welcome).getComponent().getClassName());
    }
}
