/*
 * Shows the privacy agreement in a WebView with agree and refuse buttons, and does not let the
 * user leave it undecided. Agreeing dismisses the dialog and notifies the listener, while back
 * finishes the host activity. Refusing swaps this dialog for a reusable PromptDialog that ignores
 * back. Each confirm on that prompt counts one refusal and shows this dialog again, and the third
 * confirm finishes the activity. The WebView loads a fixed agreement page with common parameters
 * appended, and passes links with a custom prefix to the activity's own web opener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.AppUtils;
import app.common.Logger;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;

/**
 * 隐私政策弹框
 */
public class PrivacyDialog extends Dialog {
    public BaseAct activity;
    public PromptDialog promptDialog;
    public OnPrivacyClickListener clickListener;
    public TextView yesView;
    public TextView noView;
    public WebView webView;
    /**
     * Refusals confirmed so far; the count is kept across showings and never reset.
     */
    public int refuseCount = 0;

    public PrivacyDialog(@NonNull BaseAct context) {
        super(context, R.style.alert_dialog_style);
        activity = context;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.privacy_dialog);
        noView = window.findViewById(R.id.privacy_no);
        yesView = window.findViewById(R.id.privacy_yes);
        webView = window.findViewById(R.id.privacy_webView);
        // The page starts loading as soon as the dialog is built, before it is first shown.
        setupWebView(activity);

        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefusePrompt(activity);
            }
        });

        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.privacyClick();
                }
            }
        });

        //设置返回键，退出系统
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 reacts only to the first event of a press, so a held back
                // key finishes the activity once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    activity.finish();
                    // Consuming the key stops the dialog's own back cancel from also running.
                    return true;
                }
                return false;
            }
        });
    }

    // 拒绝提示弹框
    public final void showRefusePrompt(final BaseAct act) {
        // This dialog stays hidden while the prompt is up; it returns through show() in the prompt
        // listener.
        dismiss();
        if (promptDialog == null) {
            promptDialog = new PromptDialog(act);
        }
        promptDialog.setContentText(R.string.privacy_prompt);
        // Back on the prompt is swallowed, so the prompt can only be left through its own
        // controls.
        promptDialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        // Replaces any listener from an earlier refusal, so each confirm increments the counter
        // exactly once.
        promptDialog.setListener(new PromptDialog.OnPromptConfirmListener() {
            @Override
            public void onClick() {
                refuseCount++;
                // Example: the first and second confirms give counts 1 and 2 and show this dialog
                // again; the third gives 3 and finishes the activity.
                if (refuseCount == 3) {
                    act.finish();
                } else {
                    show();
                }
            }
        });
        promptDialog.show();
    }

    public final void setupWebView(final Context context) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For a prefixed link of the form "...url=X", everything after the first "url="
                // becomes X, which gets the common parameters and opens through the activity.
                // Prefixed links without "url=" are consumed and go nowhere.
                if (url.startsWith("zlqb")) {
                    int pos = url.indexOf("url=");
                    if (!url.contains("url=")) {
                        return true;
                    }
                    String param = url.substring(pos + 4);
                    String nextUrl = AppUtils.appendCommonParams(param);
                    Logger.logText(nextUrl);
                    ((BaseAct) context).openWebUrl(nextUrl);
                    return true;
                } else {
                    // Any other URL gets the default WebView handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        String url = "https://downloads.vendor.example/agreement/privacy_protection.html";
        webView.loadUrl(AppUtils.appendCommonParams(url));
    }

    public void setClickListener(OnPrivacyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 隐私许可点击监听
     */
    public interface OnPrivacyClickListener {
        void privacyClick();
    }

}
