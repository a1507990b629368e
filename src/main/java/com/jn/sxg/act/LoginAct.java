/*
 * A screen with the login layout and no setup of its own. Its view fields are public so a binding
 * class can fill them when BaseAct.onCreate calls ButterKnife.bind; before that they are null.
 */
package com.jn.sxg.act;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.MobileEditView;

/**
 * The older phone login screen: its layout with the views LoginAct_ViewBinding binds.
 */
public class LoginAct extends BaseAct {
    public ImageView mClose;
    public ImageView mDel;
    public MobileEditView mMobile;
    public TextView mLogin;
    public TextView mRegister;
    public TextView mPrivacy;
    public TextView mOneLogin;
    public CheckBox mCb;

    @Override
    public int getLayoutId() {
        return R.layout.login;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
