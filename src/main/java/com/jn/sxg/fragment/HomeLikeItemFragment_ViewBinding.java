/*
 * Binds the refresh layout and grid of HomeLikeItemFragment by view id into its public fields;
 * findRequiredViewAsType throws when either view is missing or of another type, so both must exist
 * before initData configures them.
 */
package com.jn.sxg.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeLikeItemFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomeLikeItemFragment_ViewBinding(HomeLikeItemFragment target, View source) {
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.like_item_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.like_item_recycler, "field 'mRecycler'", RecyclerView.class);
    }

  @Override
  public void unbind() {
  }
}
