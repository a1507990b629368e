/*
 * Loads a home tab's header info and its category product pages, and hands each successful result
 * to HomeItemView. Every request goes through the private load helper. That helper ties the stream
 * to the fragment's DESTROY event, runs it off the main thread with results delivered on the main
 * thread, and subscribes a SilentResultObserver, so failures are only logged and the view never
 * hears of them. The three public loads differ only in the request they make and in the view
 * method that receives the data.
 */
package app.core.base.presenter;

import com.jn.sxg.fragment.HomeItemFragment;
import com.jn.sxg.model.HomeInfo;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.ProductInfo;
import com.trello.rxlifecycle3.android.FragmentEvent;

import app.api.ProductApi;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.core.base.view.HomeItemView;
import app.net.observer.SilentResultObserver;
import app.presenter.BasePresenter;
import io.reactivex.Observable;

public class HomeItemPresenter extends BasePresenter {
    public HomeItemFragment fragment;
    public HomeItemView view;

    public HomeItemPresenter(HomeItemFragment fragment, HomeItemView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void loadHomeInfo(int categoryId) {
        load(RxRequest.create(ProductApi.class).getHomeBanners(categoryId), new SilentResultObserver<HttpResult<HomeInfo>>() {
            @Override
            public void onSuccess(HttpResult<HomeInfo> result) {
                view.showHomeInfo(result.data);
            }
        });
    }

    /**
     * The page is passed as given and the result goes to showMoreProducts. By contrast,
     * loadCategoryProducts always asks for page 1 and sends its result to setProducts.
     */
    public void loadProducts(int categoryId, int page) {
        load(RxRequest.create(ProductApi.class).getCategoryProducts(categoryId, page), new SilentResultObserver<HttpResult<ProductInfo>>() {
            @Override
            public void onSuccess(HttpResult<ProductInfo> result) {
                view.showMoreProducts(result.data);
            }
        });
    }

    /**
     * The first page of a category chosen in the header: it replaces the strip's products.
     */
    public void loadCategoryProducts(String cId) {
        // cId must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException before any request is made.
        load(RxRequest.create(ProductApi.class).getCategoryProducts(Integer.parseInt(cId), 1), new SilentResultObserver<HttpResult<ProductInfo>>() {
            @Override
            public void onSuccess(HttpResult<ProductInfo> result) {
                view.setProducts(result.data);
            }
        });
    }

    /**
     * The method is generic over the result type, so each caller keeps its own typed observer
     * while sharing the lifecycle binding and thread switch.
     */
    private <T> void load(Observable<T> request, SilentResultObserver<T> observer) {
        request.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(observer);
    }
}
