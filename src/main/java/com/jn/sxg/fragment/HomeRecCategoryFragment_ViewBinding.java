/*
 * Finds the AutoNewLineLayout by id and assigns it to mCategory, throwing if the view is missing
 * or of another type; unbind does nothing.
 */
package com.jn.sxg.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.AutoNewLineLayout;

public class HomeRecCategoryFragment_ViewBinding implements Unbinder {
  @UiThread
  public HomeRecCategoryFragment_ViewBinding(HomeRecCategoryFragment target, View source) {
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.home_item_category, "field 'mCategory'", AutoNewLineLayout.class);
  }

  @Override
  public void unbind() {
  }
}
