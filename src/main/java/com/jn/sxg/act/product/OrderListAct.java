/*
 * Order list screen that inflates order_list and acts as the OrderView for an OrderPresenter,
 * which initData creates with this activity and starts. The presenter hands orders back through
 * showOrder, and mRecycler is assigned by the generated view binding.
 */
package com.jn.sxg.act.product;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.presenter.OrderPresenter;
import app.common.core.view.OrderView;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.Order;

public class OrderListAct extends BaseAct<OrderPresenter> implements OrderView {

    public RecyclerView mRecycler;

    @Override
    public void showOrder(Order order) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_list;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        presenter = new OrderPresenter(this, this);
        presenter.start();
    }

}
