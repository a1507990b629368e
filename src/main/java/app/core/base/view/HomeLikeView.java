/*
 * Callbacks of HomeLikePresenter: product lists on success, stopRefreshing on failure.
 */
package app.core.base.view;

import com.jn.sxg.model.Product;

import java.util.List;

public interface HomeLikeView {
    void stopRefreshing();

    void showProducts(List<Product> products);
}
