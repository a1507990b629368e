/*
 * Connects SendVerifyAct to its layout. The constructor looks up each required view by id in
 * source, casts it to the expected type and writes it into the activity's public fields.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, using the
 * field description in its message, so every id must exist in the layout. unbind releases nothing.
 */
package com.jn.sxg.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.LoadingView;
import com.jn.sxg.widget.VerifyCodeView;

public class SendVerifyAct_ViewBinding implements Unbinder {
    @UiThread
    public SendVerifyAct_ViewBinding(SendVerifyAct target, View source) {
        target.mClose = Utils.findRequiredViewAsType(source, R.id.send_verify_close, "field 'mClose'", ImageView.class);
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.send_verify_mobile, "field 'mMobile'", TextView.class);
        target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.send_verify_code, "field 'mVerifyCode'", EditText.class);
        target.mVerifyCon = Utils.findRequiredViewAsType(source, R.id.send_verify_con, "field 'mVerifyCon'", LinearLayout.class);
        target.mSend = Utils.findRequiredViewAsType(source, R.id.send_verify_get, "field 'mSend'", VerifyCodeView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.send_verify_loading, "field 'mLoading'", LoadingView.class);
        target.mProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'mProblem'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
