/*
 * Turns a view's clicks into an Rx stream that ends with a lifecycle provider.
 */
package lib.app.core.util;

import android.view.View;

import com.jakewharton.rxbinding3.view.RxView;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import kotlin.Unit;

/**
 * Clicks on a view, for as long as the given activity or fragment lives.
 */
public class RxClick {

    /**
     * bindToLifecycle completes the stream at the event opposite the one current at subscribe
     * time, for example pause for resume.
     */
    public static Observable<Unit> clicks(View view, LifecycleProvider<?> provider) {
        return RxView.clicks(view).compose(provider.<Unit>bindToLifecycle());
    }
}
