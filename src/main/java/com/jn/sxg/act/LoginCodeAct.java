/*
 * Runs the phone-number login screen. The user types a mobile number and ticks the agreement
 * checkbox. submit then checks the input, asks the server to validate the digits and, on success,
 * opens SendVerifyAct with the number as typed and the optional category. The screen also offers a
 * clearable input, a styled agreement text whose two parts open their pages, a service entry and a
 * one-click login button. That button is hidden when no SIM is present or when the screen follows
 * a one-click failure. oneLoginEnabled is shared with the OneLoginClickEvent subscription, and a
 * LoginSuccessEvent closes the screen.
 */
package com.jn.sxg.act;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jn.jsyx.app.R;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.User;
import com.jn.sxg.rx.event.LoginSuccessEvent;
import com.jn.sxg.rx.event.OneLoginClickEvent;
import com.jn.sxg.widget.MobileEditView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import kotlin.Unit;
import app.api.UserApi;
import app.config.AppConfig2;
import app.net.EventBus;
import app.net.observer.SilentResultObserver;
import app.net.observer.SimpleObserver;
import app.user.UserManager;
import app.common.Analytics;
import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.EventTracker;
import app.common.OneLoginHelper;
import lib.app.core.util.RxClick;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.common.ToastUtil;
import lib.app.core.util.ViewAnim;

public class LoginCodeAct extends BaseAct {

    public ImageView mClose, mDel;
    public MobileEditView mMobile;
    public TextView mLogin, mAgreement, mToast;
    public CheckBox mCb;
    public LinearLayout mOneLogin;
    public TextView mProblem;
    /**
     * setAgreementText builds the text in this order. openAgreement treats the register id
     * specially and any other id as the privacy page.
     */
    public int[] TEXT_IDS = {R.string.login_agree_register, R.string.login_agree_privacy1};

    public Category mCategory;

    // cleared while the one-click login page is open
    public boolean oneLoginEnabled = true;

