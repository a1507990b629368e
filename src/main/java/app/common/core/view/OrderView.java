/*
 * The screen side of OrderPresenter; showOrder takes a single Order.
 */
package app.common.core.view;

import com.jn.sxg.model.Order;

public interface OrderView {
    void showOrder(Order order);
}
