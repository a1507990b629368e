/*
 * Draws a grey full ring, then a red arc over it whose length follows progress. setProgress only
 * stores the value and requests a redraw.
 */
package com.jn.sxg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, 0 to 100.
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by the 8-pixel stroke so the ring is not clipped at the view's edges.
        bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF2F2D"));
        // The arc starts at -90 degrees, the top, and sweeps progress × 3.6 degrees, so 25 gives
        // 90. Values outside 0 to 100 are not clamped.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
    }
}
