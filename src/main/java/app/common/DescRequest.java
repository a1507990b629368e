/*
 * Returns the Observable that fetches DescInfo for a goods id through ProductApi.getHotWords; it
 * ends at the activity's DESTROY event and passes through SchedulerUtil.ioToMainScheduler().
 */
package app.common;

import com.jn.sxg.model.DescInfo;
import com.jn.sxg.model.HttpResult;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.api.ProductApi;
import io.reactivex.Observable;

public class DescRequest {

    public static Observable<HttpResult<DescInfo>> fetchDescInfo(String goodsId, RxAppCompatActivity act) {
        return RxRequest.create(ProductApi.class)
                .getHotWords(goodsId)
                .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler());
    }
}
