/*
 * Binds the list and refresh layout of HomeItemFragment by view id into its public fields;
 * ButterKnife's findRequiredViewAsType throws when a view is missing or of another type, so both
 * must exist in the inflated layout before initData uses them.
 */
package com.jn.sxg.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 首页-商品
 */
public class HomeItemFragment_ViewBinding implements Unbinder {
  @UiThread
  public HomeItemFragment_ViewBinding(HomeItemFragment target,View source) {
    target.mRecycler = Utils.findRequiredViewAsType(source,R.id.home_item_recycler,"field 'mRecycler'",RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source,R.id.home_item_refresh,"field 'mRefreshLayout'",SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
