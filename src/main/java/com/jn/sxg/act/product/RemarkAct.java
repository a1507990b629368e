/*
 * Screen that inflates the remark layout with empty BaseAct hooks; its XRecyclerView field
 * mRecycler is assigned by the generated view binding.
 */
package com.jn.sxg.act.product;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;

public class RemarkAct extends BaseAct {

    public XRecyclerView mRecycler;

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.remark;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

}
