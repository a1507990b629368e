/*
 * setupViews, run from the constructor, inflates the layout and sends both taps to close. close
 * dismisses the dialog, then hands the listener "btn" for the button or "close" for the close
 * image. bind copies the title, count and button text from a Scratch.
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
import com.jn.sxg.model.Scratch;

/**
 * Scratch card reward: title, count and button. The listener hears "btn" or "close".
 */
public class ScratchDialog extends Dialog {
    public BaseAct activity;
    public TextView titleView;
    public TextView countView;
    public TextView button;
    public ImageView closeView;
    public ScratchListener listener;

    public ScratchDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        setupViews();
    }

    /**
     * It is final and called from the constructor, so no override runs before the fields are set,
     * and every view exists for bind.
     */
    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.scratch_dialog);
        titleView = window.findViewById(R.id.scratch_title);
        countView = window.findViewById(R.id.scratch_count);
        button = window.findViewById(R.id.scratch_btn);
        closeView = window.findViewById(R.id.scratch_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close("btn");
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close("close");
            }
        });
    }

    public final void close(String from) {
        // Dismissed before the listener runs; with no listener, a tap only dismisses.
        dismiss();
        if (listener != null) {
            listener.onResult(from);
        }
    }

    public void bind(Scratch scratch) {
        titleView.setText(scratch.title);
        countView.setText(scratch.count);
        button.setText(scratch.btnText);
    }

    public void setListener(ScratchListener listener) {
        this.listener = listener;
    }

    public interface ScratchListener {
        /**
         * Receives the same "btn" or "close" string that close was given.
         */
        void onResult(String log);
    }
}
