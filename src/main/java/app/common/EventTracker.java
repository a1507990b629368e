/*
 * Every public method funnels into report, which puts pageId and the channel into a map, adds the
 * given name/value pairs and sends the map with UserApi.reportUserAct on the IO scheduler. Nothing
 * waits for or uses the reply, and the call is bound to no screen's lifecycle.
 */
package app.common;

import android.content.Context;

import com.jn.sxg.model.HttpResult;

import java.util.HashMap;
import java.util.Map;

import app.api.UserApi;
import app.net.observer.SilentResultObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports page views and clicks to the server (UserApi.reportUserAct), in the background.
 */
public class EventTracker {

    public static void trackPageView(Context context, int pageId) {
        report(context, pageId);
    }

    public static void trackPageViewWithId(Context context, int pageId, int id) {
        report(context, pageId, "id", id);
    }

    public static void trackPageViewItem(Context context, int pageId, Object item) {
        report(context, pageId, "item", item);
    }

    public static void trackPageViewDevice(Context context, int pageId, String item, String source) {
        report(context, pageId, "item", item, "source", source);
    }

    /**
     * extras are names each followed by its value.
     */
    private static void report(Context context, int pageId, Object... extras) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageId", pageId);
        params.put("channel", AppUtils.getChannel(context));
        // Pairs are read two at a time, and names must be Strings or the cast throws. A trailing
        // name without a value is dropped, and a name equal to pageId or channel overwrites that
        // entry.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            params.put((String) extras[i], extras[i + 1]);
        }
        // There is no observeOn, so the empty callback runs on an IO thread.
        RxRequest.create(UserApi.class).reportUserAct(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SilentResultObserver<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                    }
                });
    }
}
