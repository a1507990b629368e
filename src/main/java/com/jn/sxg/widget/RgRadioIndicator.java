/*
 * setViewPager rebuilds one non-clickable RadioButton per adapter page and keeps the checked one
 * in step with the pager through a page-change listener.
 */
package com.jn.sxg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager; the dot of the page shown is checked.
 */
public class RgRadioIndicator extends RadioGroup {

    public RgRadioIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // An unset adapter counts as zero pages, leaving the group empty.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            RadioButton dot = new RadioButton(getContext());
            // Ids run from 1, so page position p always maps to id p + 1 in check.
            dot.setId(i + 1);
            dot.setClickable(false);
            addView(dot);
        }
        check(viewPager.getCurrentItem() + 1);
        // Each call registers one more listener on the pager; none is removed here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check(position + 1);
            }
        });
    }
}
