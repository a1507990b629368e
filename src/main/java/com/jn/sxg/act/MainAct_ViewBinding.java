/*
 * Binds the main_tabView view into MainAct's mTabView field as a TabView. It throws if the view is
 * missing or has another type, and unbind does nothing.
 */
package com.jn.sxg.act;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jn.jsyx.app.R;
import com.jn.sxg.widget.TabView;

public class MainAct_ViewBinding implements Unbinder {


  @UiThread
  public MainAct_ViewBinding(MainAct target, View source) {

    target.mTabView = Utils.findRequiredViewAsType(source, R.id.main_tabView, "field 'mTabView'", TabView.class);
  }

  @Override
  public void unbind() {
  }
}
