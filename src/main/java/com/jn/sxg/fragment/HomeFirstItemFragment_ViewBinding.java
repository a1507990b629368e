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

import b.b.a_2;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.RgRadioIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Fills the fragment's public view fields from the view inflated from home_first_item, the layout
 * getLayoutId returns. Every id and class here must match that layout, and the quoted text names
 * the field set on that line.
 */
public class HomeFirstItemFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomeFirstItemFragment_ViewBinding(HomeFirstItemFragment target, View source) {
        target.mRefresh = a_2.b(source, R.id.first_item_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mTopBanner = a_2.b(source, R.id.first_top_image_banner, "field 'mTopBanner'", Banner.class);
        target.mIcon = a_2.b(source, R.id.first_item_icon, "field 'mIcon'", LinearLayout.class);
        target.mViewPager = a_2.b(source, R.id.first_item_vp, "field 'mViewPager'", ViewPager.class);
        target.mRadio = a_2.b(source, R.id.first_item_rg, "field 'mRadio'", RgRadioIndicator.class);
        target.mSeckill = a_2.b(source, R.id.seckill_layout, "field 'mSeckill'", LinearLayout.class);
        target.mHour = a_2.b(source, R.id.seckill_hour, "field 'mHour'", TextView.class);
        target.mMinute = a_2.b(source, R.id.seckill_min, "field 'mMinute'", TextView.class);
        target.mSecond = a_2.b(source, R.id.seckill_second, "field 'mSecond'", TextView.class);
        target.mSeckillMore = a_2.b(source, R.id.seckill_more, "field 'mSeckillMore'", TextView.class);
        target.mSeckillGoods = a_2.b(source, R.id.seckill_goods, "field 'mSeckillGoods'", LinearLayout.class);
        target.mDirection = a_2.b(source, R.id.direction_layout, "field 'mDirection'", LinearLayout.class);
        target.mMidBanner = a_2.b(source, R.id.middle_banner, "field 'mMidBanner'", Banner.class);
        target.mMoney = a_2.b(source, R.id.money_layout, "field 'mMoney'", LinearLayout.class);
        target.mMoneyImage = a_2.b(source, R.id.money_image, "field 'mMoneyImage'", ImageView.class);
        target.mMoneyRecycler = a_2.b(source, R.id.money_recycler, "field 'mMoneyRecycler'", RecyclerView.class);
        target.mBottom = a_2.b(source, R.id.first_bottom, "field 'mBottom'", LinearLayout.class);
        // bottom_product is also the container id that initData passes to switchFragment for the
        // product list.
        target.mBottomProduct = a_2.b(source, R.id.bottom_product, "field 'mBottomProduct'", FrameLayout.class);
        target.mScroll = a_2.b(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);
    }
}
