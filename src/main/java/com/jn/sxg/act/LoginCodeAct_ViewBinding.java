/*
 * Binds the phone-number login screen's nine views into LoginCodeAct's public fields by resource
 * id. ButterKnife's findRequiredViewAsType throws if an id is missing or the view has another
 * type, so the login_code layout must contain them all. Here login_one_btn is a LinearLayout,
 * unlike in LoginActivity's layout. unbind does nothing, so references stay set.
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
import com.jn.sxg.widget.MobileEditView;

public class LoginCodeAct_ViewBinding implements Unbinder {


  @UiThread
  public LoginCodeAct_ViewBinding(LoginCodeAct target, View source) {

    target.mClose = Utils.findRequiredViewAsType(source, R.id.login_close, "field 'mClose'", ImageView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'mMobile'", MobileEditView.class);
    target.mDel = Utils.findRequiredViewAsType(source, R.id.login_del, "field 'mDel'", ImageView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'mLogin'", TextView.class);
    target.mCb = Utils.findRequiredViewAsType(source, R.id.login_cb, "field 'mCb'", CheckBox.class);
    target.mOneLogin = Utils.findRequiredViewAsType(source, R.id.login_one_btn, "field 'mOneLogin'", LinearLayout.class);
    target.mToast = Utils.findRequiredViewAsType(source, R.id.login_toast, "field 'mToast'", TextView.class);
    target.mProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'mProblem'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'mAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
