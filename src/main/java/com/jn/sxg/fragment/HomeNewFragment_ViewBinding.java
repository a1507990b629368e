/*
 * Looks up each view the home fragment uses by resource id in the inflated layout and assigns it
 * to the fragment's public field. Utils.findRequiredViewAsType throws when an id is missing or the
 * view has a different type, and its message names the field. unbind is empty, so the fragment
 * keeps its view references after unbinding.
 */
package com.jn.sxg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.jn.jsyx.app.R;
import com.jn.sxg.widget.FloatImageView;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * The fields must be assigned before initData and initListener run, since both use them at once.
   */
  @UiThread
  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.home_new_search, "field 'mSearch'", LinearLayout.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.home_new_search_content, "field 'mSearchContent'", TextView.class);
    target.mCash = Utils.findRequiredViewAsType(source, R.id.home_new_cash, "field 'mCash'", ImageView.class);
    target.mSignLogo = Utils.findRequiredViewAsType(source, R.id.sign_logo, "field 'mSignLogo'", ImageView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.home_new_tab, "field 'mTab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.home_new_vp, "field 'mVp'", ViewPager.class);
    target.mFloat = Utils.findRequiredViewAsType(source, R.id.home_new_float, "field 'mFloat'", FloatImageView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
