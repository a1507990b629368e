/*
 * Shows progress toward collecting the fragments needed for one LuckyInfo, with a logo, a progress
 * bar, an ad slot and one action button. The constructor inflates the layout and attaches the
 * close and confirm handlers. bind loads the ad and fills the views, choosing between a collecting
 * state and an exchangeable state by isExchange; setListener supplies the callbacks. The confirm
 * handler reads the same isExchange flag at tap time, so the button text bind sets and the
 * callback a tap fires stay in step.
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
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.LuckyInfo;
import com.jn.sxg.widget.MyProgress;

import java.util.Map;

import ads.AdManager;
import app.common.DensityUtil;
import app.common.SpUtil;
import app.image.ImageLoader;

public class LuckyDrawDialog extends Dialog {
    public BaseAct activity;
    public ImageView closeImage;
    public ImageView contentImage;
    public ImageView videoImage;
    public TextView tipsText;
    public TextView titleText;
    public TextView bottomText;
    public TextView confirmText;
    public MyProgress progressBar;
    public FrameLayout adContainer;

    public LuckyDrawListener listener;
    public LuckyInfo drawInfo;
    public LuckyDrawDialog(@NonNull BaseAct activity) {
        super(activity,R.style.alert_dialog_style);
        this.activity = activity;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.lucky_draw_dialog);
        contentImage = window.findViewById(R.id.image_content);
        closeImage = window.findViewById(R.id.image_close);
        titleText = window.findViewById(butterknife.R.id.title);
        tipsText = window.findViewById(R.id.tips);
        progressBar = window.findViewById(R.id.progress);
        adContainer = window.findViewById(R.id.ad_con);
        confirmText = window.findViewById(R.id.tv_confirm);
        videoImage = window.findViewById(R.id.image_video);
        bottomText = window.findViewById(R.id.tv_tips);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null){
                    listener.onCloseClick();
                }
            }
        });

        // Dismisses, then, when a listener is set, calls onVideoClick if isExchange is 0 and
        // onExchangeClick for any other value. drawInfo must be bound before a tap, because it is
        // read without a null check.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener == null) return;
                if(drawInfo.isExchange == 0){
                    listener.onVideoClick();
                }else {
                    listener.onExchangeClick();
                }
            }
        });
        
    }

    /**
     * Only clears the slot's children and never changes its visibility. If the "ad_switch"
     * preferences hold a url key, the slot gets a 230dp-tall placeholder background and no ad is
     * requested. Otherwise a native ad with width 315 is requested; rendering needs no action, and
     * disliking removes the ad views.
     */
    public final void loadAd(){
        adContainer.removeAllViews();
        Map keyMap = SpUtil.getAll(activity, "ad_switch");
        if(keyMap.containsKey("url")){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity,230));
            adContainer.setLayoutParams(params);
            adContainer.setBackgroundResource(R.drawable.info_placeholder);
            return;
        }

        AdInfo adInfo = new AdInfo();
        adInfo.context = activity;
        adInfo.container = adContainer;
        adInfo.width = 315;
        AdManager.loadNativeAd(adInfo, new AdManager.NativeAdCallback() {
            @Override
            public void onRendered() {

            }

            @Override
            public void onDislike() {
                adContainer.removeAllViews();
            }
        });
    }


    /**
     * The title is blank when empty, otherwise the title with a fixed suffix appended. The bar's
     * max is fragmentCountNeeded. When isExchange is 0, 3 of 10 fragments gives progress 3 and
     * text "3/10", along with the video icon and the collecting texts. Otherwise the video icon
     * hides, progress still comes from fragmentCount, and the bar shows a fixed exchangeable
     * label. bottomText is set only in the collecting branch. The logo loads only when logoUrl is
     * non-empty.
     */
    public LuckyDrawDialog bind(LuckyInfo drawInfo){
        loadAd();
        this.drawInfo = drawInfo;
        titleText.setText(TextUtils.isEmpty(drawInfo.title) ? "" : drawInfo.title + "碎片");
        progressBar.setMax(drawInfo.fragmentCountNeeded);
        if(!TextUtils.isEmpty(drawInfo.logoUrl)){
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.url = drawInfo.logoUrl;
            imageInfo.imageView = contentImage;
            ImageLoader.getInstance().loadLogo(imageInfo);
        }

        if(drawInfo.isExchange == 0){
            videoImage.setVisibility(View.VISIBLE);
            tipsText.setText(R.string.lucky_tip);
            confirmText.setText(R.string.lucky_video);
            String progressText = drawInfo.fragmentCount + "/" + drawInfo.fragmentCountNeeded;
            progressBar.setProgress(drawInfo.fragmentCount);
            progressBar.setText(progressText);
            bottomText.setText(R.string.lucky_bottom_tips);
        }else {
            videoImage.setVisibility(View.GONE);
            tipsText.setText(R.string.lucky_finish_tip);
            progressBar.setProgress(drawInfo.fragmentCount);
            confirmText.setText(R.string.clock_reward_btnText);
            progressBar.setText("可兑换");
        }
        return this;
    }

    public LuckyDrawDialog setListener(LuckyDrawListener listener){
        this.listener = listener;
        return this;
    }

    public interface LuckyDrawListener{
        void onCloseClick();
        void onVideoClick();
        void onExchangeClick();
    }
}
