/*
 * Builds the request for H5Info: code and itemId go into the params only when non-empty. The
 * filled params are then sent through ProductApi.getH5SkipUrl, ending at the activity's DESTROY
 * event and passing through SchedulerUtil.ioToMainScheduler().
 */
package app.common;

import android.text.TextUtils;

import com.jn.sxg.model.H5Info;
import com.jn.sxg.model.HttpResult;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.api.ProductApi;
import io.reactivex.Observable;

public class H5Request {

    public static Observable<HttpResult<H5Info>> fetchH5Info(final String code,
                                                       final String itemId, RxAppCompatActivity act) {
        // doOnNext fills the params before flatMap reads them, so this order must stay.
        return RequestParams.create()
                .doOnNext(params -> {
                    if (!TextUtils.isEmpty(code)) {
                        params.put("code", code);
                    }
                    if (!TextUtils.isEmpty(itemId)) {
                        params.put("itemId", itemId);
                    }
                })
                .flatMap(params ->
                        RxRequest.create(ProductApi.class)
                                .getH5SkipUrl(params)
                )
                .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler());
    }
}
