package com.jn.sxg.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import b.b.a_2;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.AutoNewLineLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Sets the fields HomeCommonItemFragment reads. Each id must exist in the inflated layout with the
 * listed view type.
 */
public class HomeCommonItemFragment_ViewBinding implements Unbinder {
    /**
     * Runs via ButterKnife.bind in onCreateView, so these fields are set before initData and
     * initListener use them.
     */
    @UiThread
    public HomeCommonItemFragment_ViewBinding(HomeCommonItemFragment target, View source) {
        target.mRefresh = a_2.b(source, R.id.common_item_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mSearchCon = a_2.b(source, R.id.common_item_search_con, "field 'mSearchCon'", AutoNewLineLayout.class);
        target.mSortCon = a_2.b(source, R.id.common_item_sort_con, "field 'mSortCon'", LinearLayout.class);
        target.mAll = a_2.b(source, R.id.common_item_all, "field 'mAll'", TextView.class);
        target.mCoupon = a_2.b(source, R.id.common_item_coupon, "field 'mCoupon'", TextView.class);
        target.mSale = a_2.b(source, R.id.common_item_sale, "field 'mSale'", TextView.class);
        target.mPrice = a_2.b(source, R.id.common_item_price, "field 'mPrice'", LinearLayout.class);
    }
}
