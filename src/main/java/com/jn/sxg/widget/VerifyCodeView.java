/*
 * Keeps at most one CountDownTimer in timer. Each tick rewrites the label from a string resource
 * with the whole seconds left. Finishing swaps in the resend text and re-enables the view, and
 * detaching from the window cancels the timer.
 */
package com.jn.sxg.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The send-code button: reset() starts a 60 second countdown in which it cannot be pressed, then
 * it offers to send again.
 */
public class VerifyCodeView extends AppCompatTextView {
    private static final int SECONDS = 60;
    private CountDownTimer timer;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cancelling the old timer first stops two countdowns from writing the label at once, and
     * stops one from re-enabling the button early.
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: with 59_400 ms left the label shows 60, and any time under a second
                // still shows 1.
                setText(getResources().getString(com.jn.jsyx.app.R.string.verify_count_down, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(com.jn.jsyx.app.R.string.verify_resend);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
