/*
 * Wraps one ImageView that fills the whole frame. The frame starts GONE and becomes visible only
 * through showFloat. Callers load content through getImage and receive taps on the image through
 * the listener.
 */
package com.jn.sxg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A floating image over the home page, hidden until showFloat.
 */
public class FloatImageView extends FrameLayout {
    private final ImageView image;

    public FloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public ImageView getImage() {
        return image;
    }

    public void showFloat() {
        setVisibility(VISIBLE);
    }

    public void setOnFloatImageClickListener(OnFloatImageClickListener listener) {
        // Each call replaces the image's previous listener, since a view keeps only one click
        // listener.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public interface OnFloatImageClickListener {
        void onClick(android.view.View v);
    }
}
