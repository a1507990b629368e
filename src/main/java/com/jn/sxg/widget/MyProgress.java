/*
 * Draws three layers each frame: a pale background, a red fill from the left in proportion to
 * progress over max, then the text centred on top. Each setter stores its value and calls
 * invalidate.
 */
package com.jn.sxg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar that fills with progress out of max, with a text drawn over its middle.
 */
public class MyProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private String text = "";

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp text size, so the text scales with the user's font setting.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#FFE0B2"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#FF2F2D"));
        // The fill width is width × min(progress, max) / max, and a max of 0 or less draws no fill
        // instead of dividing by zero. For example, width 200, progress 30 and max 120 give a fill
        // of 50.
        canvas.drawRect(0, 0, max <= 0 ? 0 : getWidth() * Math.min(progress, max) / (float) max, getHeight(), paint);
        paint.setColor(Color.BLACK);
        // Setting the baseline at (height − ascent − descent) / 2 centres the text vertically,
        // since ascent is negative.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