    /**
     * Receives the number as typed, spaces included, not the digits sent to the server.
     */
    public final void jumpToVerify(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        if (mCategory != null)
            bundle.putSerializable("category", mCategory);
        startActivityWith(SendVerifyAct.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_code;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        RxClick.clicks(mClose, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                finish();
            }
        });
        RxClick.clicks(mDel, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                mMobile.setText("");
            }
        });
        // The delete icon is visible only while the input holds text.
        RxTextView.textChanges(mMobile).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SimpleObserver<CharSequence>() {
            @Override
            public void onSuccess(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence))
                    mDel.setVisibility(View.GONE);
                else
                    mDel.setVisibility(View.VISIBLE);
            }
        });
        // An unchecked box shows the inline hint and shakes it, then returns before submit. submit
        // checks the box again and shows a toast instead.
        RxClick.clicks(mLogin, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                EventTracker.trackPageViewDevice(LoginCodeAct.this, 85, "", AppConfig2.pageSource);
                if (!mCb.isChecked()) {
                    mToast.setVisibility(View.VISIBLE);
                    ViewAnim.shake(mToast);
                    return;
                } else {
                    mToast.setVisibility(View.INVISIBLE);
                }
                submit();
            }
        });

        RxClick.clicks(mOneLogin, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                if (oneLoginEnabled) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        EventTracker.trackPageViewDevice(LoginCodeAct.this, 71, "", AppConfig2.pageSource);
                        OneLoginHelper helper = new OneLoginHelper(LoginCodeAct.this);
                        oneLoginEnabled = false;
                        // Passes true here, unlike LoginActivity, and no category is given to the
                        // helper.
                        helper.setLoginFailed(true);
                        helper.showLoginPage();
                    }
                }
            }
        });
        // Checking the box hides the inline hint. Unchecking never shows it; only a tap on the
        // login button does.
        RxCompoundButton.checkedChanges(mCb)
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            mToast.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        // Closes this screen on login success in the same way as LoginActivity: 500 ms later when
        // the event is not from the code screen, at once otherwise.
        EventBus.getInstance().observe(LoginSuccessEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<LoginSuccessEvent>() {
                    @Override
                    public void onSuccess(final LoginSuccessEvent event) {
                        if (!event.isFromCodeActivity) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();

                                }
                            }, 500);
                        } else {
                            finish();
                        }

                    }
                });
        EventBus.getInstance().observe(OneLoginClickEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<OneLoginClickEvent>() {
                    @Override
                    public void onSuccess(OneLoginClickEvent event) {
                        oneLoginEnabled = true;
                    }
                });

        RxClick.clicks(mProblem, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                Analytics.showService();
                EventTracker.trackPageViewDevice(LoginCodeAct.this, 84, "", AppConfig2.pageSource);
            }
        });
    }

    @Override
    public void initData() {
        setStatusBarColor(R.color.transparent);

        EventTracker.trackPageViewDevice(this, 111, "", AppConfig2.pageSource);
        setAgreementText(mAgreement);

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Only SIM_STATE_ABSENT hides the one-click button; every other SIM state keeps it
        // visible.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            mOneLogin.setVisibility(View.GONE);
        }
        // The checkbox starts ticked only when AppUtils.isExternalChannel returns true.
        mCb.setChecked(AppUtils.isExternalChannel(this));

        mClose.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the screen follows a failed one-click attempt, both the close button and the
            // one-click button are hidden. This code then gives no close button on this screen.
            if (bundle.getBoolean("isOneLoginFailure", false)) {

                mClose.setVisibility(View.GONE);
                mOneLogin.setVisibility(View.GONE);

            }
            if (bundle.containsKey("category"))
                mCategory = (Category) bundle.getSerializable("category");
        }

        User user = UserManager.getInstance().getUser();
        // Prefills the last stored input only when it is not empty.
        if (!TextUtils.isEmpty(user.mobileInput))
            mMobile.setText(user.mobileInput);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig2.loginFlag = 0;
    }

    public final void submit() {
        String mobile = mMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, R.string.login_mobile_hint);
            return;
        }
        // the input is formatted with spaces, so 11 digits take 13 characters
        if (mobile.length() != 13) {
            ToastUtil.show(this, R.string.login_mobile_error);
            return;
        }

        // The checkbox is tested again here even though the click handler already tested it.
        if (!mCb.isChecked()) {
            ToastUtil.show(this, R.string.login_agree_no);
            return;
        }

        // the server gets the digits only, the verify page the number as typed
        String digits = mobile.replace(" ", "");

        RxRequest
                .create(UserApi.class)
                .validateMobile(digits)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new SilentResultObserver<HttpResult<String>>() {
                    @Override
                    public void onSuccess(HttpResult<String> t) {
                        jumpToVerify(mobile);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Each string is appended in turn and covered over [start, end) by a grey colour span, an 11sp
     * size span and a click span. For example, parts of 6 and 10 characters get spans over 0–6 and
     * 6–16. The click span opens that part's page and turns off the default underline.
     */
    public void setAgreementText(TextView textView) {
        Resources resources = getResources();
        SpannableStringBuilder text = new SpannableStringBuilder();
        int start = 0;

        for (final int textId : TEXT_IDS) {
            String agreement = resources.getString(textId);
            text.append(agreement);

            int end = start + agreement.length();
            int color = resources.getColor(R.color.color_666666);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.spToPx(this, 11f));

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openAgreement(textId);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            text.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Moving start to end makes the next part's spans begin right after this one.
            start = end;
        }

        textView.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The register id opens a register page; any other id opens a privacy page. In both cases
     * AppUtils.isSwitchOn picks between the two versions.
     */
    public final void openAgreement(int textId) {
        if (textId == R.string.login_agree_register) {
            if (AppUtils.isSwitchOn()) {
                openWebUrl("https://static.example/agreement/app_check_register.html");
            } else {
                openWebUrl("https://static.example/agreement/app_register.html");
            }
        } else {
            if (AppUtils.isSwitchOn()) {
                openWebUrl("https://static.example/agreement/app_check_privacy.html");
            } else {
                openWebUrl("https://static.example/agreement/app_privacy.html");
            }
        }
    }
}
