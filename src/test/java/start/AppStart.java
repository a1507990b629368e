package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jn.sxg.act.WelcomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import backend.StubServer;
import testing.TestBackend;

/**
 * The start: the backend stand-in and the app as its host launches it (CustomApplication, then
 * WelcomeAct), with each screen the app starts launched in turn. It runs the main looper for
 * start.seconds (15), prints every screen and dialog that shows and saves a PNG of each under
 * target/screens. With start.login set to a mobile number, that user has agreed to the privacy
 * policy and is signed in, as after an earlier start. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File dir = new File("target/screens");
    /**
     * Counted across screens and dialogs and pre-incremented in show, so the first PNG is
     * 01-WelcomeAct.png.
     */
    private int shots;

    @Test
    public void start() throws IOException {
        StubServer server = TestBackend.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port() + "/");
        // The folder must exist before show opens a FileOutputStream in it.
        dir.mkdirs();
        String mobile = System.getProperty("start.login");
        if (mobile != null) {
            Context context = RuntimeEnvironment.getApplication();
            // Written before WelcomeAct is built, so the value is already there when the welcome
            // screen starts; commit writes synchronously, where apply would not.
            context.getSharedPreferences("jsyx_privacy_info", Context.MODE_PRIVATE).edit()
                    .putString("version", AppUtils.getVersionName(context)).commit();
            // Needs TestBackend.start above, as logIn signs in on the server that start created.
            TestBackend.logIn(mobile);
        }
        List<Activity> screens = new ArrayList<>();
        List<Dialog> dialogs = new ArrayList<>();
        screens.add(Robolectric.buildActivity(WelcomeAct.class).setup().get());
        show(screens.get(0).getClass().getSimpleName(), screens.get(0).getWindow().getDecorView());
        // A wall-clock deadline: with the default of 15, end is now plus 15 000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 15);
        while (System.currentTimeMillis() < end) {
            TestBackend.await(() -> true);
            // Iterates a copy because screens grows inside the loop. A screen added in this pass
            // is checked in the next one.
            for (Activity screen : new ArrayList<>(screens)) {
                // getNextStartedActivity removes the intent it returns, so each start is launched
                // once, one per screen per pass.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // An intent without a component names no class to build, so it is skipped.
                if (next != null && next.getComponent() != null) {
                    // The intent is passed along so the new activity gets its extras.
                    Activity started = Robolectric.buildActivity(asActivity(next), next).setup().get();
                    screens.add(started);
                    show(started.getClass().getSimpleName(), started.getWindow().getDecorView());
                }
            }
            // getShownDialogs keeps every dialog ever shown. The dialogs list stops one from being
            // saved twice, and isShowing skips any that were dismissed before this pass.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialogs.contains(dialog) && dialog.isShowing()) {
                    dialogs.add(dialog);
                    show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                }
            }
            // Simulated time advances 200 ms per pass, but the loop stops on real time, so how
            // much app time is covered depends on how fast the passes run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> asActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(String name, View view) throws IOException {
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        System.out.println("shows: " + name + " (" + file + ")");
        // A view that is not yet laid out has 0 size, and createBitmap rejects 0, so 1080 by 1920
        // is used instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws real pixels only because the class runs in NATIVE graphics mode.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
