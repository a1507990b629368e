/*
 * A screen that hosts the fragment from KsAdUtils.getContentFragment in the ks_content_con
 * container. The fragment is added through BaseAct.switchFragment during initData.
 */
package com.jn.sxg.act;

import com.jn.jsyx.app.R;

import app.common.KsAdUtils;

/**
 * Shows the content SDK's page.
 */
public class KsContentAct extends BaseAct {

    @Override
    public int getLayoutId() {
        return R.layout.ks_content;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        switchFragment(KsAdUtils.getContentFragment(), R.id.ks_content_con);
    }

    @Override
    public void initListener() {
    }
}
