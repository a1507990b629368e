/*
 * Smoke and unit checks for product screens and shared parts. Each screen inflates its bindings,
 * and ProductDialog and LogoutDialog format their content and report clicks. AppUtils.parsePrice
 * splits prices, the grid adapters add a header and bind cards, and the notification and file
 * helpers follow system state. The CollectAct built in setUp only serves as the context for
 * dialogs and adapters.
 */
package com.jn.sxg.act.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.KsContentAct;
import com.jn.sxg.act.LoginAct;
import com.jn.sxg.adapter.ProductGridAdapter;
import com.jn.sxg.adapter.ProductNewAdapter;
import com.jn.sxg.adapter.ViewHolder;
import com.jn.sxg.model.Product;
import com.jn.sxg.model.PriceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppUtils;
import app.common.FileUtils;
import app.common.NotificationUtils;
import app.dialog.LogoutDialog;
import app.dialog.ProductDialog;
import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ScreensAndPartsTest {
    private CollectAct act;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        act = Robolectric.buildActivity(CollectAct.class).setup().get();
    }

    /**
     * A fixed product whose price and coupon vary per case; the other fields produce the expected
     * texts below.
     */
    private static Product product(String price, String coupon) {
        Product product = new Product();
        product.title = "连衣裙";
        product.sourceName = "淘宝";
        product.price = price;
        product.marketPrice = "39.90";
        product.cashBack = "1.2";
        product.coupon = coupon;
        product.sale = "100";
        return product;
    }

    @Test
    public void theProductScreensOpenWithTheirLayoutsAndBindings() {
        // Each screen is built through setup, and one bound field of each is checked to be
        // non-null.
        assertNotNull(Robolectric.buildActivity(DetailAct.class).setup().get().presenter);
        assertNotNull(Robolectric.buildActivity(OrderListAct.class).setup().get().mRecycler);
        assertNotNull(Robolectric.buildActivity(ActivityListAct.class).setup().get().mImageView);
        assertNotNull(Robolectric.buildActivity(RemarkAct.class).setup().get().mRecycler);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertNotNull(login.mMobile);
        assertNotNull(login.mOneLogin);
        KsContentAct content = Robolectric.buildActivity(KsContentAct.class).setup().get();
        // KsContentAct adds exactly one view to its container asynchronously, so this waits for
        // it.
        TestBackend.await(() -> ((FrameLayout) content.findViewById(R.id.ks_content_con)).getChildCount() == 1);
    }

    @Test
    public void theProductDialogShowsAProductAndReportsItsButtons() {
        // Traced from price 19.90 and coupon 10: the price splits into 19. and 90, the cash-back
        // and coupon amounts get fixed prefix and suffix text, and the market price gains the
        // currency sign and a strike-through.
        ProductDialog dialog = new ProductDialog(act).bindProduct(product("19.90", "10"));
        assertEquals("淘宝", dialog.classifyName.getText().toString());
        assertEquals("返¥1.2", dialog.saveView.getText().toString());
        assertEquals("10元券", dialog.couponView.getText().toString());
        assertEquals("19.", dialog.priceView.getText().toString());
        assertEquals("90", dialog.priceSmallView.getText().toString());
        assertEquals("¥39.90", dialog.marketPriceView.getText().toString());
        assertTrue((dialog.marketPriceView.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // A coupon of 0 hides the coupon view entirely.
        assertEquals(View.GONE, new ProductDialog(act).bindProduct(product("5", "0")).couponView.getVisibility());

        List<String> calls = new ArrayList<>();
        dialog.setListener(new ProductDialog.ProductDialogCallback() {
            @Override
            public void onMoreClick() {
                calls.add("more");
            }

            @Override
            public void onDetailClick() {
                calls.add("detail");
            }

            @Override
            public void close() {
                calls.add("close");
            }
        });
        dialog.show();
        dialog.moreView.performClick();
        dialog.detailView.performClick();
        dialog.findViewById(R.id.pro_dialog_close).performClick();
        // The buttons report in the order they were clicked, and afterwards the dialog is no
        // longer showing.
        assertEquals(Arrays.asList("more", "detail", "close"), calls);
        assertFalse(dialog.isShowing());

        LogoutDialog logout = new LogoutDialog(act).setContent("确定退出？");
        List<String> choices = new ArrayList<>();
        logout.setListener(new LogoutDialog.LogoutListener() {
            @Override
            public void onLogout() {
                choices.add("quit");
            }

            @Override
            public void onGoHome() {
                choices.add("home");
            }
        });
        // The LogoutDialog buttons call the listener even without show, and setContent returns the
        // dialog so calls can be chained.
        logout.outButton.performClick();
        logout.homeButton.performClick();
        assertEquals("确定退出？", logout.contentText.getText().toString());
        assertEquals(Arrays.asList("quit", "home"), choices);
    }

    @Test
    public void pricesSplitIntoTheirIntegerAndDecimalParts() {
        // parsePrice keeps the point with the integer part: 12.50 gives 12. and 50, 12 has no
        // small part, and an empty string has no current part.
        PriceInfo price = AppUtils.parsePrice("12.50");
        assertEquals("12.", price.current);
        assertEquals("50", price.small);
        assertNull(AppUtils.parsePrice("12").small);
        assertNull(AppUtils.parsePrice("").current);
    }

    @Test
    public void theGridAdaptersPutAHeaderFirstAndBindProductCards() {
        ProductGridAdapter grid = new ProductGridAdapter(act, Arrays.asList(product("9.90", "3"), product("19.90", "0")));
        // Two products plus one header give three items; position 0 is type 1, the header, and
        // product rows are type 2.
        assertEquals(3, grid.getItemCount());
        assertEquals(1, grid.getItemViewType(0));
        assertEquals(2, grid.getItemViewType(2));
        FrameLayout parent = new FrameLayout(act);
        ViewHolder card = grid.onCreateViewHolder(parent, 2);
        // Binding position 1 fills a type 2 card with a product title.
        grid.onBindViewHolder(card, 1);
        assertEquals("连衣裙", ((TextView) card.getView(R.id.mall_product_title)).getText().toString());

        ProductNewAdapter adapter = new ProductNewAdapter();
        // ProductNewAdapter takes no constructor arguments, so activity, products, resources and
        // both currency texts are all set here before a holder is created or bound.
        adapter.activity = act;
        adapter.products = Arrays.asList(product("9.90", "3"));
        adapter.resources = act.getResources();
        adapter.rmbText = act.getString(R.string.rmb);
        adapter.yuanText = act.getString(R.string.yuan);
        ViewHolder item = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(item, 0);
        // The same price split as parsePrice: 9.90 shows as 9. in the price view.
        assertEquals("9.", ((TextView) item.getView(R.id.mall_product_price)).getText().toString());
    }

    @Test
    public void theHelpersWorkAsTheirCallersExpect() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The helper follows the NotificationManager's enabled flag, which is changed here through
        // its shadow.
        assertTrue(NotificationUtils.areNotificationsEnabled());
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(NotificationUtils.areNotificationsEnabled());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = FileUtils.getExternalCacheFile(context, "a.apk");
        Files.write(file.toPath(), new byte[]{1, 2});
        // Fetching the cache file again gives an empty file, so the two bytes written before are
        // cleared.
        assertEquals(0, FileUtils.getExternalCacheFile(context, "a.apk").length());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, the helper returns null and shows the no_sd toast.
        assertNull(FileUtils.getExternalCacheFile(context, "a.apk"));
        assertEquals(context.getString(R.string.no_sd), ShadowToast.getTextOfLatestToast());
    }
}
