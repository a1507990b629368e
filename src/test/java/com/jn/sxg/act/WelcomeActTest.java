package com.jn.sxg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jn.jsyx.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {

    @Test
    public void firstStartShowsThePrivacyDialog() {
        Robolectric.buildActivity(WelcomeAct.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertEquals("拒绝", ((TextView) dialog.findViewById(R.id.privacy_no)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.privacy_yes)).getText().toString());
    }
}
