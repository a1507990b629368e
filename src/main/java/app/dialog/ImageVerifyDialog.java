/*
 * Shows a prompt for a four-character image code. Typed text is mirrored one character per child
 * TextView of a container, and once four characters are present the keyboard hides, a loading view
 * appears and the listener gets the code. Tapping the image or the refresh control also shows
 * loading and calls onRefresh. The new image arrives as base64 through setCode, which clears the
 * input and the boxes. hideLoading is public for callers, and dismiss also calls it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.LoadingView;

import app.common.BitmapUtil;
import app.common.KeyboardUtils;

public class ImageVerifyDialog extends Dialog {
    public Context context;
    /**
     * Handler bound to the thread that constructs the dialog, used only to delay showing the
     * keyboard.
     */
    public Handler handler;
    public ImageView codeImage;
    public EditText codeInput;
    public LoadingView loadingView;
    public TextView cancelButton;
    public LinearLayout refreshButton;
    public LinearLayout codeContainer;
    public ImageVerifyListener listener;

    public ImageVerifyDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog_style);
        this.handler = new Handler();
        this.context = context;
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.image_verify_dialog);

        codeInput = window.findViewById(R.id.image_verify_code);
        codeImage = window.findViewById(R.id.image_verify_image);
        loadingView = window.findViewById(R.id.image_verify_loading);
        cancelButton = window.findViewById(R.id.image_verify_cancel);
        refreshButton = window.findViewById(R.id.image_verify_refresh);
        codeContainer = window.findViewById(R.id.image_verify_code_container);
        // code image click event
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
            }
        });
        // refresh image click event
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
            }
        });
        // cancel button click event
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // input code listener
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit clears all boxes and refills them from the start of the text, so
                // deletions and pastes redraw correctly. At most the first four characters are
                // shown, which requires the container to have at least four TextView children.
                int length = editable.length();
                clearCodeBoxes();
                char[] chars = editable.toString().toCharArray();
                for (int index = 0; index < length && index < 4; index++) {
                    TextView textView = (TextView) codeContainer.getChildAt(index);
                    textView.setText(String.valueOf(chars[index]));
                }
                // Under four characters nothing more happens. At four or more, for example a
                // pasted five-character string, the full text is passed to onCodeComplete. Without
                // a listener, neither the keyboard nor the loading view changes.
                if (length < 4) {
                    return;
                }
                // input complete
                if (listener != null) {
                    KeyboardUtils.hideKeyboard(context);
                    loadingView.setVisibility(View.VISIBLE);
                    listener.onCodeComplete(editable.toString());
                }
            }
        });
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A listener must be set before the image or refresh control is tapped, because onRefresh is
     * called without a null check.
     */
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        listener.onRefresh();
    }

    public void showKeyboard() {
        // Requests the keyboard for the code input 200 ms later, on the handler's thread, instead
        // of immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(getContext(), codeInput);
            }
        }, 200);
    }

    /**
     * 设置验证码
     *
     * @param urlBase64
     */
    public void setCode(String urlBase64) {
        // Setting empty text also fires afterTextChanged with length 0, which already clears the
        // boxes; the clearCodeBoxes call at the end does the same again.
        if (codeInput != null) {
            codeInput.setText("");
        }
        if (codeImage != null) {
            codeImage.setImageBitmap(BitmapUtil.decodeBase64Image(urlBase64));
        }
        clearCodeBoxes();
    }


    /**
     * Blanks every child of the container, casting each one to TextView, so the container must
     * hold only TextViews.
     */
    public final void clearCodeBoxes() {
        int count = codeContainer.getChildCount();
        for (int index = 0; index < count; index++) {
            TextView textView = (TextView) codeContainer.getChildAt(index);
            textView.setText("");
        }
    }

    public void setListener(ImageVerifyListener listener) {
        this.listener = listener;
    }

    public interface ImageVerifyListener {
        void onCodeComplete(String code);
        void onRefresh();
    }

    /**
     * Hides the loading view on every dismiss, including from the cancel button, so the dialog
     * does not reopen with loading still showing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideLoading();
    }
}
