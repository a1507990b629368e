/*
 * Wires the fragment's public view fields to views in its inflated layout by id, and each lookup
 * also checks the view's type. The constructor runs when BaseFragment.onCreateView calls
 * ButterKnife.bind, before any setup hook.
 */
package com.jn.sxg.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.AutoNewLineLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeCommonItemFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomeCommonItemFragment_ViewBinding(HomeCommonItemFragment target, View source) {
        // findRequiredViewAsType throws if an id is absent from the layout or belongs to a view of
        // another type, and the quoted field name is used in that error message.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.common_item_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mSearchCon = Utils.findRequiredViewAsType(source, R.id.common_item_search_con, "field 'mSearchCon'", AutoNewLineLayout.class);
        target.mSortCon = Utils.findRequiredViewAsType(source, R.id.common_item_sort_con, "field 'mSortCon'", LinearLayout.class);
        target.mAll = Utils.findRequiredViewAsType(source, R.id.common_item_all, "field 'mAll'", TextView.class);
        target.mCoupon = Utils.findRequiredViewAsType(source, R.id.common_item_coupon, "field 'mCoupon'", TextView.class);
        target.mSale = Utils.findRequiredViewAsType(source, R.id.common_item_sale, "field 'mSale'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.common_item_price, "field 'mPrice'", LinearLayout.class);
    }

  @Override
  public void unbind() {
  }
}
