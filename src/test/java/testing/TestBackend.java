/*
 * Shares one static server between start and logIn, so logIn works only after start. await is the
 * base wait: settle and started are await with a real-time condition and with a check for a
 * started intent. command feeds a page command straight to the fragment's WebViewClient.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.act.MainAct;
import com.jn.sxg.model.User;
import com.jn.sxg.fragment.WebFragment;

import app.config.AppConfig2;
import app.user.UserManager;
import backend.StubServer;

/**
 * The backend stand-in for tests, on a free loopback port that the app's base address setting
 * points at, and a wait that runs the main looper until a condition holds.
 */
public final class TestBackend {
    /**
     * Null until the first start; logIn before then fails with a NullPointerException.
     */
    private static StubServer server;

    private TestBackend() {
    }

    /**
     * A fresh server for each test; the app's static state of an earlier test is forgotten.
     */
    public static synchronized StubServer start() throws IOException {
        // Releases the earlier server's port and threads before a new one opens.
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the system pick a free port, which port() then reports.
        server = StubServer.start(0);
        System.setProperty("app.base.url", "http://127.0.0.1:" + server.port() + "/");
        UserManager.instance = null;
        MainAct.versionChecked = false;
        BaseAct.lastClickTime = -500;
        AppConfig2.popupConfig = null;
        return server;
    }

    /**
     * Logs a user in on the server and in the app.
     */
    public static void logIn(String mobile) {
        // The answer holds the user's fields plus sessionId and becomes the app's User, so the app
        // holds the session the server has just created.
        User user = new Gson().fromJson(server.signIn(mobile), User.class);
        UserManager.getInstance().setUser(user);
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds (10 s at most).
     */
    public static void await(BooleanSupplier condition) {
        // Wall-clock limit, while each pass moves the looper 100 ms of its own clock. A condition
        // that never holds ends in an AssertionError after about 10 s of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Real time for the server threads, which answer HTTP calls outside the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper for a while of real time, for answers that must not come.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Becomes true after 500 ms of real time, well inside await's 10 s, so it never fails.
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * A command sent by the page the fragment opened. A WebView keeps the page's address while
     * javascript: calls run; Robolectric's takes the last address loaded, so the page comes back.
     */
    public static void command(WebFragment web, String command) {
        if (web.mWebView.getUrl().startsWith("javascript:")) {
            web.mWebView.loadUrl(web.getArguments().getString("url"));
        }
        // Calls the client directly instead of loading the command, so the WebView keeps the
        // page's address.
        web.webViewClient.shouldOverrideUrlLoading(web.mWebView, command);
    }

    /**
     * The next screen the activity starts, once it has started one.
     */
    public static Intent started(Activity activity) {
        // peek leaves the intent in place; the get below returns that same intent and removes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
