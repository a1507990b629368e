/*
 * Two independent loads feed the fragment's view: the lower home banner from ProductApi and the
 * seckill URL from UserApi. Each request runs on the IO threads, delivers to the view on the main
 * thread and is disposed when the fragment is destroyed, so neither callback reaches a destroyed
 * view. They may be called in either order or together.
 */
package app.common.core.presenter;

import com.jn.sxg.fragment.HomeFirstItemFragment;
import com.jn.sxg.model.HomeFirstInfo;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.SeckillUrl;
import com.trello.rxlifecycle3.android.FragmentEvent;

import app.api.ProductApi;
import app.api.UserApi;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.common.core.view.HomeFirstItemView;
import app.net.observer.SilentResultObserver;
import app.presenter.BasePresenter;

public class HomeFirstItemPresenter extends BasePresenter {
    public HomeFirstItemFragment fragment;
    public HomeFirstItemView view;

    public HomeFirstItemPresenter(HomeFirstItemFragment fragment, HomeFirstItemView view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void loadHomeData() {
        RxRequest.create(ProductApi.class).getHomeLowerBanner()
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<HomeFirstInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<HomeFirstInfo> result) {
                        // result.data is passed on as received, with no code or null check here;
                        // failures go to SilentResultObserver without telling the view.
                        view.showHomeData(result.data);
                    }
                });
    }

    public void loadSeckillUrl() {
        RxRequest.create(UserApi.class).getSeckillUrl()
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<SeckillUrl>>() {
                    @Override
                    public void onSuccess(HttpResult<SeckillUrl> result) {
                        view.showSeckillUrl(result.data);
                    }
                });
    }
}
