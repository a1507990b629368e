/*
 * configure and configureSecondary choose which gestures a SmartRefreshLayout offers and attach
 * the classic header or footer for them. The other methods start or end its animations, and the
 * caller decides when data is loaded.
 */
package app.common;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Sets up SmartRefreshLayouts and ends their refresh and load-more states.
 */
public class RefreshUtil {

    /**
     * Pull to refresh and load more.
     */
    public static void configure(SmartRefreshLayout layout) {
        layout.setRefreshHeader(new ClassicsHeader(layout.getContext()));
        layout.setRefreshFooter(new ClassicsFooter(layout.getContext()));
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
    }

    /**
     * A list inside a page that refreshes itself: load more only.
     */
    public static void configureSecondary(SmartRefreshLayout layout) {
        layout.setRefreshFooter(new ClassicsFooter(layout.getContext()));
        layout.setEnableRefresh(false);
        layout.setEnableLoadMore(true);
    }

    public static void startRefresh(SmartRefreshLayout layout) {
        // Plays the refresh animation without calling the layout's refresh listener, so the caller
        // must load the data itself.
        layout.autoRefreshAnimationOnly();
    }

    public static void finishRefresh(SmartRefreshLayout layout) {
        layout.finishRefresh();
    }

    public static void finishLoading(SmartRefreshLayout layout) {
        // Ends both states, so one call suits either a refresh or a load-more in progress.
        layout.finishRefresh();
        layout.finishLoadMore();
    }
}
