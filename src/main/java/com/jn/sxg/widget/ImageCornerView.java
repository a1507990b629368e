/*
 * Plain AppCompatImageView with only the XML constructor, so it can be inflated from layouts but
 * not created from code with just a context.
 */
package com.jn.sxg.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A product image; its corners are rounded by the loader.
 */
public class ImageCornerView extends AppCompatImageView {

    public ImageCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
