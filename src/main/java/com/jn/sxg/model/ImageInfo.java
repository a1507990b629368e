/*
 * Plain holder in which radius carries either a pixel value or a drawable id, depending on use.
 */
package com.jn.sxg.model;

import android.widget.ImageView;

/**
 * An image to load into a view: its address, the view and the corner radius in pixels (for a GIF,
 * the drawable id).
 */
public class ImageInfo {
    public String url;
    public ImageView imageView;
    public int radius;
}
