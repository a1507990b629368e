/*
 * Asks the user to turn on push notifications, in a popup 300 dp wide. By default it shows the
 * layout's own texts and welfare image; setMode(1) switches to a variant that points to the
 * settings. The start and close buttons dismiss first and then report to the listener, if one is
 * set. setMode and setListener return the dialog for chaining.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.DensityUtil;

import com.jn.jsyx.app.R;

/**
 * 推送开启弹框
 */
public class PushDialog extends Dialog {
    public PushDialogCallback listener;
    public TextView startView;
    public TextView descView;
    public ImageView welfareView;

    public PushDialog(@NonNull Activity context) {
        super(context, R.style.alert_dialog_style);
        // The activity is passed on because the width conversion needs it before anything else is
        // set.
        setupViews(context);
    }

    public final void setupViews(Activity context) {
        Window window = getWindow();
        window.setContentView(R.layout.push_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dp2px(context, 300);
        window.setAttributes(params);
        descView = window.findViewById(R.id.push_desc);
        welfareView = window.findViewById(R.id.push_welfare);
        startView = window.findViewById(R.id.push_start);
        ImageView closeView = window.findViewById(R.id.push_close);

        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onStart();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.close();
            }
        });
    }

    public PushDialog setMode(int mode) {
        // Only mode 1 changes anything; other values leave the views as they are. Once mode 1 is
        // applied, nothing brings back the default texts or image.
        if (mode == 1) {
            descView.setText(R.string.push_desc_2);
            startView.setText(R.string.push_go_setting);
            welfareView.setVisibility(View.GONE);
        }
        return this;
    }

    public PushDialog setListener(PushDialogCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 点击回调
     */
    public interface PushDialogCallback {
        // 开启推送
        void onStart();

        // 关闭
        void close();
    }
}
