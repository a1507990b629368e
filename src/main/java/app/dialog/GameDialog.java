/*
 * Shows a popup for one GameInfo with a top image, an image area or a count area, and an ad slot.
 * The constructor inflates the layout and attaches every click handler once. Callers then use bind
 * to load the ad and fill the views, and setListener to receive taps; both return the dialog so
 * the calls can be chained. The handlers read the listener and gameInfo fields when tapped, so
 * these can be set after construction but must be set before the user taps. The ad slot either
 * holds a placeholder that opens a stored URL or hosts a native ad requested through AdManager.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.AdInfo;
import com.jn.sxg.model.GameInfo;
import com.jn.sxg.model.ImageInfo;

import java.util.Map;

import ads.AdManager;
import app.common.DensityUtil;
import app.common.SpUtil;
import app.image.ImageLoader;

public class GameDialog extends Dialog {
    public BaseAct activity;
    public ImageView topImage;
    public ImageView contentImage;
    public TextView countText;
    public TextView againButton;
    public TextView confirmButton;
    public LinearLayout countLayout;
    public LinearLayout imageLayout;
    public GameInfo gameInfo;
    public GameListener listener;
    public FrameLayout contentLayout;
    /**
     * Inner padding in pixels, converted from 5dp once in the constructor and applied around the
     * ad container after a native ad renders.
     */
    public int padding;

    public GameDialog(@NonNull BaseAct context) {
        super(context,R.style.alert_dialog_style);
        this.activity = context;
        this.padding = DensityUtil.dp2px(context,5);
        setupViews(context);
    }

    public final void setupViews(BaseAct context) {
        Window window = getWindow();
        window.setContentView(R.layout.game_dialog);
        setCanceledOnTouchOutside(false);
        // Only the width is overridden, fixed at 321dp converted to pixels; the other window
        // attributes are written back unchanged.
        int width = DensityUtil.dp2px(context,321);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);

        ImageView closeImage = window.findViewById(R.id.game_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        imageLayout = window.findViewById(R.id.layout_image);
        countLayout = window.findViewById(R.id.count_layout);
        contentImage = window.findViewById(R.id.image_content);
        countText = window.findViewById(R.id.tv_count);
        confirmButton = window.findViewById(R.id.btn_conform);
        topImage = window.findViewById(R.id.game_top_img);
        againButton = window.findViewById(R.id.game_again);
        contentLayout = window.findViewById(R.id.game_con);

        // Gives the ad container a rounded-rectangle outline with 10-pixel corners, recomputed
        // from the view's current width and height.
        contentLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
            }
        });
        // Dismisses first and then calls onMemberClick, so the listener runs while the dialog is
        // already closing; with no listener the tap only closes the dialog.
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null){
                    listener.onMemberClick();
                }
            }
        });

        // The top image and the confirm button behave the same way: they dismiss, then report the
        // bound game only when both a listener and a GameInfo are present. Otherwise the tap just
        // closes the dialog.
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null){
                    if(gameInfo != null){
                        listener.onGameClick(gameInfo);
                    }
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null){
                    if(gameInfo != null){
                        listener.onGameClick(gameInfo);
                    }
                }
            }
        });

        // Reads the "ad_switch" preferences at tap time and opens the stored url only when the key
        // exists and its value is non-empty; with no url key the tap does nothing.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map map = SpUtil.getAll(context,"ad_switch");
                if(map.containsKey("url")){
                    String url = map.get("url").toString();
                    if(!TextUtils.isEmpty(url)){
                        context.openWebUrl(url);
                    }
                }
            }
        });

    }

    /**
     * Resets the ad slot to empty and hidden, then picks one of two modes. If the "ad_switch"
     * preferences contain a url key, the slot becomes a 230dp-tall placeholder that the click
     * handler turns into a link. Otherwise a native ad with width 311 is requested, and the slot
     * becomes visible only when that ad renders.
     */
    public final void loadAd(){
        contentLayout.removeAllViews();
        contentLayout.setVisibility(View.GONE);
        Map map = SpUtil.getAll(activity,"ad_switch");
        if(map.containsKey("url")){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity,230));
            contentLayout.setLayoutParams(params);
            contentLayout.setBackgroundResource(R.drawable.info_placeholder);
            contentLayout.setVisibility(View.VISIBLE);
            return;
        }

        AdInfo adInfo = new AdInfo();
        adInfo.container = contentLayout;
        adInfo.width = 311;
        adInfo.context = activity;
        AdManager.loadNativeAd(adInfo, new AdManager.NativeAdCallback() {
            @Override
            public void onRendered() {
                contentLayout.setVisibility(View.VISIBLE);
                if(contentLayout != null){
                    contentLayout.setPadding(padding, padding, padding, padding);
                }
            }

            @Override
            public void onDislike() {
                contentLayout.removeAllViews();
                contentLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the ad, stores the game for the click handlers, and loads the top image from
     * gameInfo.img. An empty type shows the image layout. Any non-empty type shows the count
     * layout with the count text (blank when count is empty), using the red packet image for type
     * "2" and the gold image for every other type. gameInfo is dereferenced directly, so it must
     * not be null.
     */
    public GameDialog bind(GameInfo gameInfo){
        loadAd();
        this.gameInfo = gameInfo;
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.imageView = topImage;
        imageInfo.url = gameInfo.img;
        ImageLoader.getInstance().load(imageInfo);
        if(TextUtils.isEmpty(gameInfo.type)){
            imageLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.GONE);
        }else {
            countLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            String count = TextUtils.isEmpty(gameInfo.count) ? "" : gameInfo.count;
            countText.setText(count);
            if(TextUtils.equals(gameInfo.type, "2")){
                contentImage.setImageResource(R.mipmap.game_red_packet);
            }else {
                contentImage.setImageResource(R.mipmap.sign_gold);
            }
        }
        return this;
    }

    public GameDialog setListener(GameListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Callbacks fired after the dialog dismisses itself: onGameClick carries the bound game, and
     * onMemberClick comes from the again button.
     */
    public interface GameListener{
        void onGameClick(GameInfo gameInfo);
        void onMemberClick();
    }

}
