/*
 * Shows a prize popup with an ad slot, whose body is one of four panels (show_award,
 * rights_charge, receive_hammer, charge_success) chosen by a type string. The constructor inflates
 * the layout and attaches all click handlers. bind loads the ad, stores the GoldenEggsInfo, sets
 * the member button's visibility from the current user's VIP flag, and fills in titles, image and
 * button text; setListener supplies the callbacks. The handlers read eggsInfo, listener and
 * activity only when tapped. This lets the award button move the dialog from the award panel to
 * the rights_charge panel without closing it.
 */
package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.AdInfo;
import com.jn.sxg.model.GoldenEggsInfo;
import com.jn.sxg.model.ImageInfo;

import java.util.Map;

import ads.AdManager;
import app.common.DensityUtil;
import app.common.SpUtil;
import app.common.ToastUtil;
import app.image.ImageLoader;
import app.user.UserManager;

public class GoldenEggsDialog extends Dialog {
    public ImageView closeImage;
    public FrameLayout adContainer;
    public ImageView rewardImage;
    public TextView awardTitle;
    public TextView awardButton;
    public TextView rightsTitle;
    public TextView payButton;
    public TextView receiveTitle;
    public TextView memberButton;
    public TextView videoButton;
    public EditText inputText;
    public LinearLayout successLayout;

    public RelativeLayout awardLayout;
    public RelativeLayout rightsLayout;
    public RelativeLayout hammerLayout;
    public BaseAct activity;
    public GoldenEggsInfo eggsInfo;
    public GoldenEggsListener listener;

    public GoldenEggsDialog(@NonNull BaseAct context) {
        super(context,R.style.alert_dialog_style);
        // setupViews never reads activity while building the views; only the click handlers use it
        // later, so assigning it after setup still gives them the activity.
        setupViews();
        this.activity = context;
    }

