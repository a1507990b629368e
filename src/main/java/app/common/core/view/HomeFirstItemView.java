/*
 * Receives HomeFirstItemPresenter's two results on the main thread, one method for each load.
 */
package app.common.core.view;

import com.jn.sxg.model.HomeFirstInfo;
import com.jn.sxg.model.SeckillUrl;

public interface HomeFirstItemView {
    void showHomeData(HomeFirstInfo homeFirstInfo);

    void showSeckillUrl(SeckillUrl seckillUrl);
}
