/*
 * Plain holder whose public fields carry no checks, so any of them stays null or zero until a
 * caller sets it.
 */
package com.jn.sxg.model;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Where a native ad is placed: the hosting screen, its container and width.
 */
public class AdInfo {
    public int type;
    public Activity context;
    public FrameLayout container;
    public int width;
}
