/*
 * setupViews, run from the constructor, inflates the layout. The close image only dismisses, while
 * the button dismisses and then calls onConfirm on the listener if one is set. bind copies the
 * title, text and button label from a ChargeInfo.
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
import com.jn.sxg.model.ChargeInfo;

/**
 * Phone bill reward: title, text and a button that confirms.
 */
public class PhoneBillDialog extends Dialog {
    public BaseAct activity;
    public TextView titleView;
    public TextView descView;
    public TextView button;
    public ImageView closeView;
    public BillListener listener;

    public PhoneBillDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.phone_bill_dialog);
        titleView = window.findViewById(R.id.bill_title);
        descView = window.findViewById(R.id.bill_desc);
        button = window.findViewById(R.id.bill_btn);
        closeView = window.findViewById(R.id.bill_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The listener is not told, so to it a close looks the same as no answer at all.
            dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is gone when onConfirm runs; with no listener,
                // the tap only dismisses.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * All three texts are set as given; call this after construction, when the views exist.
     */
    public void bind(ChargeInfo info) {
        titleView.setText(info.title);
        descView.setText(info.desc);
        button.setText(info.btnTxt);
    }

    public void setListener(BillListener listener) {
        this.listener = listener;
    }

    public interface BillListener {
        void onConfirm();
    }
}
