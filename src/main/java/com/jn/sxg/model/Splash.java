/*
 * Plain holder; width and height are integers that stay zero until a caller sets them.
 */
package com.jn.sxg.model;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Where the splash ad shows.
 */
public class Splash {
    public Activity context;
    public FrameLayout container;
    public int width;
    public int height;
}