    /**
     * Empties and hides the ad slot, then checks the "ad_switch" preferences. If a url key is
     * stored, the slot becomes a visible 230dp-tall placeholder and no ad is requested. Otherwise
     * a native ad with width 300 is requested; it is shown when rendered and removed and hidden
     * when disliked.
     */
    public final void loadAd(){
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
        Map map = SpUtil.getAll(activity,"ad_switch");
        if(map.containsKey("url")){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity,230));
            adContainer.setLayoutParams(params);
            adContainer.setBackgroundResource(R.drawable.info_placeholder);
            adContainer.setVisibility(View.VISIBLE);
            return;
        }

        AdInfo adInfo = new AdInfo();
        adInfo.context = activity;
        adInfo.container = adContainer;
        adInfo.width = 300;
        AdManager.loadNativeAd(adInfo, new AdManager.NativeAdCallback() {
            @Override
            public void onRendered() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDislike() {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.golden_eggs_dialog);

        awardLayout = window.findViewById(R.id.award_show);
        rightsLayout = window.findViewById(R.id.rights_charge);
        hammerLayout = window.findViewById(R.id.receive_hammer);
        successLayout = window.findViewById(R.id.charge_success);

        awardTitle = window.findViewById(R.id.award_title);
        awardButton = window.findViewById(R.id.btn_award);
        rightsTitle = window.findViewById(R.id.rights_title);
        payButton = window.findViewById(R.id.rights_pay);
        receiveTitle = window.findViewById(R.id.receive_title);
        memberButton = window.findViewById(R.id.receive_member);
        videoButton = window.findViewById(R.id.receive_video);
        inputText = window.findViewById(R.id.rights_edText);
        rewardImage = window.findViewById(R.id.image_reward);
        closeImage = window.findViewById(R.id.dialog_close);
        adContainer = window.findViewById(R.id.blind_ad_con);

        // With a listener set, prize types "5" and "6" never close the dialog. If exchanged is
        // "1", a toast is shown and nothing else happens; otherwise the rights_charge panel is
        // shown, whose input text the pay button later sends. Every other prize type reports
        // onAwardClick and closes. Without a listener the tap does nothing. eggsInfo must already
        // be bound, because its fields are read here.
        awardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    if(TextUtils.equals(eggsInfo.prizeType, "5") || TextUtils.equals(eggsInfo.prizeType, "6")){
                        if(TextUtils.equals(eggsInfo.exchanged, "1")){
                            ToastUtil.show(activity,R.string.golden_cannot_tips);
                            return;
                        }
                        switchPanel("rights_charge");
                    }else {
                        listener.onAwardClick();
                        dismiss();
                    }
                }
            }
        });

        // Dismisses, then passes the input field's text exactly as typed as the phone value, so an
        // empty string can reach onPayClick.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null){
                    String phone = inputText.getText().toString();
                    listener.onPayClick(phone);
                }
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null){
                    listener.onVideoClick();
                }
            }
        });

        // The only button that reports to the listener without closing the dialog, so the panel
        // stays up after onMemberClick.
        memberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onMemberClick();
                }
            }
        });

        // Calls the listener's own dismiss callback, which is separate from Dialog.dismiss;
        // closing by any other route, such as the back key, does not call it.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null){
                    listener.dismiss();
                }
            }
        });

        // Reads the "ad_switch" preferences at tap time and opens the stored url only when the key
        // exists and its value is non-empty.
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map map = SpUtil.getAll(activity,"ad_switch");
                if(map.containsKey("url")){
                    String url = map.get("url").toString();
                    if(!TextUtils.isEmpty(url)){
                        activity.openWebUrl(url);
                    }
                }
            }
        });

    }

    /**
     * Loads the ad, stores eggsInfo, and hides the member button when the current user's isVip is
     * 1, showing it for any other value. With null info or an empty type, the panels keep their
     * current visibility and nothing else is filled in. Otherwise the type picks the panel, and
     * the title, reward image and button text each update only when their field is non-empty, so
     * empty fields leave the layout's defaults. One title goes to all three title views, and one
     * button text to the award, pay and member buttons.
     */
    public GoldenEggsDialog bind(GoldenEggsInfo eggsInfo){
        loadAd();
        this.eggsInfo = eggsInfo;
        if(UserManager.getInstance().getUser().isVip == 1){
            memberButton.setVisibility(View.GONE);
        }else {
            memberButton.setVisibility(View.VISIBLE);
        }
        if(eggsInfo != null && !TextUtils.isEmpty(eggsInfo.type)){
            if(!TextUtils.isEmpty(eggsInfo.type)){
                switchPanel(eggsInfo.type);
            }
            if(!TextUtils.isEmpty(eggsInfo.title)){
                awardTitle.setText(eggsInfo.title);
                receiveTitle.setText(eggsInfo.title);
                rightsTitle.setText(eggsInfo.title);
            }
            if(!TextUtils.isEmpty(eggsInfo.conImage)){
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.imageView = rewardImage;
                imageInfo.url = eggsInfo.conImage;
                ImageLoader.getInstance().load(imageInfo);
            }

            if(!TextUtils.isEmpty(eggsInfo.bmText)){
                awardButton.setText(eggsInfo.bmText);
                payButton.setText(eggsInfo.bmText);
                memberButton.setText(eggsInfo.bmText);
            }
        }
        return this;
    }

    /**
     * Shows the single panel whose name equals type and hides the other three; an unrecognised
     * type hides all four. type must be non-null because equals is called on it.
     */
    public final void switchPanel(String type){
        awardLayout.setVisibility(type.equals("show_award") ? View.VISIBLE : View.GONE);
        rightsLayout.setVisibility(type.equals("rights_charge") ? View.VISIBLE : View.GONE);
        hammerLayout.setVisibility(type.equals("receive_hammer") ? View.VISIBLE : View.GONE);
        successLayout.setVisibility(type.equals("charge_success") ? View.VISIBLE : View.GONE);
    }

    public GoldenEggsDialog setListener(GoldenEggsListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * onPayClick receives the typed text; dismiss is called only from the close icon.
     */
    public interface GoldenEggsListener{
        void onAwardClick();
        void onPayClick(String phone);
        void onVideoClick();

        void dismiss();

        void onMemberClick();
    }

}
