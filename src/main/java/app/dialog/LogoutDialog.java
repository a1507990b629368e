/*
 * Shows a message with two buttons that report onLogout and onGoHome to the listener and write a
 * log line. Touches outside do not close it and neither button dismisses it, so closing is left to
 * the listener. setContent and setListener return the dialog for chaining. A listener must be set
 * before either button is tapped, because it is called without a null check.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;

import app.common.Logger;

public class LogoutDialog extends Dialog {
    public TextView contentText;
    public TextView outButton;
    public TextView homeButton;
    public LogoutListener listener;

    public LogoutDialog(@NonNull BaseAct activity) {
        super(activity,R.style.alert_dialog_style);
        setupViews(activity);
    }

    public final void setupViews(BaseAct activity) {
        Window window = getWindow();
        window.setContentView(R.layout.logout_dialog);
        setCanceledOnTouchOutside(false);

        contentText = window.findViewById(R.id.tv_content);
        outButton = window.findViewById(R.id.tv_out);
        homeButton = window.findViewById(R.id.tv_home);
        outButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLogout();
                Logger.logText("退出应用！");
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGoHome();
                Logger.logText("去首页");
            }
        });

    }

    /**
     * contentText is found in setupViews during construction, so this can be called at any time
     * after the dialog is created.
     */
    public LogoutDialog setContent(String content){
        contentText.setText(content);
        return this;
    }

    public LogoutDialog setListener(LogoutListener listener){
        this.listener = listener;
        return this;
    }

    public interface LogoutListener{
        void onLogout();
        void onGoHome();
    }
}
