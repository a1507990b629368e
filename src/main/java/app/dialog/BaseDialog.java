/*
 * Base for dialogs themed with alert_dialog_style.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jn.jsyx.app.R;

/**
 * A dialog in the app's dialog style whose window shows getLayoutId() from construction on.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.alert_dialog_style);
        // getLayoutId is called from this constructor, before a subclass's field initializers run,
        // so it must not depend on subclass fields.
        getWindow().setContentView(getLayoutId());
    }

    public abstract int getLayoutId();
}
