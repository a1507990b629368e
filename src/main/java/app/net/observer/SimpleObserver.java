/*
 * A minimal observer for streams such as the event bus, where each item just goes to onSuccess.
 */
package app.net.observer;

import app.common.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that hands each value to onSuccess and only logs errors.
 */
public abstract class SimpleObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // An error ends the stream, so after one error no further items reach onSuccess.
        Logger.logText(String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
