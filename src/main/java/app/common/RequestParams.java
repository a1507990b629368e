package app.common;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class RequestParams {

    /**
     * A fresh, empty parameter map for each subscription.
     */
    public static Observable<Map<String, Object>> create() {
        return Observable.fromCallable(HashMap::new);
    }
}
