/*
 * Checks the update flow against the stub backend: a download that fails its package check,
 * installing a file through the file provider, and the prompt dialog's forced mode. Each test
 * starts the backend and builds a MainAct with external storage mounted.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.dialog.PromptDialog;
import backend.StubServer;
import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private StubServer server;
    private MainAct act;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Mounted storage is needed for the external cache directory. With storage removed, the
        // cache file helper returns null, as the helper test shows.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        act = Robolectric.buildActivity(MainAct.class).setup().get();
    }

    @Test
    public void aDownloadThatFailsThePackageCheckIsDeletedAndReported() {
        server.data().getAsJsonObject("version").addProperty("downLoadUrl", "download/jsyx.apk");
        // The flag is static and stays true after any earlier MainAct has checked. It is reset
        // here, otherwise the new activity would create no updater.
        MainAct.versionChecked = false;
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        TestBackend.await(() -> main.appUpdater != null && main.appUpdater.isShowing());

        main.appUpdater.promptDialog.submitView.performClick();

        TestBackend.await(() -> main.appUpdater.dialog != null);
        // The failure shows as the download_failure toast. Afterwards the file is gone, yet the
        // progress text still reads 100%.
        TestBackend.await(() -> act.getString(R.string.download_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.appUpdater.apkFile.exists());
        assertEquals("100%", main.appUpdater.progressText.getText().toString());
    }

    @Test
    public void aVerifiedFileIsInstalledThroughTheFileProvider() {
        AppUpdater updater = new AppUpdater(act);
        updater.apkFile = new File(act.getExternalCacheDir(), "jsyx.apk");
        updater.installApk();
        Intent install = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent carries a content URI made of the provider authority plus the
        // external_cache path name, not a file path.
        assertEquals("content://com.jn.jsyx.app.provider/external_cache/jsyx.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aForcedPromptCannotBeClosed() {
        PromptDialog prompt = new PromptDialog(act);
        // A forced value of 1 hides the close view and 0 shows it again. Clicking close calls the
        // callback's close and dismisses the dialog.
        prompt.setForced(1);
        assertEquals(View.GONE, prompt.closeView.getVisibility());
        prompt.setForced(0);
        assertEquals(View.VISIBLE, prompt.closeView.getVisibility());
        boolean[] closed = new boolean[1];
        prompt.setCallback(new PromptDialog.Callback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });
        prompt.show();
        prompt.closeView.performClick();
        assertTrue(closed[0]);
        assertFalse(prompt.isShowing());
    }
}
