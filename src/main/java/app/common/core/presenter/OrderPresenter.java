/*
 * Keeps the OrderListAct and OrderView passed in. start has an empty body, and nothing here ever
 * calls view.showOrder.
 */
package app.common.core.presenter;

import com.jn.sxg.act.product.OrderListAct;

import app.common.core.view.OrderView;

/**
 * The order list's presenter; the server offers no order list, so the screen has nothing to load.
 */
public class OrderPresenter {
    public OrderListAct activity;
    public OrderView view;

    public OrderPresenter(OrderListAct activity, OrderView view) {
        this.activity = activity;
        this.view = view;
    }

    public void start() {
    }
}
