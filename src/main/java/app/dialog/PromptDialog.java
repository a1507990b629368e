/*
 * Shows a message with a confirm button and a close icon, and reports through two optional hooks.
 * Confirm dismisses the dialog, then calls the single-method listener, then callback.onConfirm, so
 * both run when both are set. The close icon dismisses and reaches only the callback. The text can
 * come from a string resource or a plain string.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;

/**
 * 提示弹框
 */
public class PromptDialog extends Dialog {
    public TextView contentView;
    public TextView submitView;
    public OnPromptConfirmListener listener;
    public ImageView closeView;
    /**
     * Kept apart from listener because it also receives close.
     */
    public Callback callback;

    public PromptDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog_style);
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.prompt_dialog);
        contentView = window.findViewById(R.id.pd_content);
        submitView = window.findViewById(R.id.pd_submit);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        closeView = window.findViewById(R.id.pd_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.close();
                }
            }
        });
    }

    public void setContentText(int stringId) {
        // stringId must be a string resource id; plain text goes through setMessage instead.
        contentView.setText(stringId);
    }

    public void setMessage(String message) {
        contentView.setText(message);
    }

    /**
     * 1 makes the prompt impossible to close: no close control, and back does nothing.
     */
    public void setForced(int forced) {
        closeView.setVisibility(forced == 1 ? View.GONE : View.VISIBLE);
        // Any value other than 1 brings back both the close icon and cancelling.
        setCancelable(forced != 1);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(OnPromptConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 点击确定
     */
    public interface OnPromptConfirmListener {
        void onClick();
    }

    public interface Callback {
        void onConfirm();

        void close();
    }
}
