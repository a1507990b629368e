/*
 * Offers two ways to settle a scratch cost, watching a video or paying, shown next to a count, a
 * close icon and an ad slot. setCountText writes the count into both the main text and the video
 * option's label, then reloads the ad slot. The slot shows a placeholder when the "ad_switch"
 * preferences hold a "url" key, and requests a native ad otherwise. Unlike the other dialogs here,
 * the video and pay buttons notify the listener before dismissing, and close only dismisses.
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

public class ScratchPayDialog extends Dialog {
    public BaseAct activity;
    public TextView countView;
    public TextView videoCountView;
    public TextView payView;
    public LinearLayout videoView;
    public ImageView closeView;
    public FrameLayout adContainer;

    public ScratchPayListener listener;

    public ScratchPayDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.scratch_pay_dialog);
        countView = window.findViewById(R.id.tv_count);
        videoCountView = window.findViewById(R.id.video_count);
        payView = window.findViewById(R.id.pay);
        videoView = window.findViewById(R.id.tv_video);
        closeView = window.findViewById(R.id.image_close);
        adContainer = window.findViewById(R.id.ad_con);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close never reaches the listener, so the listener cannot tell it apart from any
                // other dismissal.
                dismiss();
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing; the dialog is dismissed
                // right after.
                if (listener != null) listener.onVideo();
                dismiss();
            }
        });

        payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPay();
                dismiss();
            }
        });


    }

    /**
     * 加载广告
     */
    public final void loadAd() {
        // Clears an earlier ad so that repeated calls do not stack views. The container's
        // visibility is never changed here.
        adContainer.removeAllViews();
        Map<String, Object> hashMapSp = SpUtil.getAll(activity, "ad_switch");

        if (hashMapSp.containsKey("url")) {
            // In placeholder mode the params are LinearLayout ones 230 dp tall, so the parent must
            // be a LinearLayout, and no native ad is requested.
            adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(activity, 230)));
            adContainer.setBackgroundResource(R.drawable.info_placeholder);
            return;
        }
        AdInfo info = new AdInfo();
        info.context = activity;
        info.container = adContainer;
        info.width = 315;
        AdManager.loadNativeAd(info, new AdManager.NativeAdCallback() {
            @Override
            public void onRendered() {

            }

            @Override
            public void onDislike() {
                // A dismissed ad leaves the slot empty but still in place.
                adContainer.removeAllViews();
            }
        });
    }

    public ScratchPayDialog setCountText(String count) {
        // Each call reloads the ad, so set the count once per showing.
        loadAd();
        countView.setText(count);
        // The same count is wrapped in fixed words for the video label; for example, "50" appears
        // between them unchanged.
        videoCountView.setText("抵消" + count + "金币");
        return this;
    }

    public ScratchPayDialog setListener(ScratchPayListener listener) {
        this.listener = listener;
        return this;
    }


    public interface ScratchPayListener {

        void onVideo();

        void onPay();
    }

}
