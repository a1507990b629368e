/*
 * Loads the categories placed at one location through ProductApi.getBannerByCategory and narrows
 * them to a single Category. The returned Observable is cold: nothing is sent until the caller
 * subscribes. It then runs on the IO threads, delivers on the main thread and is disposed when the
 * activity is destroyed.
 */
package app.common;

import com.jn.sxg.model.Category;
import com.jn.sxg.model.HttpResult;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

import app.api.ProductApi;
import app.net.observer.ToastResultObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class HomeApi {

    /**
     * The category placed at locCode whose cId is key, or else its first one; a failed or empty
     * result ends in a ToastResultObserver.ResultException.
     */
    public static Observable<Category> fetchCategory(RxAppCompatActivity act, String locCode, String key) {
        return RxRequest.create(ProductApi.class)
                .getBannerByCategory(locCode)
                .flatMap(new Function<HttpResult<List<Category>>, ObservableSource<Category>>() {
                    @Override
                    public ObservableSource<Category> apply(HttpResult<List<Category>> result) {
                        // A non-zero code, null data and an empty list all become the same error,
                        // which carries the whole result to the caller's observer.
                        if (result.code != 0 || result.data == null || result.data.isEmpty()) {
                            return Observable.error(new ToastResultObserver.ResultException(result));
                        }
                        for (Category category : result.data) {
                            // key must not be null, since equals is called on it; a category whose
                            // cId is null never matches.
                            if (key.equals(category.cId)) {
                                return Observable.just(category);
                            }
                        }
                        // When no cId matched, for example key "7" against cIds "3" and "5", the
                        // first category is returned.
                        return Observable.just(result.data.get(0));
                    }
                })
                .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler());
    }
}
