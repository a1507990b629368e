/*
 * Shows the page for one top-level category: a refreshable grid of sub-category tiles above a sort
 * bar, with a child list fragment below that loads the sorted items. initData reads the category
 * from the arguments, adds the child fragment, starts the refresh spinner and asks the presenter
 * for sub-categories. The CommonItemView callbacks showCategories and stopRefreshing both end the
 * spinner. Clicks on the sort bar and pull-to-refresh both go through sortBy, which records the
 * sort type, toggles the price order and forwards the request to the child fragment. Tapping a
 * tile fetches a page address and opens it in the main activity.
 */
package com.jn.sxg.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.H5Request;
import app.common.RefreshUtil;
import app.common.ScreenUtil;
import app.image.ImageLoader;
import app.net.observer.SilentResultObserver;
import app.presenter.CommonItemPresenter;
import app.view.CommonItemView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.MainAct;
import com.jn.sxg.model.H5Info;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.model.MinCategory;
import com.jn.sxg.widget.AutoNewLineLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class HomeCommonItemFragment extends BaseFragment<CommonItemPresenter> implements CommonItemView {

    public SmartRefreshLayout mRefresh;
    public AutoNewLineLayout mSearchCon;

    public LinearLayout mSortCon;
    public TextView mAll;
    public TextView mCoupon;
    public TextView mSale;
    public LinearLayout mPrice;

    public int priceSortOrder = 1; //价格排序：0升序，1降序
    public int sortType = 0; //默认全部（综合）排序
    public Resources resources;
    public int selectedColor;
    public int normalColor;

    /**
     * Set from the arguments in initData. Its id drives the sub-category load, and its sourceType
     * is copied onto any sub-category that gets opened.
     */
    public MaxCategory category;
    public HomeLikeItemFragment likeFragment;
    public MainAct mainAct;

    @Override
    public void initPresenter() {
        presenter = new CommonItemPresenter(this, this);
    }

    @Override
    public void initData() {
        mainAct = (MainAct) getActivity();
        resources = getResources();
        selectedColor = resources.getColor(R.color.color_FF2F2D);
        normalColor = resources.getColor(R.color.color_666666);

        // newInstance stores the argument under "category", so the fragment must be created
        // through it; otherwise getArguments returns null here.
        category = (MaxCategory) getArguments().getSerializable("category");
        // Assigned here, and sortBy does nothing while it is still null.
        likeFragment = HomeLikeItemFragment.newInstance(category);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // This uses a local child manager rather than BaseFragment.fm, so switchFragment's
        // currentFragment does not track this child.
        transaction.add(R.id.common_item_con, likeFragment).show(likeFragment);
        transaction.commitAllowingStateLoss();

        RefreshUtil.startRefresh(mRefresh);
        presenter.loadCategories(category.id);
    }

    @Override
    public void initListener() {
        mAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy(0, v);
            }
        });
        mCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy(3, v);
            }
        });
        mSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy(1, v);
            }
        });
        mPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy(2, v);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull reloads the sub-categories and repeats the current sort. Passing a null
                // view keeps the price direction and leaves the sort bar highlighting unchanged.
                presenter.loadCategories(category.id);
                sortBy(sortType, null);
            }
        });
    }

    @Override
    public void showCategories(List<MinCategory> categories) {
        RefreshUtil.finishRefresh(mRefresh);
        // A null list only stops the spinner and keeps the tiles already shown. An empty list
        // clears the tiles and hides the container.
        if (categories == null) return;

        mSearchCon.removeAllViews();
        if (categories.size() == 0) {
            mSearchCon.setVisibility(View.GONE);
            return;
        } else
            mSearchCon.setVisibility(View.VISIBLE);

        int width = ScreenUtil.getScreenWidth(mainAct);
        // Five tiles fit per row, each a fifth of the screen width minus one pixel; for example, a
        // 1080 px screen gives 1080 / 5 - 1 = 215 px.
        int w = width / 5 - 1; //每行放5个

        for (final MinCategory category : categories) {
            // The view is inflated without a parent, so its layout params are set explicitly
            // before it is added.
            View view = LayoutInflater.from(mainAct).inflate(R.layout.category_item, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            ImageView imageview = view.findViewById(R.id.category_item_logo);
            ImageInfo info = new ImageInfo();
            info.imageView = imageview;
            info.url = category.logo;
            ImageLoader.getInstance().load(info);

            TextView name = view.findViewById(R.id.category_item_title);
            name.setText(category.title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable is final, so each listener captures its own sub-category.
                    openCategory(category);
                }
            });
            mSearchCon.addView(view);
        }

    }

    @Override
    public void stopRefreshing() {
        RefreshUtil.finishRefresh(mRefresh);
    }

    public static HomeCommonItemFragment newInstance(MaxCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        HomeCommonItemFragment fragment = new HomeCommonItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 处理点击事件
     *
     * @param sortType 排序类型：0 全部；1 销量；2 价格；3 优惠券
     * @param v        被点击了的view
     */
    public final void sortBy(int sortType, View v) {
        // Does nothing until initData has created the child list fragment.
        if (likeFragment == null) return;

        this.sortType = sortType;
        // Only the price sort uses a direction; every other type sends order 0.
        int order = 0;
        switch (sortType) {
            case 0:
            case 3:
            case 1:
                break;
            case 2: {
                // Only a real click flips the direction; refresh passes null and resends the
                // stored one. Starting from the default of 1, the first click on price sends 0
                // (ascending) and the next click sends 1 (descending).
                if (v != null) {
                    if (priceSortOrder == 0)
                        priceSortOrder = 1;
                    else
                        priceSortOrder = 0;
                }
                order = priceSortOrder;
                break;
            }
            default:
                break;
        }

        likeFragment.loadSorted(sortType, order);
        // The highlight and the price arrow are repainted after the request, using the updated
        // priceSortOrder.
        updateSortViews(v);
    }

    /**
     * 更新排序相关的所有控件（或控件容器）的状态
     *
     * @param selectedView 将被设置为选中状态的空间
     */
    public final void updateSortViews(View selectedView) {
        // A null view, as sent on refresh, keeps the current highlight.
        if (selectedView == null) return;

        int count = mSortCon.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mSortCon.getChildAt(i);
            // Every plain text tab is reset to the normal colour, and only the selected one is
            // recoloured.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextColor(normalColor);  //默认都不是选中状态
                if (view == selectedView) {
                    textView.setTextColor(selectedColor);
                }
            }

            // The price tab is a container holding a title and an arrow. It resets to the neutral
            // arrow and, when selected, shows the ascending or descending arrow according to
            // priceSortOrder.
            if (view instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) view;
                TextView textView = ll.findViewById(R.id.common_item_price_title);
                ImageView imageview = ll.findViewById(R.id.common_item_price_image);
                textView.setTextColor(normalColor);  //默认都不是选中状态
                imageview.setImageResource(R.mipmap.sort);

                if (view == selectedView) {
                    textView.setTextColor(selectedColor);
                    if (priceSortOrder == 0) //升序
                        imageview.setImageResource(R.mipmap.sort_asc);
                    else
                        imageview.setImageResource(R.mipmap.sort_desc);
                }
            }
        }
    }

    /**
     * 打开二级分类的H5页面
     *
     * @param category 分类
     */
    public final void openCategory(final MinCategory category) {
        // The page address is looked up by a fixed key each time a tile is tapped.
        H5Request.fetchH5Info("h5_skip_url_home_search", null, mainAct)
                .subscribe(new SilentResultObserver<HttpResult<H5Info>>() {
                    @Override
                    public void onSuccess(HttpResult<H5Info> result) {
                        H5Info h5Info = result.data;
                        // The clicked sub-category object is changed in place to take the parent
                        // category's sourceType before it is passed to the main activity with the
                        // fetched URL.
                        if (HomeCommonItemFragment.this.category != null) {
                            category.sourceType = HomeCommonItemFragment.this.category.sourceType;
                        }
                        mainAct.openH5Page(h5Info.url, category);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        // This layout is inflated by BaseFragment.onCreateView and bound by
        // HomeCommonItemFragment_ViewBinding.
        return R.layout.home_common_item;
    }
}
