/*
 * Drives the SMS login screen. sendCode asks for a code for the mobile number, with the typed
 * image code when there is one, and verifyCode logs in with the received code. Both requests are
 * bound to the activity's DESTROY event, run off the main thread and report through
 * ToastResultObserver, so server messages are toasted. A successful send passes result.data to
 * onVerifyImage. A failed send calls onReady, and complete follows every send either way.
 */
package app.shared.core.presenter;

import android.text.TextUtils;

import com.jn.sxg.act.SendVerifyAct;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.User;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import app.api.UserApi;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.net.observer.ToastResultObserver;
import app.shared.core.view.SendVerifyView;

/**
 * Sends the SMS code (with an image code when the server asks for one) and logs in with it.
 */
public class SendVerifyPresenter {
    public SendVerifyAct activity;
    public SendVerifyView view;

    public SendVerifyPresenter(SendVerifyAct activity, SendVerifyView view) {
        this.activity = activity;
        this.view = view;
    }

    public void sendCode(String mobile, String imageCode) {
        Map<String, Object> params = new HashMap<>();
        // Spaces are stripped because the field may show the number in groups; for example "123
        // 4567 8901" is sent as "12345678901".
        params.put("mobile", mobile.replace(" ", ""));
        // imageCode is left out of the request entirely when empty, so a plain first send carries
        // no image code.
        if (!TextUtils.isEmpty(imageCode)) {
            params.put("imageCode", imageCode);
        }
        RxRequest.create(UserApi.class).sendSms(params)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new ToastResultObserver<HttpResult<String>>() {
                    @Override
                    public void onSuccess(HttpResult<String> result) {
                        view.onVerifyImage(result.data);
                    }

                    @Override
                    public void onResultError(HttpResult result) {
                        view.onReady();
                    }

                    @Override
                    public void onFinish() {
                        view.complete();
                    }
                });
    }

    public void verifyCode(String mobile, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile.replace(" ", ""));
        params.put("code", code);
        RxRequest.create(UserApi.class).login(params)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new ToastResultObserver<HttpResult<User>>() {
                    @Override
                    public void onSuccess(HttpResult<User> result) {
                        view.onLoginSuccess(result.data);
                    }

                    // A failed login needs nothing more here, because the toast shown by
                    // ToastResultObserver is the only feedback.
                    @Override
                    public void onResultError(HttpResult result) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
