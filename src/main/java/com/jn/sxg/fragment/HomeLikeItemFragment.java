/*
 * Shows a two-column grid of products for one category, with pull-to-refresh and load-more,
 * fetched through HomeLikePresenter and returned through the HomeLikeView callbacks. The
 * category's type picks the request: a source feed, a plain paged feed, or a keyword search built
 * in the shared params map. The page field is the next page to fetch; refresh and loadSorted reset
 * it to 1, and showProducts clears the list on page 1 and advances it after each result.
 * loadSorted replaces the sort entries in params, and later load-more calls keep them.
 */
package com.jn.sxg.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.presenter.HomeLikePresenter;
import app.net.EventBus;
import app.net.observer.SimpleObserver;
import app.common.DensityUtil;
import app.common.RefreshUtil;
import app.core.base.view.HomeLikeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.MainAct;
import com.jn.sxg.adapter.ProductNewHorAdapter;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.model.Product;
import com.jn.sxg.rx.event.GoTopEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLikeItemFragment extends BaseFragment<HomeLikePresenter> implements HomeLikeView {

    public SmartRefreshLayout mRefresh;
    public RecyclerView mRecycler;

    public MaxCategory category;
    public MainAct mainAct;

    public ProductNewHorAdapter adapter;

    public List<Product> products;

    /**
     * Next page to request; advanced only in showProducts, so a request that returns no products
     * leaves it unchanged.
     */
    public int page = 1;

    /**
     * Becomes -1 when the fragment was made with newInstance, which turns off the source-feed
     * branch in loadProducts.
     */
    public int sourceType;
    /**
     * Created lazily and reused across loads so sort keys set by loadSorted survive paging.
     */
    public Map<String,Object> params;

    public static HomeLikeItemFragment newInstance(MaxCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        HomeLikeItemFragment fragment = new HomeLikeItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HomeLikeItemFragment newInstanceWithSource(MaxCategory category,int sourceType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putInt("sourceType",sourceType);
        HomeLikeItemFragment fragment = new HomeLikeItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        presenter = new HomeLikePresenter(this, this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        category = (MaxCategory) bundle.getSerializable("category");
        // Defaults to -1 when the fragment was built without a source type.
        sourceType = bundle.getInt("sourceType",-1);
        mainAct = (MainAct) getActivity();
        // Must run after category is read, since configRefresh checks its type.
        configRefresh();
        products = new ArrayList<>();
        adapter = new ProductNewHorAdapter(mainAct, products);
        mRecycler.setLayoutManager(new GridLayoutManager(mainAct, 2));
        RecyclerView.ItemDecoration newHorDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildLayoutPosition(view);
                // Even layout positions are the left column with 12dp outside and 5dp inside; odd
                // ones mirror it, giving a 10dp gap between columns and 12dp at both edges.
                if((position%2)==0){
                    outRect.left =  DensityUtil.dp2px(mainAct,12f);
                    outRect.right = DensityUtil.dp2px(mainAct,5f);
                }else if((position%2)==1){
                    outRect.left =  DensityUtil.dp2px(mainAct,5f);
                    outRect.right =  DensityUtil.dp2px(mainAct,12f);
                }
            }
        };
        mRecycler.addItemDecoration(newHorDecoration);
        mRecycler.setAdapter(adapter);
        // Source types 1 and 3 turn off the adapter's top margin.
        if(sourceType ==1 || sourceType ==3){

            adapter.setTopMarginEnabled(false);
        }

        page =1;
        loadProducts();
    }

    @Override
    public void initListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes showProducts replace the list with the new first page.
                page = 1;
                loadProducts();
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the current page and, for searches, the params from the last
                // sort.
                loadProducts();
            }
        });
        adapter.setListener(new ProductNewHorAdapter.ProductNewHorListener() {
            @Override
            public void onProductClick(Product product) {
                mainAct.openGoodsDetail(product);
            }
        });

        EventBus.getInstance()
                .observe(GoTopEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleObserver<GoTopEvent>() {
                    @Override
                    public void onSuccess(GoTopEvent goTopEvent) {
                        // Only events with top set act; scrolling is stopped first so a running
                        // fling does not carry on after the jump to position 0.
                        if(goTopEvent.top){
                            //列表回顶

                            mRecycler.stopScroll();
                            mRecycler.scrollToPosition(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void loadProducts() {
        // Nothing is requested without a category; types other than 1, 2 and 3, and type 3 without
        // a source type, also request nothing.
        if(category ==null) return;

        if(category.type == 3 && sourceType !=-1){
            presenter.loadSourceProducts(sourceType,page);
            return;
        }

        if (category.type == 2) {
            presenter.loadProducts(page);
            return;
        }

        if(category.type==1) {
            if(params ==null){
                params = new HashMap<>();
            }


            // sourceType, keyword and page are overwritten on each call, while sort entries stay.
            params.put("sourceType", category.sourceType);
            params.put("keyword",category.keyword);
            params.put("page", page);
            //并且有logokeyword,才可以传值
            if(page==1 && !TextUtils.isEmpty(category.logoKeyword)){
                params.put("logoKeyword",category.logoKeyword);
            }else {
                // On later pages, or with an empty logo keyword, the key is dropped, so only the
                // first page of a search carries it.
                if(params.containsKey("logoKeyword")){
                    params.remove("logoKeyword");
                }
            }
            //如果非排序加载更多，保持上面的排序的参数；
            if(!params.containsKey("sortTarget")){
                // Without a prior loadSorted the search goes out with sortTarget 0.
                params.put("sortTarget",0);
            }
            presenter.searchProducts(params);
        }


    }

    public final void configRefresh() {
        // Type 2 gets the secondary refresh setup; all other types get the standard one.
        if (category.type == 2) {
            RefreshUtil.configureSecondary(mRefresh);
        }else{
            RefreshUtil.configure(mRefresh);
        }
    }

    @Override
    public void stopRefreshing() {
        // Lets the presenter end the refresh or load-more animation when a request finishes
        // without products being shown.
        RefreshUtil.finishLoading(mRefresh);
    }

    @Override
    public void showProducts(List<Product> ps) {
        RefreshUtil.finishLoading(mRefresh);
        // After a refresh sets page to 1, the result clears the list, adds the items and leaves
        // page at 2 for the next load-more.
        if (page == 1) {
            products.clear();
        }
        page++;
        products.addAll(ps);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets a caller choose the next page to request; setting 1 makes the next result replace the
     * list.
     */
    public void setPageIndex(int pageIndex){
        page = pageIndex;
    }

    public void loadSorted(int sortTarget,int sortType) {
        page = 1;
        if(params ==null){
            params = new HashMap<>();
        }else {
            // Clearing drops keys from any earlier sort and the logo keyword; loadProducts adds
            // sourceType, keyword and page back, but only for type 1.
            params.clear();
        }

        params.put("sortTarget",sortTarget);

        // sortTarget 2 keeps the caller's sortType, 1 and 3 force 1, 0 forces 0, and any other
        // target sends no sortType.
        if(sortTarget==2){
            params.put("sortType",sortType);
        }
        if(sortTarget==3 || sortTarget==1){
            params.put("sortType",1);
        }
        if(sortTarget==0){
            params.put("sortType",0);
        }
        loadProducts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_like_item;
    }
}
