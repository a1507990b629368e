/*
 * setTabs replaces all children with one equal-width TextView per TabInfo title, and each tab
 * reports its index to the listener on click. setSelected colours the chosen index red and the
 * rest grey. The selection is kept in a field, so it is reapplied after a later setTabs call.
 */
package com.jn.sxg.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jn.sxg.model.TabInfo;

import java.util.List;

/**
 * The bottom tab bar: one title per tab, the selected one in red.
 */
public class TabView extends LinearLayout {
    private OnTabClickListener listener;
    /**
     * -1 means no tab is selected, so every title starts grey.
     */
    private int selected = -1;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<TabInfo> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Final copy so each click listener reports its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setTabs.
                    if (listener != null) {
                        listener.onTabClick(position);
                    }
                }
            });
            // Zero width with weight 1 shares the bar equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reapplies the stored selection to the new children; a position past the new count leaves
        // every tab grey.
        setSelected(selected);
    }

    public void setSelected(int position) {
        selected = position;
        // Casts every child to TextView, which holds because setTabs adds only those.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF2F2D") : Color.parseColor("#666666"));
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
