/*
 * Generated-style view binder for OrderListAct. The constructor finds the order_list_recycler view
 * under the given root as a RecyclerView and stores it in the activity's mRecycler field; unbind
 * releases nothing.
 */
package com.jn.sxg.act.product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jn.jsyx.app.R;

public class OrderListAct_ViewBinding implements Unbinder {

    @UiThread
    public OrderListAct_ViewBinding(OrderListAct target, View source) {
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.order_list_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
