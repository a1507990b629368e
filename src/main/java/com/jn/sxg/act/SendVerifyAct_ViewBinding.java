package com.jn.sxg.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import b.b.a_2;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.LoadingView;
import com.jn.sxg.widget.VerifyCodeView;

/**
 * Binds views of the send_verify layout to SendVerifyAct fields by id. Each id must exist in the
 * layout with the requested view type. unbind does nothing, so the fields are not cleared.
 */
public class SendVerifyAct_ViewBinding implements Unbinder {
    @UiThread
    public SendVerifyAct_ViewBinding(SendVerifyAct target, View source) {
        target.mClose = a_2.b(source, R.id.send_verify_close, "field 'mClose'", ImageView.class);
        target.mMobile = a_2.b(source, R.id.send_verify_mobile, "field 'mMobile'", TextView.class);
        target.mVerifyCode = a_2.b(source, R.id.send_verify_code, "field 'mVerifyCode'", EditText.class);
        target.mVerifyCon = a_2.b(source, R.id.send_verify_con, "field 'mVerifyCon'", LinearLayout.class);
        target.mSend = a_2.b(source, R.id.send_verify_get, "field 'mSend'", VerifyCodeView.class);
        target.mLoading = a_2.b(source, R.id.send_verify_loading, "field 'mLoading'", LoadingView.class);
        target.mProblem = a_2.b(source, R.id.tv_problem, "field 'mProblem'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
