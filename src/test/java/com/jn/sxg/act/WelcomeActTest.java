/*
 * Tests the welcome screen's start-up: the privacy dialog, which shows until the current version
 * is accepted, and what accepting stores and reports. It also covers the exit after three refusals
 * and the logged-in path through the splash ad to the main screen.
 */
package com.jn.sxg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;



import com.jn.jsyx.app.R;
import com.jn.sxg.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppUtils;
import app.config.AppConfig2;
import app.dialog.PrivacyDialog;
import app.dialog.PromptDialog;
import app.user.UserManager;
import backend.StubServer;
import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartShowsThePrivacyDialog() {
        // With no stored privacy version, the first start shows a PrivacyDialog with its refuse
        // and agree buttons.
        Robolectric.buildActivity(WelcomeAct.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertEquals("拒绝", ((TextView) dialog.findViewById(R.id.privacy_no)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.privacy_yes)).getText().toString());
    }

    @Test
    public void acceptingStoresTheVersionReportsTheDeviceAndOpensLoginWhenLoggedOut() {
        // On accept, server config is copied into the app: isAudit 1 becomes AppConfig2.auditMode,
        // and the ad url is stored in ad_switch resolved against the server.
        server.data().getAsJsonObject("appConfig").addProperty("isAudit", 1);
        server.data().getAsJsonObject("adSwitch").addProperty("url", "h5/ad");
        WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();

        act.privacyDialog.findViewById(R.id.privacy_yes).performClick();

        // peek waits without taking the intent, so get can still read it afterwards.
        TestBackend.await(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Accepting stores the running version name, which later starts compare against.
        assertEquals(AppUtils.getVersionName(context),
                context.getSharedPreferences("jsyx_privacy_info", Context.MODE_PRIVATE).getString("version", null));
        assertEquals(1, AppConfig2.auditMode);
        // The entrance is recorded as welcomeAct, the same value LoginTest seeds before an SMS
        // login.
        assertEquals("welcomeAct", context.getSharedPreferences("login_entrance", Context.MODE_PRIVATE).getString("entrance", null));
        // The device report arrives asynchronously and is identified by its kind, active.
        TestBackend.await(() -> server.devices.stream().anyMatch(d -> "active".equals(d.get("kind"))));
        TestBackend.await(() -> server.url("h5/ad").equals(context.getSharedPreferences("ad_switch", Context.MODE_PRIVATE).getString("url", null)));
    }

    @Test
    public void eachRefusalShowsThePromptAndTheThirdClosesTheApp() {
        WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        for (int refusal = 1; refusal <= 3; refusal++) {
            // Each refusal hides the privacy dialog and shows the prompt. Confirming the prompt
            // brings the privacy dialog back only after refusals 1 and 2, because refusal < 3 is
            // false on the third.
            act.privacyDialog.findViewById(R.id.privacy_no).performClick();
            PromptDialog prompt = act.privacyDialog.promptDialog;
            assertTrue(prompt.isShowing());
            assertFalse(act.privacyDialog.isShowing());
            assertEquals(context.getString(R.string.privacy_prompt), prompt.contentView.getText().toString());
            prompt.submitView.performClick();
            assertEquals(refusal < 3, act.privacyDialog.isShowing());
        }
        // After the third confirmation the activity finishes.
        assertTrue(act.isFinishing());
    }

    @Test
    public void aSecondStartWithTheSameVersionSkipsTheDialogAndANewVersionAsksAgain() {
        context.getSharedPreferences("jsyx_privacy_info", Context.MODE_PRIVATE).edit()
                .putString("version", AppUtils.getVersionName(context)).commit();
        WelcomeAct same = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // With the same version the dialog is never created, so the field stays null rather than
        // holding a hidden dialog.
        assertNull(same.privacyDialog);

        // Any different stored version, here 0.9, shows the dialog again.
        context.getSharedPreferences("jsyx_privacy_info", Context.MODE_PRIVATE).edit().putString("version", "0.9").commit();
        WelcomeAct updated = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        assertTrue(updated.privacyDialog.isShowing());
    }

    @Test
    public void aLoggedInUserSeesTheSplashAdThenTheMainScreen() {
        context.getSharedPreferences("jsyx_privacy_info", Context.MODE_PRIVATE).edit()
                .putString("version", AppUtils.getVersionName(context)).commit();
        User user = new User();
        user.sessionId = "session";
        // Setting a session makes the start take the logged-in path instead of going to login.
        UserManager.getInstance().setUser(user);

        WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();

        // The splash ad view is added to mCsj before MainAct starts, and then the welcome screen
        // finishes.
        TestBackend.await(() -> act.mCsj.getChildCount() > 0);
        TestBackend.await(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(MainAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }
}
