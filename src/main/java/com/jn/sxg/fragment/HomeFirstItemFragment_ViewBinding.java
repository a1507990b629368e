/*
 * Connects HomeFirstItemFragment's layout to its public view fields. The constructor looks up each
 * id in the source view and casts it to the field's type through Butter Knife's
 * Utils.findRequiredViewAsType, and the description string names the field in any lookup error.
 * HomeFirstItemFragment's methods use these fields without null checks, so binding has to happen
 * before they run.
 */
package com.jn.sxg.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.RgRadioIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Acts as the Butter Knife Unbinder for HomeFirstItemFragment.
 */
public class HomeFirstItemFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomeFirstItemFragment_ViewBinding(HomeFirstItemFragment target, View source) {
        // Every lookup is required, so the layout must contain each of these ids with a view of
        // the matching type.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.first_item_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.first_top_image_banner, "field 'mTopBanner'", Banner.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.first_item_icon, "field 'mIcon'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.first_item_vp, "field 'mViewPager'", ViewPager.class);
        target.mRadio = Utils.findRequiredViewAsType(source, R.id.first_item_rg, "field 'mRadio'", RgRadioIndicator.class);
        target.mSeckill = Utils.findRequiredViewAsType(source, R.id.seckill_layout, "field 'mSeckill'", LinearLayout.class);
        target.mHour = Utils.findRequiredViewAsType(source, R.id.seckill_hour, "field 'mHour'", TextView.class);
        target.mMinute = Utils.findRequiredViewAsType(source, R.id.seckill_min, "field 'mMinute'", TextView.class);
        target.mSecond = Utils.findRequiredViewAsType(source, R.id.seckill_second, "field 'mSecond'", TextView.class);
        target.mSeckillMore = Utils.findRequiredViewAsType(source, R.id.seckill_more, "field 'mSeckillMore'", TextView.class);
        target.mSeckillGoods = Utils.findRequiredViewAsType(source, R.id.seckill_goods, "field 'mSeckillGoods'", LinearLayout.class);
        target.mDirection = Utils.findRequiredViewAsType(source, R.id.direction_layout, "field 'mDirection'", LinearLayout.class);
        target.mMidBanner = Utils.findRequiredViewAsType(source, R.id.middle_banner, "field 'mMidBanner'", Banner.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'mMoney'", LinearLayout.class);
        target.mMoneyImage = Utils.findRequiredViewAsType(source, R.id.money_image, "field 'mMoneyImage'", ImageView.class);
        target.mMoneyRecycler = Utils.findRequiredViewAsType(source, R.id.money_recycler, "field 'mMoneyRecycler'", RecyclerView.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.first_bottom, "field 'mBottom'", LinearLayout.class);
        target.mBottomProduct = Utils.findRequiredViewAsType(source, R.id.bottom_product, "field 'mBottomProduct'", FrameLayout.class);
        // The NestedScrollView bound here is the one that initListener observes for scroll changes
        // and that a GoTopEvent scrolls back to the top.
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);
    }

  /**
   * The fields are not cleared on unbind, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
