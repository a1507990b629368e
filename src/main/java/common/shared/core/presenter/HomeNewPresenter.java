/*
 * Fetches the home screen's data and hands each result to a MainView. Each loadX method starts one
 * request and, on success, calls the matching show method with the payload. All requests except
 * the hot words go through load. load ties the request to the fragment's life and applies the
 * shared scheduler transform before subscribing. These observers override only onSuccess.
 */
package common.shared.core.presenter;

import com.jn.sxg.act.MainAct;
import com.jn.sxg.fragment.HomeNewFragment;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.DescInfo;
import com.jn.sxg.model.HomeTopInfo;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.model.SignInfo;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

import app.api.ProductApi;
import app.api.UserApi;
import app.common.DescRequest;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.net.observer.SilentResultObserver;
import app.presenter.BasePresenter;
import app.user.UserManager;
import common.shared.core.view.MainView;
import io.reactivex.Observable;

public class HomeNewPresenter extends BasePresenter {
    public HomeNewFragment fragment;
    public MainView view;

    public HomeNewPresenter(HomeNewFragment fragment, MainView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void loadHotWords() {
        // The activity is cast to MainAct, so the fragment must be attached to a MainAct. This
        // request is also not bound to the fragment's lifecycle the way load binds the others.
        DescRequest.fetchDescInfo("home_search", (MainAct) fragment.getActivity())
                .subscribe(new SilentResultObserver<HttpResult<DescInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<DescInfo> result) {
                        view.showHotWords(result.data);
                    }
                });
    }

    public void loadTopInfo(MainAct mainAct) {
        load(RxRequest.create(ProductApi.class).getHomeUpperBanner(),
                new SilentResultObserver<HttpResult<HomeTopInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<HomeTopInfo> result) {
                        view.showTopInfo(result.data);
                    }
                });
    }

    /**
     * Signs a logged-in user in for today; a waiting reward comes back for the sign dialog.
     */
    public void loadHomeData(MainAct mainAct) {
        // When the user is logged out, no sign-in request is made and showSignReward is never
        // called.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        load(RxRequest.create(UserApi.class).applySignIn(1),
                new SilentResultObserver<HttpResult<SignInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SignInfo> result) {
                        view.showSignReward(result.data);
                    }
                });
    }

    public void loadFloatInfo() {
        load(RxRequest.create(ProductApi.class).getFirstTopMSBanner(), new SilentResultObserver<HttpResult<Category>>() {
            @Override
            public void onSuccess(HttpResult<Category> result) {
                // Unlike the other loaders, this one drops a null payload, so showFloatImage only
                // ever receives a category.
                if (result.data != null) {
                    view.showFloatImage(result.data);
                }
            }
        });
    }

    public void loadCategories() {
        load(RxRequest.create(ProductApi.class).getHomeTags(), new SilentResultObserver<HttpResult<List<MaxCategory>>>() {
            @Override
            public void onSuccess(HttpResult<List<MaxCategory>> result) {
                view.showCategories(result.data);
            }
        });
    }

    private <T> void load(Observable<T> request, SilentResultObserver<T> observer) {
        // Binding to DESTROY disposes the subscription when the fragment is destroyed, so no
        // result reaches the view after that.
        request.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(observer);
    }
}
