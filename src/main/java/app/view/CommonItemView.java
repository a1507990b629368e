/*
 * Callbacks of CommonItemPresenter: subcategories on success, stopRefreshing on failure.
 */
package app.view;

import com.jn.sxg.model.MinCategory;

import java.util.List;

public interface CommonItemView {
    void showCategories(List<MinCategory> categories);

    void stopRefreshing();
}
