/*
 * Callbacks through which HomeItemPresenter delivers the header info, a replacing first page of
 * products, and further pages.
 */
package app.core.base.view;

import com.jn.sxg.model.HomeInfo;
import com.jn.sxg.model.ProductInfo;

public interface HomeItemView {
    void showHomeInfo(HomeInfo info);

    void setProducts(ProductInfo data);

    void showMoreProducts(ProductInfo productInfo);
}
