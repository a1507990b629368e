/*
 * Reward popup that shows a gold amount, a result panel and a native ad slot. bind fills the views
 * from a Reward and starts the native ad load. Tapping the get area either asks the server for a
 * reward through UserApi.getPopupFloating or plays a rewarded ad through AdManager, and a verified
 * reward switches the views to the result panel. While a request or ad runs, the dialog closes
 * itself and shows a separate LoadingDialog, which dismissPopup later closes. When the ad_switch
 * values read through SpUtil hold a url key, the ad slot shows a placeholder that opens that url,
 * and reward taps only show a toast.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ads.AdManager;
import app.api.UserApi;
import app.common.DensityUtil;
import app.common.EventTracker;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.common.SpUtil;
import app.common.StringConcat;
import app.common.ToastUtil;
import app.config.AppConfig2;
import app.net.EventBus;
import app.net.observer.SilentResultObserver;
import app.net.observer.ToastResultObserver;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.AdInfo;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.PopupConfig;
import com.jn.sxg.model.Reward;
import com.jn.sxg.rx.event.PlayVideoEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.Map;

public class SignDialog extends Dialog {

    /**
     * Only hideContent touches this layout, hiding it.
     */
    public LinearLayout likeLayout;

    /**
     * Holds the native ad view loaded in bind; in ad_switch mode it shows a placeholder instead
     * and its click opens the stored url.
     */
    public FrameLayout adContainer;
    public BaseAct activity;
    public ImageView closeButton;
    public TextView descText;
    public TextView amountText;
    public TextView confirmButton;
    public LinearLayout resultLayout;
    public LinearLayout goldLayout;
    /**
     * Set by bind, then replaced by applyReward with the server's Reward; showRewarded later
     * overwrites its type with 4.
     */
    public Reward reward;
    /**
     * Created on the first showPopup and reused after that.
     */
    public LoadingDialog resultDialog;
    public TextView resultText;
    public LinearLayout getLayout;
    public TextView tipsText;
    /**
     * applyReward clears it when a type 1 reward arrives, and onVerify sets it again; while it is
     * false, a tap on a type 1 reward goes straight to the rewarded ad.
     */
    public boolean canShowAd = true;
    /**
     * Becomes true in showRewarded and is not reset in this class. Once true, taps request type 4
     * and closing the ad posts a PlayVideoEvent.
     */
    public boolean rewarded = false;
    public Resources resources;
    /**
     * Read by bind and showRewarded and copied into PlayVideoEvent.origin; the values 1 and 4 get
     * special handling in bind.
     */
    public int sourceType;




    /**
     * Views are bound here, so every view field is set as soon as the dialog exists.
     */
    public SignDialog(@NonNull BaseAct activity) {
        super(activity, R.style.alert_dialog_style);
        this.activity = activity;
        initViews();
    }

    public final void initViews() {
        Window window = getWindow();
        window.setContentView(R.layout.sign_dialog);

        resources = activity.getResources();

        WindowManager.LayoutParams params = window.getAttributes();
        // Fixes the dialog width at 300 dp, converted to pixels for the current screen.
        params.width = DensityUtil.dp2px(getContext(), 300.0F);
        window.setAttributes(params);

        likeLayout = window.findViewById(R.id.sign_like);
        goldLayout = window.findViewById(R.id.sign_gold_con);
        closeButton = window.findViewById(R.id.sign_close);
        descText = window.findViewById(R.id.sign_desc);
        amountText = window.findViewById(R.id.sign_amount);
        confirmButton = window.findViewById(R.id.sign_get_btn);
        adContainer = window.findViewById(R.id.sign_ad);

        resultLayout = window.findViewById(R.id.sign_result_con);
        resultText = window.findViewById(R.id.reward_result);

        getLayout = window.findViewById(R.id.layout_get);
        tipsText = window.findViewById(R.id.tv_tips);

        getLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In ad_switch mode a tap only shows a toast and starts no reward flow.
                if (SpUtil.getAll(activity, "ad_switch").containsKey("url")) {
                    ToastUtil.show(activity, R.string.ad_switch_tips);
                } else {
                    // Taps before bind has supplied a reward are ignored.
                    if (reward == null) {
                        return;
                    }
                    // The server reward for this type 1 popup has already arrived, so the ad plays
                    // right away without another request.
                    if (!canShowAd && reward.type == 1) {
                        EventTracker.trackPageView(activity, 39);
                        showPopup();
                        showAd(reward);
                        return;
                    }
                    // After showRewarded, reward.type is 4, so showTriggerNum alone decides this.
                    // At 1 or less the tap only dismisses, matching the limit text set by
                    // updateLimitText.
                    if (reward.type == 2 || reward.showTriggerNum > 1) {
                        showPopup();
                        if (rewarded) {
                            requestRewardByType(4, true);
                        } else {
                            requestRewardByType(reward.type, true);
                        }
                    } else {
                        dismiss();
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //拦截返回键
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back key events whose repeat count is 0, which covers an ordinary press
                // and release, so back does not cancel the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0;
            }
        });
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, ?> m = SpUtil.getAll(activity, "ad_switch");
                // An empty stored url is ignored.
                if (m.containsKey("url")) {
                    String url = m.get("url").toString();
                    if (!TextUtils.isEmpty(url)) {
                        activity.openWebUrl(url);
                    }
                }
            }
        });
    }

    /**
     * A null reward leaves the current amount text unchanged.
     */
    public final void setAmount(Reward data) {
        if (data != null) {
            String text = StringConcat.concat("+", data.count);
            amountText.setText(text);
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Switches the button to the limit text once no further trigger remains; a larger count leaves
     * the current text as it is.
     */
    public final void updateLimitText() {
        if (reward == null) {
            return;
        }
        if (reward.showTriggerNum <= 1) {
            confirmButton.setText(R.string.reward_limit);
        }
    }

    /**
     * Reads sourceType, so setSourceType must come first. For type 1 it fetches the server reward
     * without an ad (needAd false), which only refreshes the amount. Types other than 1 and 2 keep
     * the previous button and tip texts.
     */
    public void bind(Reward reward, AdManager.NativeAdCallback adCallback) {
        this.reward = reward;
        if (reward.type == 1) {
            confirmButton.setText(R.string.reward_get_btn);
            descText.setText(R.string.reward_get);
            tipsText.setText(R.string.sign_tip);
            requestRewardByType(reward.type, false);
        } else if (reward.type == 2) {
            String title = StringConcat.concat(resources.getString(R.string.sign_title_video), reward.count, resources.getString(R.string.sign_gold));
            String tips = StringConcat.concat(resources.getString(R.string.sign_video), reward.count, resources.getString(R.string.sign_gold));
            confirmButton.setText(title);
            tipsText.setText(tips);
        }
        descText.setVisibility(View.VISIBLE);
        goldLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        // Source 1 opens straight into the rewarded state: rewarded becomes true and reward.type
        // becomes 4.
        if (sourceType == 1) {
            showRewarded(reward);
        }
        // Runs after the source 1 branch and hides the claim controls, leaving only the result
        // count.
        if (sourceType == 4) {
            descText.setVisibility(View.GONE);
            goldLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            resultText.setText(String.valueOf(reward.count));
            resultLayout.setVisibility(View.VISIBLE);
        }
        setAmount(reward);

        if (adContainer != null) {
            // Clears any ad from an earlier bind so views don't stack.
            adContainer.removeAllViews();
        }
        // In ad_switch mode the slot gets a fixed 230 dp placeholder and no native ad is loaded.
        if (SpUtil.getAll(activity, "ad_switch").containsKey("url")) {
            adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 230.0F)));
            adContainer.setBackgroundResource(R.drawable.info_placeholder);

            return;
        }

        AdInfo params = new AdInfo();
        params.container = adContainer;
        params.context = activity;
        params.width = 280;

        AdManager.loadNativeAd(params, adCallback);
    }

    /**
     * Logs page view 36 for type 2, or 40 with extra value 1 for type 4, then asks the server for
     * the reward. The subscription ends when the activity is destroyed, and its callbacks run on
     * the main thread so they can touch views. On an error result only the loading dialog is
     * closed.
     */
    public final void requestRewardByType(int type, boolean needAd) {
        if (type == 2) {
            EventTracker.trackPageView(activity, 36);
        } else if (type == 4) {
            EventTracker.trackPageViewWithId(activity, 40, 1);
        }

        RxRequest.create(UserApi.class).getPopupFloating(type)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler())
                .subscribe(new ToastResultObserver<HttpResult<Reward>>() {
                    @Override
                    public void onResultError(HttpResult result) {
                        dismissPopup();
                    }

                    @Override
                    public void onSuccess(HttpResult<Reward> data) {
                        applyReward(data.data, needAd);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public final void applyReward(Reward data, boolean needAd) {
        this.reward = data;
        // Marks that the next tap should play the ad directly.
        if (data.type == 1) {
            canShowAd = false;
        }
        //配置的弹窗次数小于等于0 则不再继续，否则次数减一
        if (data.type == 1) {
            // Shared trigger budget: with showTriggerNum 1 this call goes on and leaves 0, and the
            // next type 1 reward then finds 0, closes the loading dialog and returns with neither
            // ad nor amount update.
            PopupConfig popupConfig = AppConfig2.popupConfig;
            if (popupConfig != null) {
                if (popupConfig.showTriggerNum <= 0) {
                    dismissPopup();
                    return;
                }
                popupConfig.showTriggerNum = popupConfig.showTriggerNum - 1;
            }
        }
        // needAd is true for user taps, which play the rewarded ad, and false for the request made
        // in bind, which only fills in the amount.
        if (needAd) {
            showAd(data);
        } else {
            setAmount(data);
        }
    }

    public final void showAd(final Reward data) {
        // When isDoubleClick returns true, this check fails and the ad is loaded even in ad_switch
        // mode.
        if (SpUtil.getAll(activity, "ad_switch").containsKey("url") && !BaseAct.isDoubleClick()) {
            ToastUtil.show(activity, R.string.ad_switch_tips);

            dismissPopup();
            return;
        }
        AdManager.loadRewardAd(activity, data, new AdManager.RewardAdCallback() {
            @Override
            public void onShow() {
                // The loading dialog stays up until the ad is on screen.
                dismissPopup();
            }

            @Override
            public void onVerify() {
                canShowAd = true;
                // Only a verified reward re-enables the direct ad path and shows the result panel.
                showRewarded(data);
            }

            @Override
            public void close() {
                dismissPopup();
                // The event is posted only once the rewarded state has been reached, carrying
                // sourceType as its origin.
                if (rewarded) {
                    PlayVideoEvent event = new PlayVideoEvent();
                    event.origin = sourceType;
                    EventBus.getInstance().post(event);
                }
            }

            @Override
            public void onError() {
                dismissPopup();
            }

            @Override
            public void onClick() {

            }
        });
    }

    public final void showRewarded(Reward reward) {
        rewarded = true;
        confirmButton.setText(R.string.reward_again);
        goldLayout.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        if (reward != null) {
            // Changes the stored reward rather than the argument, which only supplies the count;
            // type 4 makes later taps request the repeat reward.
            this.reward.type = 4;
            resultText.setText(String.valueOf(reward.count));
        }
        resultLayout.setVisibility(View.VISIBLE);
        // Source 1 keeps the local showTriggerNum; other sources refresh it from the type 4 popup
        // config.
        if (sourceType != 1) {
            fetchPopupConfig();
        } else {
            updateLimitText();
        }
    }

    public final void fetchPopupConfig() {
        RxRequest.create(UserApi.class).getPopupFloatingConfig(4)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtil.ioToMainScheduler()).subscribe(new SilentResultObserver<HttpResult<PopupConfig>>() {
            @Override
            public void onSuccess(HttpResult<PopupConfig> data) {
                if (reward == null) {
                    return;
                }
                PopupConfig popupConfig = data.data;
                // Adds one to the server count: a config of 2 gives 3, so the button keeps the
                // repeat text, while 0 gives 1 and updateLimitText shows the limit text.
                reward.showTriggerNum = popupConfig.showTriggerNum + 1;
                updateLimitText();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void hideContent() {
        if (likeLayout != null) {
            likeLayout.setVisibility(View.GONE);
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    public void dismissPopup() {
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    public void showPopup() {
        // Closes this dialog itself, so the loading dialog replaces it during the request or ad.
        dismiss();
        if (resultDialog == null) {
            resultDialog = new LoadingDialog(activity);
        }
        resultDialog.show();
    }

    public void setCallback(Callback callback) {
    }

    public interface Callback {

    }
}
