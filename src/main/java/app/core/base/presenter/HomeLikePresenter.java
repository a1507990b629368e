/*
 * Loads product lists for one strip in three ways: by source, as a plain paged list, or as a
 * search. All three share one private load, which binds the request to the fragment's DESTROY
 * event, delivers on the main thread and passes result.data.products to showProducts. A non-zero
 * result code or a network error calls stopRefreshing instead, so the view can leave its refresh
 * state.
 */
package app.core.base.presenter;

import com.jn.sxg.fragment.HomeLikeItemFragment;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.ProductInfo;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.Map;

import app.api.ProductApi;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.core.base.view.HomeLikeView;
import app.net.observer.SilentResultObserver;
import app.presenter.BasePresenter;
import io.reactivex.Observable;

public class HomeLikePresenter extends BasePresenter {
    public HomeLikeItemFragment fragment;
    public HomeLikeView view;

    public HomeLikePresenter(HomeLikeItemFragment fragment, HomeLikeView view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * The home product list of one source, activity items included.
     */
    public void loadSourceProducts(int sourceType, int page) {
        // The arguments go to getHomeProductList in the order page, sourceType, 1, which differs
        // from this method's own parameter order.
        load(RxRequest.create(ProductApi.class).getHomeProductList(page, sourceType, 1));
    }

    public void loadProducts(int page) {
        load(RxRequest.create(ProductApi.class).getOptimusProducts(page));
    }

    public void searchProducts(Map<String, Object> params) {
        load(RxRequest.create(ProductApi.class).searchProducts(params));
    }

    private void load(Observable<HttpResult<ProductInfo>> request) {
        request.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<ProductInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<ProductInfo> result) {
                        view.showProducts(result.data.products);
                    }

                    @Override
                    public void onFailed() {
                        // This runs for a non-zero result code and for a network error alike.
                        // Success does not call it.
                        view.stopRefreshing();
                    }
                });
    }
}
