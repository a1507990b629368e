/*
 * An observer base for requests whose failures should be shown to the user. Both failure paths
 * funnel into fail, which toasts the message through the application instance and then calls
 * onResultError. Subclasses must implement onSuccess, onResultError and onFinish.
 */
package app.net.observer;

import android.text.TextUtils;

import com.jn.sxg.CustomApplication;
import com.jn.sxg.model.HttpResult;

import app.common.Logger;
import app.common.ToastUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of server results that toasts failures: a result with code 0 goes to onSuccess; a failed
 * result, or an error carrying one, is toasted and goes to onResultError; onFinish follows.
 */
public abstract class ToastResultObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onResultError(HttpResult result);

    public abstract void onFinish();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof HttpResult && ((HttpResult) t).code != 0) {
            // For example, a result with code 2 and a msg is toasted and passed to onResultError,
            // and onSuccess is not called.
            fail((HttpResult) t);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.logText(String.valueOf(e));
        if (e instanceof ResultException) {
            fail(((ResultException) e).result);
        } else {
            // Other errors are wrapped in a built result with code -1 and the exception's message,
            // so onResultError always receives an HttpResult. String.valueOf turns a null message
            // into the text "null".
            HttpResult result = new HttpResult();
            result.code = -1;
            result.msg = String.valueOf(e.getMessage());
            fail(result);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    private void fail(HttpResult result) {
        // The application instance supplies the context, so the toast does not depend on a screen.
        // An empty msg skips the toast but still reaches onResultError.
        if (!TextUtils.isEmpty(result.msg)) {
            ToastUtil.show(CustomApplication.getInstance(), result.msg);
        }
        onResultError(result);
    }

    /**
     * An error that carries the failed result, for streams that emit the result's data.
     */
    public static class ResultException extends RuntimeException {
        public final HttpResult result;

        public ResultException(HttpResult result) {
            // The result's msg becomes the exception message, so logs of this exception show the
            // server's text.
            super(result.msg);
            this.result = result;
        }
    }
}
