/*
 * Screen that inflates the activity_list layout and leaves every BaseAct hook empty; mImageView is
 * filled by its generated view binding.
 */
package com.jn.sxg.act.product;

import android.widget.ImageView;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;

public class ActivityListAct extends BaseAct {

    public ImageView mImageView;

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

}
