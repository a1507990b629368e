package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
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
            }
        });
    }

    public void setContentText(int stringId) {
        contentView.setText(stringId);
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
}
