/*
 * Packs subscribeOn(io) and observeOn(main) into one transformer for compose.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtil {

    /**
     * Work on the IO threads, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioToMainScheduler() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the subscription, and so the request, to the IO pool.
                // observeOn moves everything after it, including the observer, to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
