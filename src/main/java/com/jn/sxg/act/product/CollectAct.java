/*
 * Screen that only inflates the collect layout; every lifecycle hook it inherits from BaseAct is
 * left empty.
 */
package com.jn.sxg.act.product;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;

public class CollectAct extends BaseAct {

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.collect;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

}
