/*
 * Loads the subcategory tags of a home tab for CommonItemView. The request lives until the
 * fragment's DESTROY event and its results arrive on the main thread. Its SilentResultObserver
 * sends a code-0 result to showCategories, and a failed result or network error to stopRefreshing.
 */
package app.presenter;

import com.jn.sxg.fragment.HomeCommonItemFragment;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.MinCategory;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

import app.api.ProductApi;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.net.observer.SilentResultObserver;
import app.view.CommonItemView;

public class CommonItemPresenter extends BasePresenter {
    public HomeCommonItemFragment fragment;
    public CommonItemView view;

    public CommonItemPresenter(HomeCommonItemFragment fragment, CommonItemView view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * The subcategories of a home tab.
     */
    public void loadCategories(int maxCategoryId) {
        RxRequest.create(ProductApi.class).getSubclassTags(maxCategoryId)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<List<MinCategory>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<MinCategory>> result) {
                        // The list is handed over exactly as the server sent it.
                        view.showCategories(result.data);
                    }

                    @Override
                    public void onFailed() {
                        view.stopRefreshing();
                    }
                });
    }
}
