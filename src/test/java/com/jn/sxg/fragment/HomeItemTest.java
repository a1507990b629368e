package com.jn.sxg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jn.sxg.act.product.CollectAct;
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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void theProductPageShowsItsHeaderProductsAndAdSlotsAndPagesOn() {
        TestBackend.await(() -> fragment.products.size() == 10 && fragment.adapter.horProducts.size() > 0);
        assertEquals(11, fragment.adapter.getItemCount());
        assertEquals(1, fragment.adapter.getItemViewType(0));
        assertEquals(2, fragment.adapter.getItemViewType(1));
        assertEquals(3, fragment.adapter.getItemViewType(7));
        assertEquals(2, fragment.fragments.size());
        assertEquals(View.VISIBLE, fragment.adapter.productContainer.getVisibility());
        assertEquals(fragment.adapter.horProducts.size() + 1, fragment.adapter.horAdapter.getItemCount());
        assertEquals(2, fragment.adapter.horAdapter.getItemViewType(fragment.adapter.horProducts.size()));

        fragment.requestProducts();
        TestBackend.await(() -> fragment.products.size() == 20);
        EventBus.getInstance().post(new LoginSuccessEvent());
        TestBackend.await(() -> fragment.products.size() == 28);
        fragment.reloadFirstPage();
        TestBackend.await(() -> fragment.products.size() == 10);
    }

    @Test
    public void categoriesArePagedByTen() {
        TestBackend.await(() -> fragment.fragments != null);
        fragment.buildCategoryFragments(infos(23));
        assertEquals(3, fragment.fragments.size());
        fragment.buildCategoryFragments(infos(20));
        assertEquals(2, fragment.fragments.size());
        fragment.buildCategoryFragments(infos(0));
        assertTrue(fragment.fragments.isEmpty());
    }

    private static List<HomeCommonInfo> infos(int count) {
        List<HomeCommonInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new HomeCommonInfo());
        }
        return list;
    }
}
