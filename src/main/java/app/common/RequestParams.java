/*
 * fromCallable runs the callable on each subscription, so every subscriber, and every resubscribe
 * such as a retry, gets its own new HashMap to fill rather than a shared one.
 */
package app.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RequestParams {

    /**
     * A fresh, empty parameter map for each subscription.
     */
    public static Observable<Map<String, Object>> create() {
        return Observable.fromCallable(new Callable<Map<String, Object>>() {
            @Override
            public Map<String, Object> call() {
                return new HashMap<>();
            }
        });
    }
}
