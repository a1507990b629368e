/*
 * Binds the landing screen's views into LoginActivity's public fields by resource id. Each field
 * is looked up and cast by ButterKnife's findRequiredViewAsType, which throws if the id is missing
 * or the type differs. The checkbox id comes from another package's R class rather than the app's
 * own. unbind does nothing, so references stay set.
 */
package com.jn.sxg.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jn.jsyx.app.R;

public class LoginActivity_ViewBinding implements Unbinder {


    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImage'", ImageView.class);
        // login_one_btn is bound as a TextView here, while LoginCodeAct_ViewBinding binds the same
        // id as a LinearLayout in its own layout.
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_one_btn, "field 'btnLogin'", TextView.class);
        target.otherLogin = Utils.findRequiredViewAsType(source, R.id.login_other, "field 'otherLogin'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, com.kwad.sdk.R.id.checkbox, "field 'checkbox'", LinearLayout.class);
        target.mRegister = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'mRegister'", TextView.class);
        target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.login_privacy, "field 'mPrivacy'", TextView.class);

        target.mCb = Utils.findRequiredViewAsType(source, R.id.login_cb, "field 'mCb'", CheckBox.class);
        target.mService = Utils.findRequiredViewAsType(source, R.id.service, "field 'mService'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
