/*
 * Shows one top-level product category as a refreshable product list, loading pages through
 * HomeItemPresenter and receiving results back through the HomeItemView callbacks. newInstance
 * stores the category in the arguments, initData builds the list and issues the first request, and
 * initListener wires item clicks, load-more, and login and logout events that restart from page 1.
 * The shared pager holds the next page to fetch and advances only when showMoreProducts receives a
 * result. For the category with id 0 the home header data is also fetched, and its top categories
 * are split into pager pages of ten for the adapter's banner.
 */
package com.jn.sxg.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.presenter.HomeItemPresenter;
import app.net.EventBus;
import app.net.observer.SimpleObserver;
import app.common.RefreshUtil;
import app.core.base.view.HomeItemView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.adapter.ProductAdapter;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.HomeCommonInfo;
import com.jn.sxg.model.HomeInfo;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.model.Pager;
import com.jn.sxg.model.Product;
import com.jn.sxg.model.ProductInfo;
import com.jn.sxg.rx.event.HomeRefreshEvent;
import com.jn.sxg.rx.event.LoginSuccessEvent;
import com.jn.sxg.rx.event.LogoutEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-商品
 */
public class HomeItemFragment extends BaseFragment<HomeItemPresenter> implements HomeItemView {

    /**
     * Read from the "maxCategory" argument in initData; its id selects the product feed and
     * whether home header data is requested.
     */
    public MaxCategory category;
    public RecyclerView mRecycler;
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Backing list handed to ProductAdapter, so showMoreProducts changes it in place and then
     * notifies the adapter instead of passing a new list.
     */
    public List<Product> products;


    public ProductAdapter adapter;
    /**
     * Holds the next page number to request; reset to 1 by reloadFirstPage and incremented after
     * each delivered page.
     */
    public Pager pager;

    public BaseAct baseAct;

    /**
     * Pages for the category pager, read directly by HomeItemFragAdapter; rebuilt on every
     * buildCategoryFragments call.
     */
    public List<Fragment> fragments;

    @Override
    public void initPresenter() {
        presenter = new HomeItemPresenter(this, this);
    }

    @Override
    public void initData() {
        // The activity is cast to BaseAct because product clicks are routed to its
        // openGoodsDetail.
        baseAct = (BaseAct) getActivity();
        pager = new Pager();
        RefreshUtil.configure(mRefreshLayout);
        products = new ArrayList<>();
        adapter = new ProductAdapter(baseAct, products);
        mRecycler.setLayoutManager(new LinearLayoutManager(baseAct));
        mRecycler.setAdapter(adapter);
        // Expects the argument put by newInstance; loadProducts dereferences this category
        // immediately.
        category = (MaxCategory)getArguments().getSerializable("maxCategory");
        loadProducts();
    }

    @Override
    public void initListener() {

        // Relies on the adapter created in initData. Category picks inside the list go straight to
        // the presenter and change neither this fragment's category nor its page.
        adapter.setListener(new ProductAdapter.ProductActionListener() {
            @Override
            public void onProductClick(Product product) {
                baseAct.openGoodsDetail(product);
            }

            @Override
            public void onCategorySelected(String id) {
                presenter.loadCategoryProducts(id);
            }
        });

        // Both subscriptions end at fragment DESTROY through bindUntilEvent, so events after
        // destruction do not trigger a reload.
        EventBus.getInstance()
                .observe(LoginSuccessEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<LoginSuccessEvent>() {
                    @Override
                    public void onSuccess(LoginSuccessEvent loginSuccessEvent) {
                        reloadFirstPage();
                    }
                });

        EventBus.getInstance()
                .observe(LogoutEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<LogoutEvent>() {
                    @Override
                    public void onSuccess(LogoutEvent logoutEvent) {
                        reloadFirstPage();
                    }
                });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestProducts();
            }
        });
    }

    public final void loadProducts() {
        // Only id 0 also asks for home info; every category then requests the page held by pager.
        if (category.id == 0) {
            presenter.loadHomeInfo(category.id);
        }
        presenter.loadProducts(category.id,pager.page);
    }

    /**
     * 上拉加载更多
     */
    public void requestProducts() {
        // Unlike loadProducts, load-more never re-requests home info, only the current page.
        presenter.loadProducts(category.id,pager.page);
    }

    /**
     * 重新加载第一页数据
     */
    public void reloadFirstPage() {
        // Setting page to 1 makes showMoreProducts clear the old products when the new first page
        // arrives.
        pager.page = 1;
        loadProducts();
    }

    /**
     * 构建首页商品分类数据
     */
    public final void buildCategoryFragments(List<HomeCommonInfo> categories) {
        if (categories == null)
            return;
        fragments = new ArrayList<>();
        // 每 10 个分类一页
        ArrayList<HomeCommonInfo> array = new ArrayList<>();
        int size = categories.size();
        // Categories are cut into chunks of ten; with 23 entries the loop emits two full pages and
        // leaves 3 in array.
        for (int i = 0; i < size; i++) {
            array.add(categories.get(i));
            if (array.size() == 10) {
                HomeRecCategoryFragment fragment = HomeRecCategoryFragment.newInstance(array);
                fragments.add(fragment);
                array = new ArrayList<>();
            }
        }
        // Emits the leftover partial chunk; for 20 entries the remainder is 0 and array is empty,
        // so no blank page is added, and an empty list adds no pages at all.
        if (size > 0 && size % 10 !=0) {
            HomeRecCategoryFragment fragment  = HomeRecCategoryFragment.newInstance(array);
            fragments.add(fragment);
        }
        // The pager adapter is created only after fragments is filled because getCount and getItem
        // read that field directly.
        HomeItemFragAdapter bannerAdapter = new HomeItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        adapter.setBannerAdapter(bannerAdapter);
    }

    public static HomeItemFragment newInstance(MaxCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("maxCategory", category);
        HomeItemFragment homeItemFragment = new HomeItemFragment();
        homeItemFragment.setArguments(bundle);
        return homeItemFragment;
    }


    @Override
    public void showHomeInfo(HomeInfo info) {
        if (info == null)
            return;
        // Any exception while building pages or setting home info is printed and swallowed, so a
        // bad header does not stop the fragment.
        try{
            buildCategoryFragments(info.topCategories);
            adapter.setHomeInfo(info);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setProducts(ProductInfo data) {
        if (adapter != null && data!=null) {
            // Passes the product list to the adapter directly, bypassing the products field and
            // the pager.
            adapter.setProducts(data.products);
        }
    }

    @Override
    public void showMoreProducts(ProductInfo productInfo) {
        if (productInfo == null)
            return;

        // Page 1 means a fresh load, so old items go first; after reloadFirstPage the next result
        // replaces the list and the pager moves to 2.
        if (pager.page == 1) {
            products.clear();
        }
        pager.page ++;
        // Ends the load-more animation only when one is running.
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        // Posts a HomeRefreshEvent on every delivered page, first or later.
        EventBus.getInstance().post(new HomeRefreshEvent());
        products.addAll(productInfo.products);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_layout;
    }

    public class HomeItemFragAdapter extends FragmentStatePagerAdapter {

        public HomeItemFragAdapter(@NonNull FragmentManager fm,int behavior) {
            super(fm,behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}
