/*
 * Shows a red packet popup with a count, a close icon and an ad area. setCountText fills in the
 * count and reloads the ad area, which starts hidden each time. When the "ad_switch" preferences
 * hold a "url" key, the area shows a placeholder that opens that URL when tapped. Otherwise it
 * requests a native ad and shows the area only after the ad renders. Closing dismisses the dialog
 * and calls the listener's single method.
 */
package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;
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

public class RedPacketDialog extends Dialog {
    public BaseAct activity;
    public TextView countView;
    public ImageView closeView;
    public FrameLayout adContainer;

    public RedPacketClickListener listener;

    public RedPacketDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.red_packets_dialog);
        countView = window.findViewById(R.id.tv_count);
        adContainer = window.findViewById(R.id.frame_ad);
        closeView = window.findViewById(R.id.dialog_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // The preferences are read at tap time, so a URL stored after loadAd still applies. A
        // missing or empty value makes the tap do nothing.
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> hashMapSp = SpUtil.getAll(activity, "ad_switch");
                if (hashMapSp.containsKey("url")) {
                    String url = hashMapSp.get("url").toString();
                    if (!TextUtils.isEmpty(url)) {
                        activity.openWebUrl(url);
                    }
                }
            }
        });

    }

    /**
     * 加载广告
     */
    public final void loadAd() {
        adContainer.removeAllViews();
        // 广告默认隐藏
        adContainer.setVisibility(View.GONE);
        Map<String, Object> hashMapSp = SpUtil.getAll(activity, "ad_switch");

        if (hashMapSp.containsKey("url")) {
            // Uses LinearLayout params 230 dp tall, so the container's parent must be a
            // LinearLayout.
            adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 230)));
            adContainer.setBackgroundResource(R.drawable.info_placeholder);
            adContainer.setVisibility(View.VISIBLE);
            return;
        }

        AdInfo info = new AdInfo();
        info.context = activity;
        info.container = adContainer;
        info.width = 300;
        AdManager.loadNativeAd(info, new AdManager.NativeAdCallback() {
            @Override
            public void onRendered() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDislike() {
                adContainer.removeAllViews();
                // A dislike empties the area and hides it again.
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    public RedPacketDialog setCountText(String count) {
        loadAd();
        // An empty count keeps whatever text the layout or an earlier call set.
        if (!count.isEmpty())
            countView.setText(count);
        return this;
    }

    public RedPacketDialog setListener(RedPacketClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RedPacketClickListener {
        void onClick();
    }

}
