/*
 * Shows download progress as a bar with a percentage label that slides along with the end of the
 * bar. setProgress moves both the bar and the label. The pixel sizes for the bar and the label
 * offset are computed once, when the views are built. Back dismisses the dialog and reports a
 * cancel only when a listener is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.DensityUtil;
import app.common.StringConcat;

import com.jn.jsyx.app.R;

/**
 * 下载进度弹框
 */
public class ProductDownloadDialog extends Dialog {
    public ProgressBar progressBar;
    public TextView descView;

    /**
     * Bar width at 100 percent: 215 dp converted to pixels.
     */
    public int barMaxWidth;
    /**
     * How far left of the bar's end the label starts: 30 dp converted to pixels.
     */
    public int barOffset;

    public OnDownloadCancelListener listener;

    public ProductDownloadDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog_style);
        setupViews();
    }

    public final void setupViews() {
        barMaxWidth = DensityUtil.dp2px(getContext(), 215);
        barOffset = DensityUtil.dp2px(getContext(), 30);

        Window window = getWindow();
        window.setContentView(R.layout.product_download_dialog);
        progressBar = window.findViewById(R.id.pro_download_progress);
        descView = window.findViewById(R.id.pro_download_desc);


        // 处理返回按钮
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (listener != null) {
                        dismiss();
                        listener.onCancel();
                    }
                }
                // Returning false lets the dialog's default back handling run as well.
                return false;
            }
        });
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Progress is taken as 0 to 100. With barMaxWidth 430 and barOffset 60, progress 50 gives
        // 215 and a left margin of 155. Progress 10 gives 43, which is below the offset, so the
        // margin is clamped to 0.
        int barWidth = progress * barMaxWidth / 100;
        // This cast requires the label's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) descView.getLayoutParams();
        if (barWidth > barOffset) {
            params.leftMargin = barWidth - barOffset;
        } else {
            params.leftMargin = 0;
        }
        descView.setLayoutParams(params);

        String desc = StringConcat.concat(progress, "%");
        descView.setText(desc);
    }

    public void setListener(OnDownloadCancelListener listener) {
        this.listener = listener;
    }

    /**
     * 取消回调
     */
    public interface OnDownloadCancelListener {
        void onCancel();
    }
}
