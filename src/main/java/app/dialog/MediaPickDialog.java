/*
 * Offers camera, photo library and cancel choices and reports the choice as one of three int
 * codes. shouldReset decides what the dismiss listener reports. A camera or photo tap clears it
 * before dismissing, so only that choice is delivered. Cancel, back or any other dismissal leaves
 * it set and produces ACTION_CANCEL.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;

/**
 * 媒体选择器
 */
public class MediaPickDialog extends BaseDialog implements View.OnClickListener {
    public TextView cameraOption;
    public OnMediaSelectListener mediaListener;
    /**
     * True means the next dismissal is reported as a cancel.
     */
    public boolean shouldReset = true;

    public MediaPickDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.media_dialog;
    }

    public final void setupViews() {
        Window window = getWindow();
        cameraOption = window.findViewById(R.id.media_camera);
        TextView photoOption = window.findViewById(R.id.media_photo);
        TextView cancelOption = window.findViewById(R.id.media_cancel);

        cameraOption.setOnClickListener(this);
        photoOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shouldReset && mediaListener != null) {
                    mediaListener.onMediaSelected(OnMediaSelectListener.ACTION_CANCEL);
                }
                // Reset after reporting, so a dialog reused after a camera or photo pick still
                // reports a later plain dismissal as a cancel.
                shouldReset = true;
            }
        });
    }

    public void setMediaListener(OnMediaSelectListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener no option reacts, not even cancel.
        if (mediaListener == null) return;
        switch (v.getId()) {
            case R.id.media_camera:
                // Cleared before dismiss so that the dismiss listener skips the cancel report for
                // this pick.
                shouldReset = false;
                mediaListener.onMediaSelected(OnMediaSelectListener.ACTION_CAMERA);
                dismiss();
                break;
            case R.id.media_photo:
                shouldReset = false;
                mediaListener.onMediaSelected(OnMediaSelectListener.ACTION_PHOTO);
                dismiss();
                break;
            case R.id.media_cancel:
                shouldReset = true;
                dismiss();
                break;
        }
    }

    public interface OnMediaSelectListener {
        int ACTION_CAMERA = 0;
        int ACTION_PHOTO = 1;
        int ACTION_CANCEL = 2;

        /**
         * 选择相册或相机
         *
         * @param mediaType 0：相机，1：相册，2：取消
         */
        void onMediaSelected(int mediaType);

    }
}
