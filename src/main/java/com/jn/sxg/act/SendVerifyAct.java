/*
 * Drives the SMS code login screen. On open it shows the phone number and asks the presenter to
 * send a code, and the presenter then reports back through the view callbacks. Digits typed into a
 * single text field are mirrored into a row of code boxes, and once four characters are present
 * the code is submitted for checking. When the presenter asks for an image check, a dialog
 * collects the answer and the send request is repeated with it. A successful login stores the
 * user, posts a login event and closes the screen.
 */
package com.jn.sxg.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig2;
import app.dialog.ImageVerifyDialog;
import app.shared.core.presenter.SendVerifyPresenter;
import app.net.EventBus;
import app.net.observer.SimpleObserver;
import app.user.UserManager;
import app.common.Analytics;
import app.common.EventTracker;
import lib.app.core.util.RxClick;
import app.common.StringConcat;
import app.shared.core.view.SendVerifyView;

import com.jn.jsyx.app.R;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.User;
import com.jn.sxg.rx.event.LoginSuccessEvent;
import com.jn.sxg.widget.LoadingView;
import com.jn.sxg.widget.VerifyCodeView;

import kotlin.Unit;

public class SendVerifyAct extends BaseAct<SendVerifyPresenter> implements SendVerifyView {

    /**
     * Gates resending and the image-dialog callbacks. It starts false and is set true by onReady,
     * onVerifyImage and complete; none of the shown code sets it back to false.
     */
    public boolean ready = false;
    /**
     * Raw number from the "mobile" extra, used for every send and verify request; an absent extra
     * yields an empty string.
     */
    public String mobile;
    /**
     * Optional category forwarded in the login event; it stays null when the extra is missing.
     */
    public Category category;

    @Override
    public int getLayoutId() {
        return R.layout.send_verify;
    }

    @Override
    public void initViews() {
        // The presenter receives this activity both as its context and as the view it reports back
        // to.
        presenter = new SendVerifyPresenter(this, this);
    }

    @Override
    public void initData() {
        setStatusBarColor(R.color.transparent);
        Bundle bundle = getIntent().getExtras();
        mobile = bundle.getString("mobile", "");
        // Only the label gets the country prefix, so "13800000000" is shown as "+86 13800000000"
        // while the bare value goes to the presenter.
        String content = StringConcat.concat("+86 ", mobile);
        mMobile.setText(content);
        if (bundle != null && bundle.containsKey("category")) {
            category = (Category) bundle.getSerializable("category");
        }
        // Requests the first code at once, with no image-check answer.
        presenter.sendCode(mobile, null);
    }

    @Override
    public void initListener() {
        RxClick.clicks(mClose, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        finish();
                    }
                });

        RxClick.clicks(mSend, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        // Taps that arrive before the presenter has signalled readiness are
                        // ignored.
                        if (ready) {
                            presenter.sendCode(mobile, null);
                        }
                    }
                });

        mVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Every edit first blanks all boxes and then refills them from the whole text, so
                // deletions clear boxes without tracking which character changed.
                clearCodeBoxes();
                char[] codes = s.toString().toCharArray();
                for (int i = 0; i < length; i++) {
                    // Only the first four characters get a box; any further characters are not
                    // displayed.
                    if (i >= 4) { break; }
                    setCodeBox(String.valueOf(codes[i]), R.color.color_1B1B1B, i);
                }
                // With "12" boxes 0 and 1 are filled and nothing is sent; at "1234" the boxes are
                // filled and the full text is passed to verifyCode.
                if (length < 4) {
                    return;
                }

                presenter.verifyCode(mobile, s.toString());
            }
        });

        RxClick.clicks(mProblem, this)
                .subscribe(new SimpleObserver<Unit>() {
                    @Override
                    public void onSuccess(Unit result) {
                        Analytics.showProblemPage();
                    }
                });
    }

    /**
     * Resets every child of the container, not just four, to empty text on the color_DDDDDD
     * resource.
     */
    public final void clearCodeBoxes() {
        int childCount = mVerifyCon.getChildCount();
        for (int i = 0; i < childCount; i++) {
            setCodeBox("", R.color.color_DDDDDD, i);
        }
    }

    @Override
    public void onReady() {
        ready = true;
    }

    /**
     * Each child of mVerifyCon must be a FrameLayout, and index must be below the container's
     * child count. Inside the box, every TextView receives the text and every other child gets
     * bgColor as its background resource, which is how filled and empty boxes differ.
     */
    public final void setCodeBox(String code, int bgColor, int index) {
        FrameLayout frameLayout = (FrameLayout)mVerifyCon.getChildAt(index);
        int childCount = frameLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = frameLayout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setText(code);
            } else {
                view.setBackgroundResource(bgColor);
            }
        }
    }

    @Override
    public void onVerifyImage(String url) {
        ready = true;
        // An empty url means no image check is needed, so the loading overlay is dismissed and the
        // send button is reset.
        if (TextUtils.isEmpty(url)) {
            dismissLoading();
            mSend.reset();
        } else {
            // Refreshing the image check asks for a new send without an answer; completing it
            // resends with the entered answer.
            showLoading(url, new ImageVerifyDialog.ImageVerifyListener() {
                @Override
                public void onRefresh() {
                    if (ready) {
                        presenter.sendCode(mobile, null);
                    }
                }

                @Override
                public void onCodeComplete(String code) {
                    if (ready) {
                        presenter.sendCode(mobile, code);
                    }
                }
            });
        }
    }

    @Override
    public void onLoginSuccess(User info) {
        EventTracker.trackPageViewDevice(this, 86, "", AppConfig2.deviceSource);
        // The stored input number has its spaces removed, so "138 0000 0000" becomes
        // "13800000000".
        info.mobileInput = mobile.replace(" ", "");
        UserManager.getInstance().setUser(info);
        finishLogin();
    }

    /**
     * The event carries the category only when one was passed in, and isFromCodeActivity marks
     * this screen as the source. It is posted before redirectFromWelcome and finish run.
     */
    public final void finishLogin() {
        LoginSuccessEvent event = new LoginSuccessEvent();
        if (category != null) {
            event.category = category;
        }
        event.isFromCodeActivity = true;
        EventBus.getInstance().post(event);
        redirectFromWelcome();
        finish();
    }

    @Override
    public void complete() {
        // Any presenter completion re-enables resending and hides whichever of the two loading
        // indicators exists.
        this.ready = true;
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * This and the view fields below are assigned by SendVerifyAct_ViewBinding.
     */
    public ImageView mClose;

    public TextView mMobile;

    public EditText mVerifyCode;

    /**
     * Container whose children are the code boxes that setCodeBox and clearCodeBoxes address by
     * index.
     */
    public LinearLayout mVerifyCon;

    /**
     * Send and resend control; reset() is called on it when no image check is required.
     */
    public VerifyCodeView mSend;

    public LoadingView mLoading;

    public TextView mProblem;
}
