package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Small replacement for XRecyclerView: the RecyclerView it extends, as the remark screen only lays
 * it out.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * No pull-to-refresh or load-more here.
     */
    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
