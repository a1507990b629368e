/*
 * Binds the views of a login layout into a LoginAct instance. The constructor looks up each view
 * by resource id inside the given root view and stores it, cast to the stated type, in the
 * target's public field. ButterKnife's findRequiredViewAsType throws if an id is missing or the
 * view has another type, so the layout must contain all eight ids.
 */
package com.jn.sxg.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.MobileEditView;

public class LoginAct_ViewBinding implements Unbinder {


  @UiThread
  public LoginAct_ViewBinding(LoginAct target, View source) {

    target.mClose = Utils.findRequiredViewAsType(source, R.id.login_close, "field 'mClose'", ImageView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'mMobile'", MobileEditView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'mLogin'", TextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'mRegister'", TextView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.login_privacy, "field 'mPrivacy'", TextView.class);
    target.mDel = Utils.findRequiredViewAsType(source, R.id.login_del, "field 'mDel'", ImageView.class);
    target.mCb = Utils.findRequiredViewAsType(source, R.id.login_cb, "field 'mCb'", CheckBox.class);
    target.mOneLogin = Utils.findRequiredViewAsType(source, R.id.login_one_login, "field 'mOneLogin'", TextView.class);
  }

  /**
   * Does nothing, so the target's fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
