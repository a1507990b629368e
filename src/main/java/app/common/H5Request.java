package app.common;

import android.text.TextUtils;

import com.jn.sxg.model.H5Info;
import com.jn.sxg.model.HttpResult;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.Map;

import app.api.ProductApi;

public class H5Request {

    public static d.a.j_2<HttpResult<H5Info>> fetchH5Info(final String code,
                                                       final String itemId, RxAppCompatActivity act) {
        return RequestParams.create()
                .a((d.a.w.d_2<Map<String, Object>>) params -> {
                    // Empty code or itemId is left out, so params may hold neither key.
                    if (!TextUtils.isEmpty(code)) {
                        params.put("code", code);
                    }
                    if (!TextUtils.isEmpty(itemId)) {
                        params.put("itemId", itemId);
                    }
                })
                .a((d.a.w.e_2<Map<String, Object>, d.a.m<HttpResult<H5Info>>>) params ->
                        RxRequest.create(ProductApi.class)
                                .getH5SkipUrl(params)
                )
                .a(act.bindUntilEvent(ActivityEvent.DESTROY))
                .a(SchedulerUtil.ioToMainScheduler());
    }
}
