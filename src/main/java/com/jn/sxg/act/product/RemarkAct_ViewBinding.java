/*
 * Generated-style view binder for RemarkAct. The constructor finds the remark_recycler view under
 * the given root as an XRecyclerView and stores it in the activity's mRecycler field; unbind
 * releases nothing.
 */
package com.jn.sxg.act.product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jn.jsyx.app.R;

public class RemarkAct_ViewBinding implements Unbinder {

    @UiThread
    public RemarkAct_ViewBinding(RemarkAct target, View source) {
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.remark_recycler, "field 'mRecycler'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
