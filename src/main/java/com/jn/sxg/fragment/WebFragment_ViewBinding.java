/*
 * Binds the views of a WebFragment layout to its fields. The constructor looks up the top bar,
 * back button, title and web view by id under source and assigns each one to target. It runs on
 * the UI thread once source holds the inflated layout, and unbind leaves the fields set.
 */
package com.jn.sxg.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jn.jsyx.app.R;

public class WebFragment_ViewBinding implements Unbinder {
  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class.
    target.mTop = Utils.findRequiredViewAsType(source, R.id.web_top, "field 'mTop'", LinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.web_back, "field 'mBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'mToolbarTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
