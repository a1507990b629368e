/*
 * Detail screen that inflates the detail layout and serves as the DetailView for a
 * DetailPresenter, which initData creates with this activity as both arguments and then starts.
 */
package com.jn.sxg.act.product;

import app.common.core.presenter.DetailPresenter;
import app.common.core.view.DetailView;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;

public class DetailAct extends BaseAct<DetailPresenter> implements DetailView {


    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.detail;
    }

    @Override
    public void initViews() {


    }

    @Override
    public void initData() {
        presenter = new DetailPresenter(this, this);
        presenter.start();
    }

}
