/*
 * setupViews, run from the constructor, inflates the layout and routes both taps to close. close
 * dismisses the dialog, then passes "btn" or "close" to the listener if one is set. bind writes
 * the count through the clock_count format and picks the button text.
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
import com.jn.sxg.model.ClockInInfo;

/**
 * Clock-in reward: the coins won, doubled when isDouble is "1". The listener hears "btn" or "close".
 */
public class ClockInDialog extends Dialog {
    public BaseAct activity;
    public TextView countView;
    public TextView button;
    public ImageView closeView;
    public ClockInListener listener;

    public ClockInDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.clock_in_dialog);
        countView = window.findViewById(R.id.clock_count);
        button = window.findViewById(R.id.clock_btn);
        closeView = window.findViewById(R.id.clock_close);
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
        // Dismissed before the listener hears which control closed it.
        dismiss();
        if (listener != null) {
            listener.onResult(from);
        }
    }

    public void bind(ClockInInfo info) {
        // The count is the format argument of clock_count, so the string resource decides the
        // wording around it.
        countView.setText(activity.getString(R.string.clock_count, info.count));
        // Only the exact string "1" picks clock_double; "0", "true" or null pick clock_get, and
        // calling "1".equals keeps null from throwing.
        button.setText("1".equals(info.isDouble) ? R.string.clock_double : R.string.clock_get);
    }

    public void setListener(ClockInListener listener) {
        this.listener = listener;
    }

    public interface ClockInListener {
        void onResult(String from);
    }
}
