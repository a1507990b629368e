/*
 * Shows a web page by hosting a WebFragment for the "url" extra in the web_view_con container, and
 * closes at once when no url is given. The back key goes to the fragment instead of the default
 * handling, so whether back closes the screen is decided by the fragment.
 */
package com.jn.sxg.act;

import android.os.Bundle;

import com.jn.jsyx.app.R;
import com.jn.sxg.fragment.WebFragment;

public class WebViewAct extends BaseAct {

    public WebFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.web_view;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("url")) {
            finish();
            return;
        }
        String url = bundle.getString("url");
        fragment = WebFragment.newInstance(url);
        switchFragment(fragment, R.id.web_view_con);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        fragment.handleBack();
    }
}
