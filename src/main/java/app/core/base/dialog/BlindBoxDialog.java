/*
 * The constructor applies the dialog style and calls setupViews, which inflates the layout and
 * wires the button and close image to close. bind fills the text and asks ImageLoader for both
 * images. close dismisses the dialog, then reports which control was tapped to the listener if one
 * is set. bind may be called any time after construction, as all views exist by then.
 */
package app.core.base.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.Blind;
import com.jn.sxg.model.ImageInfo;

import app.image.ImageLoader;

/**
 * Blind box reward: its images, text and button. The listener hears 1 for the button, 0 for close.
 */
public class BlindBoxDialog extends Dialog {
    public BaseAct activity;
    public ImageView topImage;
    public ImageView image;
    public TextView descView;
    public TextView button;
    public ImageView closeView;
    public ClickListener listener;

    public BlindBoxDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        // Runs in the constructor, so every view field is set before bind; it is final so no
        // override runs on a half-built object.
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.blind_box_dialog);
        topImage = window.findViewById(R.id.blind_top_image);
        image = window.findViewById(R.id.blind_image);
        descView = window.findViewById(R.id.blind_desc);
        button = window.findViewById(R.id.blind_btn);
        closeView = window.findViewById(R.id.blind_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(1);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(0);
            }
        });
    }

    public final void close(int btnType) {
        // Dismissed first, so the dialog is gone when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onClick(btnType);
        }
    }

    public void bind(Blind blind) {
        descView.setText(blind.desc);
        button.setText(blind.btnTxt);
        loadImage(blind.topImage, topImage);
        loadImage(blind.image, image);
    }

    public final void loadImage(String url, ImageView view) {
        // A null URL hides the view, though the load is still requested.
        view.setVisibility(url == null ? View.GONE : View.VISIBLE);
        ImageInfo info = new ImageInfo();
        info.url = url;
        info.imageView = view;
        ImageLoader.getInstance().load(info);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onClick(int btnType);
    }
}
