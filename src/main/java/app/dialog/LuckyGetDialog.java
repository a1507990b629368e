/*
 * Shows a success popup with a title line, an award button, a close icon and an ad slot, all built
 * from one layout in the constructor. Callers chain setListener and setTitleText. Setting the
 * title also fills the ad slot, with a fixed placeholder when the "ad_switch" preferences hold a
 * "url" key and with a native ad otherwise. Both buttons dismiss the dialog first and then report
 * to the listener, if one is set.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.AdInfo;

import java.util.Map;

import ads.AdManager;
import app.common.DensityUtil;
import app.common.SpUtil;

/**
 * 好运领取成功弹框
 */
public class LuckyGetDialog extends Dialog {
    public BaseAct activity;
    public TextView tvGet;
    public TextView btnAward;
    public ImageView closeView;
    public FrameLayout adContainer;

    /**
     * Optional; while it is null, both buttons only dismiss the dialog.
     */
    public LuckyGetListener listener;

    public LuckyGetDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.lucky_get_dialog);
        tvGet = window.findViewById(R.id.tv_get);
        btnAward = window.findViewById(R.id.btn_award);
        closeView = window.findViewById(R.id.image_close);
        adContainer = window.findViewById(R.id.ad_con);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        btnAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onAward();
            }
        });


    }

    /**
     * 加载广告
     */
    public final void loadAd() {
        // Clears any ad from an earlier call so that repeated loads do not stack views in the
        // container.
        adContainer.removeAllViews();
        Map<String, Object> hashMapSp = SpUtil.getAll(activity, "ad_switch");

        if (hashMapSp.containsKey("url")) {
            // The placeholder branch swaps in LinearLayout params 230 dp tall, so the container's
            // parent must be a LinearLayout. It returns before any native ad is requested.
            adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(activity, 230)));
            adContainer.setBackgroundResource(R.drawable.info_placeholder);
            return;
        }
        AdInfo info = new AdInfo();
        info.context = activity;
        info.container = adContainer;
        // Width handed to the ad loader, the same value ScratchPayDialog uses for its slot.
        info.width = 315;
        AdManager.loadNativeAd(info, new AdManager.NativeAdCallback() {
            @Override
            public void onRendered() {

            }

            @Override
            public void onDislike() {
                // A dismissed ad is removed, which leaves the container empty but still visible.
                adContainer.removeAllViews();

            }
        });
    }

    public LuckyGetDialog setTitleText(String title) {
        // Every title change reloads the ad, so set the title once per showing.
        loadAd();
        tvGet.setText(title);
        return this;
    }

    /**
     * 监听
     */
    public LuckyGetDialog setListener(LuckyGetListener listener) {
        this.listener = listener;
        return this;
    }


    public interface LuckyGetListener {

        void onClose();

        void onAward();
    }

}
