/*
 * Drives a category product page hosted inside a CollectAct through Robolectric, against the stub
 * backend that TestBackend starts. setUp starts the backend before the activity is built and
 * commits the fragment synchronously, so every test begins with a fragment that has already
 * started loading. Tests then poll with TestBackend.await until the asynchronous results land, and
 * only then assert.
 */
package com.jn.sxg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jn.sxg.act.product.CollectAct;
import com.jn.sxg.adapter.ViewHolder;
import com.jn.sxg.model.HomeCommonInfo;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.rx.event.LoginSuccessEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.EventBus;
import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeItemTest {
    private HomeItemFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        CollectAct host = Robolectric.buildActivity(CollectAct.class).setup().get();
        fragment = HomeItemFragment.newInstance(new MaxCategory());
        // commitNow attaches the fragment and creates its views before setUp returns, so tests can
        // touch the adapter and recycler without running pending transactions.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void theProductPageShowsItsHeaderProductsAndAdSlotsAndPagesOn() {
        // Waits for both the first page of ten products and the horizontal strip. Eleven items are
        // ten products plus one leading item: position 0 is type 1, position 1 is type 2, and
        // position 7 is type 3.
        TestBackend.await(() -> fragment.products.size() == 10 && fragment.adapter.horProducts.size() > 0);
        assertEquals(11, fragment.adapter.getItemCount());
        assertEquals(1, fragment.adapter.getItemViewType(0));
        assertEquals(2, fragment.adapter.getItemViewType(1));
        assertEquals(3, fragment.adapter.getItemViewType(7));
        assertEquals(2, fragment.fragments.size());
        assertEquals(View.VISIBLE, fragment.adapter.productContainer.getVisibility());
        // The horizontal adapter holds one item more than its products, and that trailing position
        // reports type 2.
        assertEquals(fragment.adapter.horProducts.size() + 1, fragment.adapter.horAdapter.getItemCount());
        assertEquals(2, fragment.adapter.horAdapter.getItemViewType(fragment.adapter.horProducts.size()));

        // A second request appends the next page, taking the list from 10 to 20. A
        // LoginSuccessEvent then makes the fragment reload, which drops it back to a single page
        // of 10.
        fragment.requestProducts();
        TestBackend.await(() -> fragment.products.size() == 20);
        EventBus.getInstance().post(new LoginSuccessEvent());
        TestBackend.await(() -> fragment.products.size() == 10);

        // Binding position 7 into two new type-3 holders must leave the second holder with exactly
        // one child, so a bind does not stack the slot's view.
        ViewHolder first = fragment.adapter.onCreateViewHolder(fragment.mRecycler, 3);
        ViewHolder second = fragment.adapter.onCreateViewHolder(fragment.mRecycler, 3);
        fragment.adapter.onBindViewHolder(first, 7);
        fragment.adapter.onBindViewHolder(second, 7);
        assertEquals(1, ((ViewGroup) second.itemView).getChildCount());
    }

    @Test
    public void switchingToAChildAddedDirectlyShowsIt() {
        Fragment child = new Fragment();
        // The child is added straight to the child fragment manager and hidden, outside the
        // fragment's own list. switchFragment must still reveal it once pending transactions run.
        fragment.getChildFragmentManager().beginTransaction().add(child, "child").hide(child).commitNow();
        fragment.switchFragment(child, 0);
        fragment.getChildFragmentManager().executePendingTransactions();
        assertFalse(child.isHidden());
    }

    @Test
    public void categoriesArePagedByTen() {
        // Waits until the initial asynchronous build has set fragments before the direct calls
        // below rebuild it.
        TestBackend.await(() -> fragment.fragments != null);
        // Ten categories go on each page. 23 gives pages of 10, 10 and 3; exactly 20 gives 2 pages
        // with no empty third; 0 gives no pages.
        fragment.buildCategoryFragments(infos(23));
        assertEquals(3, fragment.fragments.size());
        fragment.buildCategoryFragments(infos(20));
        assertEquals(2, fragment.fragments.size());
        fragment.buildCategoryFragments(infos(0));
        assertTrue(fragment.fragments.isEmpty());
    }

    /**
     * Builds count blank HomeCommonInfo entries; the paging checks use only the list length.
     */
    private static List<HomeCommonInfo> infos(int count) {
        List<HomeCommonInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new HomeCommonInfo());
        }
        return list;
    }
}
