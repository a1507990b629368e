/*
 * An observer base for requests whose failures need no message on screen.
 */
package app.net.observer;

import com.jn.sxg.model.HttpResult;

import app.common.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of server results that shows nothing: a result with code 0 goes to onSuccess, a failed
 * result or a network error to onFailed, and onFinish follows either way.
 */
public abstract class SilentResultObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public void onFailed() {
    }

    public void onFinish() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Any emission that is not an HttpResult goes straight to onSuccess. A non-zero code logs
        // msg and calls onFailed, and onFinish then follows through onComplete.
        if (t instanceof HttpResult && ((HttpResult) t).code != 0) {
            Logger.logText(((HttpResult) t).msg);
            onFailed();
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.logText(String.valueOf(e));
        onFailed();
        // onError ends the stream, so onComplete will not follow. Calling onFinish here makes it
        // run once on this path too.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
