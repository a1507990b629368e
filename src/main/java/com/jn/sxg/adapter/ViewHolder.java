/*
 * Wraps one inflated row view and caches child lookups by id, so repeated binds skip findViewById.
 * The setters each return this so adapters can chain them, and each does nothing when the id is
 * not found in the row.
 */
package com.jn.sxg.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.jn.sxg.model.ImageInfo;

public class ViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public SparseArray<View> viewCache;
    public Context context;

    public ViewHolder(View itemView, Context context) {
        super(itemView);
        rootView = itemView;
        this.context = context;

        viewCache = new SparseArray<>();
    }

    public static ViewHolder inflate(Context context, int layoutId, ViewGroup viewGroup) {
        // Inflates without attaching to the parent, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup,
                false);
        return new ViewHolder(itemView, context);
    }

    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            // A miss stores whatever was found, including null, so an id absent from the layout is
            // searched again on every call.
            viewCache.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type throws ClassCastException in the
        // caller.
        return (T) view;
    }

    public ViewHolder setText(int id, String content) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(content);
        }
        return this;
    }

    public ViewHolder displayImage(int id, ImageInfo info) {
        // Sets info.imageView as a side effect so the loader knows which view to fill.
        info.imageView = getView(id);
        if (info.imageView != null) {
            ImageLoader.getInstance().display(info);
        }
        return this;
    }

    public ViewHolder setBoldText(int id, String content) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(content);
            // The font is loaded from assets again on every call.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "medium.otf");
            textView.setTypeface(typeface);
        }
        return this;
    }

    public ViewHolder loadImage(int id, ImageInfo info) {
        info.imageView = getView(id);
        if (info.imageView != null) {
            ImageLoader.getInstance().load(info);
        }
        return this;
    }

    public ViewHolder setStrikeThrough(int id) {
        TextView textView = getView(id);
        if (textView != null) {
            // setFlags replaces all paint flags with strike-through plus anti-alias rather than
            // adding to the existing ones.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        return this;
    }

    public ViewHolder setVisibility(int id, int visibility) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
