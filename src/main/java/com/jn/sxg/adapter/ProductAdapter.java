/*
 * Feeds a home screen RecyclerView in which position 0 is one header row and every later position
 * shows products[position - 1], either as a product card (type 0) or as an ad slot (any other
 * type). The header holds a category banner carousel, a ViewPager with a radio indicator, a
 * horizontal strip of products for the zero category, and a grid of category images. bindHeader
 * stores the header's views in fields, so setProducts and setBannerAdapter act on whichever header
 * was bound last, and setProducts needs at least one header bind first. Data arrives through
 * setHomeInfo, which triggers a full rebind, setProducts and setBannerAdapter. Clicks go to
 * ProductActionListener or to BaseAct navigation methods.
 */
package com.jn.sxg.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.AdManager;
import app.image.ImageLoader;
import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.EventTracker;
import app.common.Logger;
import app.common.ScreenUtil;
import app.common.SpUtil;
import app.common.StringConcat;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.fragment.HomeItemFragment;
import com.jn.sxg.model.AdInfo;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.HomeInfo;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.PriceInfo;
import com.jn.sxg.model.Product;
import com.jn.sxg.widget.AutoNewLineLayout;
import com.jn.sxg.widget.RgRadioIndicator;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductAdapter extends RecyclerView.Adapter<ViewHolder> {

    public BaseAct activity;
    public List<Product> products;
    public ImageView zeroBanner;
    public RecyclerView productRecycler;
    public LinearLayout bannerContainer;
    public RgRadioIndicator radioIndicator;
    public LinearLayout productContainer;
    public HomeItemFragment.HomeItemFragAdapter fragAdapter;
    public ViewPager viewPager;
    /**
     * Backing list shared with horAdapter; setProducts changes it in place so the horizontal
     * adapter sees the new items.
     */
    public List<Product> horProducts;
    /**
     * Corner radius for product logos: 5dp converted to pixels.
     */
    public int cornerRadius;
    public ProductHorAdapter horAdapter;
    public Resources resources;
    public List<Category> bannerCategories;
    public List<Category> imageCategories;
    /**
     * Ad width in dp, not pixels. It is the screen width minus the 12dp side margins on both
     * sides, converted back to dp and passed to AdManager.
     */
    public int itemWidth;
    /**
     * The 12dp horizontal and bottom margin, in pixels, applied to ad slots once they are shown.
     */
    public int margin;
    /**
     * Comes from HomeInfo.zeroCategories. When it is null or its id is 0, the horizontal product
     * strip is hidden.
     */
    public Category zeroCategory;
    public TextView titleView;
    public ProductActionListener listener;
    /**
     * Ad frames keyed by adapter position, so rebinding a position reuses its frame instead of
     * requesting another ad.
     */
    public Map<Integer, FrameLayout> adViews;
    public String currencySymbol;
    public String cashBackLabel;
    public String couponLabel;

    public ProductAdapter(BaseAct activity, List<Product> data) {
        this.activity = activity;
        // Example: on a 1080px-wide screen at density 3, dp2px(12) is 36, so itemWidth = 1080 - 72
        // = 1008px, and px2dp turns that into 336dp.
        this.itemWidth = ScreenUtil.getScreenWidth(activity);
        this.itemWidth -= DensityUtil.dp2px(activity, 12.0F) * 2;
        this.itemWidth = DensityUtil.px2dp(activity, this.itemWidth);
        this.margin = DensityUtil.dp2px(activity, 12.0F);
        this.products = data;
        this.resources = activity.getResources();
        cornerRadius = DensityUtil.dp2px(activity, 5.0F);
        horProducts = new ArrayList<>();
        adViews = new HashMap<>();
        currencySymbol = resources.getString(R.string.rmb);
        cashBackLabel = resources.getString(R.string.cash_back);
        couponLabel = resources.getString(R.string.product_coupon);
    }

    /**
     * With an empty products list the adapter still reports one row, the header.
     */
    @Override
    public int getItemCount() {
        // one extra row for the header
        return this.products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = header, 2 = product, 3 = ad slot
        if (position == 0) {
            return 1;
        }
        // Product rows are shifted by one for the header, so position 3 reads products[2].
        Product product = this.products.get(position - 1);
        if (product.type == 0) {
            return 2;
        }
        return 3;
    }

    /**
     * Builds one image for the two-column category grid: half of the screen width minus 48dp of
     * padding and a 5dp gap, minus 1px, with height at a 161:121 aspect. Example: on a 1080px
     * screen at density 3, 1080 - 144 - 15 = 921, 921 / 2 - 1 = 459 wide, and 459 * 121 / 161 =
     * 344 high.
     */
    public final ImageView createGridImage() {
        final ImageView imageView = new ImageView(activity);
        int width = ScreenUtil.getScreenWidth(activity)
                - DensityUtil.dp2px(activity, 24.0F) * 2
                - DensityUtil.dp2px(activity, 5.0F);
        width = width / 2 - 1;
        final int height = width * 121 / 161;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Hides the strip when there is no usable zero category. Otherwise it only passes the
     * category's cId to the listener and does nothing when no listener is set. productContainer
     * must already be set, which bindHeader does before calling this.
     */
    public final void loadZeroCategory() {
        if (zeroCategory == null
                || zeroCategory.id == 0) {
            productContainer.setVisibility(View.GONE);
            return;
        }
        if (listener != null) {
            listener.onCategorySelected(zeroCategory.cId);
        }
    }

    public void openZeroCategory() {
        if (zeroCategory == null) {
            return;
        }
        // Logs a page view tagged with the zero category's id before navigating to it.
        EventTracker.trackPageViewWithId(activity, 19, zeroCategory.id);
        activity.openCategory(zeroCategory);
    }

    /**
     * Sends each row to the binder for its view type. Product rows read products[position - 1] to
     * skip the header.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        if (viewType == 1) {
            bindHeader(holder);
            return;
        }
        if (viewType == 3) {
            bindAdSlot(holder, position);
            return;
        }
        bindProduct(holder, products.get(position - 1));
    }

    public final void bindAdSlot(ViewHolder holder, int position) {
        final FrameLayout container = (FrameLayout) holder.itemView;
        // Clearing and hiding the container first means a recycled holder never shows the previous
        // position's ad before this position's state is applied.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        if (container == null) {
            return;
        }
        // ad views are cached per position; a dismissed one is tagged "close"
        if (adViews.containsKey(position)) {
            final FrameLayout adView = adViews.get(position);
            // A cached view may still sit in the holder that showed this position before.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
            Object tag = adView.getTag();
            // A frame the user dismissed keeps its "close" tag in the cache, so this position
            // stays hidden on every later bind.
            if (tag != null && TextUtils.equals("close", tag.toString())) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
            return;
        }

        // The new frame is cached before any ad loads, so a rebind that happens while the load is
        // still in progress reuses this frame rather than starting a second request.
        final FrameLayout adView = new FrameLayout(activity);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(adView);
        adViews.put(position, adView);

        // The ad_switch preferences are read once, when the slot is created, and the click handler
        // below keeps using that same map.
        final Map adSwitch = SpUtil.getAll(activity, "ad_switch");
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click opens the stored url only when the key is present and its value is not
                // empty.
                if (adSwitch.containsKey("url")) {
                    String url = adSwitch.get("url").toString();
                    if (!TextUtils.isEmpty(url)) {
                        activity.openWebUrl(url);
                    }
                }
            }
        });

        // When a url is configured, the slot shows a placeholder drawable with margins and becomes
        // visible at once, and no native ad is requested.
        if (adSwitch.containsKey("url")) {
            adView.setBackgroundResource(R.drawable.product_placeholder);
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.bottomMargin = margin;
            adView.setLayoutParams(params);
            container.setVisibility(View.VISIBLE);
        } else {
            // Otherwise a native ad of width itemWidth (dp) is loaded into the frame. The slot
            // stays hidden until onRendered runs, so an ad that never renders leaves no gap.
            AdInfo adInfo = new AdInfo();
            adInfo.type = 1;
            adInfo.container = adView;
            adInfo.width = itemWidth;
            adInfo.context = activity;
            AdManager.loadNativeAd(adInfo, new AdManager.NativeAdCallback() {
                @Override
                public void onRendered() {
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    params.bottomMargin = margin;
                    adView.setLayoutParams(params);
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDislike() {
                    adView.setTag("close");
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks a layout by view type; any type other than 1 or 3 gets the product layout.
        if (viewType == 1) {
            return ViewHolder.inflate(activity, R.layout.home_item_header, parent);
        }
        if (viewType == 3) {
            return ViewHolder.inflate(activity, R.layout.home_item_ad, parent);
        }
        return ViewHolder.inflate(activity, R.layout.home_item_product, parent);
    }

    public void bindProduct(ViewHolder holder, final Product product) {
        ImageInfo logo = new ImageInfo();
        logo.url = product.logo;
        logo.radius = cornerRadius;

        // marketPrice is joined as currency symbol, market price, source name and the demo label.
        // discount is joined as cash-back label, currency symbol and cash-back amount.
        String marketPrice = StringConcat.concat(product.sourceName, resources.getString(R.string.product_demo));
        marketPrice = StringConcat.concat(currencySymbol, product.marketPrice, marketPrice);
        String discount = StringConcat.concat(cashBackLabel, currencySymbol, product.cashBack);

        String coupon = "";
        // A coupon value of "0" leaves coupon empty, and the coupon view is hidden below.
        if (!TextUtils.equals("0", product.coupon)) {
            coupon = StringConcat.concat(product.coupon, couponLabel);
        }

        // The price is split into a current part and a small part, and each is shown bold in its
        // own view.
        PriceInfo priceInfo = AppUtils.parsePrice(product.price);
        holder.setText(R.id.product_title, product.title)
                .setBoldText(R.id.product_price, priceInfo.current)
                .setBoldText(R.id.product_price_small, priceInfo.small)
                .setText(R.id.product_market_price, marketPrice)
                .setStrikeThrough(R.id.product_market_price)
                .displayImage(R.id.product_logo, logo)
                .setText(R.id.product_save_money, discount)
                .setVisibility(R.id.product_coupon, TextUtils.isEmpty(coupon) ? View.GONE : View.VISIBLE)
                .setText(R.id.product_coupon, coupon);

        // Card clicks are ignored until a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                listener.onProductClick(product);
            }
        });
    }

    public void bindHeader(ViewHolder holder) {
        // These header views are re-read on every header bind, so the fields always point at the
        // latest bound header.
        bannerContainer = holder.getView(R.id.home_item_vp_con);
        viewPager = holder.getView(R.id.home_item_vp);
        radioIndicator = holder.getView(R.id.home_item_rg);
        productContainer = holder.getView(R.id.home_item_con);
        zeroBanner = holder.getView(R.id.home_item_zero_banner);
        zeroBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZeroCategory();
            }
        });

        productRecycler = holder.getView(R.id.home_item_products);
        // Each header bind gets a new horizontal layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecycler.setLayoutManager(linearLayoutManager);
        // The horizontal adapter is created only once and keeps the shared horProducts list, so
        // products survive header rebinds; its listener is replaced on each bind.
        if (horAdapter == null) {
            horAdapter = new ProductHorAdapter(activity, horProducts);
        }
        horAdapter.setListener(new ProductHorAdapter.ProductHorListener() {
            @Override
            public void onProductClick(Product product) {
                // A strip product click is ignored when there is no zero category. Otherwise it
                // logs the page view and opens the product together with its category.
                if (zeroCategory == null) {
                    return;
                }
                EventTracker.trackPageViewWithId(activity, 19, zeroCategory.id);
                activity
                        .openZeroGoods(product, zeroCategory);
            }

            @Override
            public void onMoreClick() {
                openZeroCategory();
            }
        });
        productRecycler.setAdapter(horAdapter);
        // This runs on every header bind, so each notifyDataSetChanged, for example from
        // setHomeInfo, passes the zero category's cId to the listener again.
        loadZeroCategory();

        titleView = holder.getView(R.id.home_item_title);

        Banner banner = holder.getView(R.id.home_item_banner);
        bindBanner(banner);

        AutoNewLineLayout imageCon = holder.getView(R.id.home_item_auto);
        bindImageCategories(imageCon);
    }

    public void setProducts(List<Product> products) {
        // A null or empty list hides the strip but leaves horProducts as it was. Otherwise the
        // strip becomes visible and the list is replaced. productContainer and horAdapter are set
        // only by bindHeader, so the header must have been bound first.
        if (products == null || products.size() == 0) {
            productContainer.setVisibility(View.GONE);
            return;
        }
        Logger.logInt(products.size());
        productContainer.setVisibility(View.VISIBLE);
        horProducts.clear();
        horProducts.addAll(products);
        horAdapter.notifyDataSetChanged();
    }

    public void setBannerAdapter(HomeItemFragment.HomeItemFragAdapter fragAdapter) {
        // The title and banner container are made visible even when the adapter or pager is
        // missing. The pager and indicator are wired only when both exist.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (fragAdapter == null) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        this.fragAdapter = fragAdapter;
        viewPager.setAdapter(this.fragAdapter);
        radioIndicator.setViewPager(viewPager);
    }

    /**
     * Stores the three category sources and rebinds every row, which rebuilds the header from
     * them. homeInfo must not be null.
     */
    public void setHomeInfo(HomeInfo homeInfo) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        this.bannerCategories = homeInfo.bannerCategories;
        this.imageCategories = homeInfo.imageCategories;
        this.zeroCategory = homeInfo.zeroCategories;
        notifyDataSetChanged();
    }



    /**
     * Hides the carousel when there are no banner categories. Otherwise its height is screen width
     * * 17 / 75; on a 1080px screen that is 18360 / 75 = 244px. It also gets an 8dp bottom margin.
     */
    public final void bindBanner(final Banner banner) {
        if (bannerCategories == null
                || bannerCategories.size() <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);

        int height = ScreenUtil.getScreenWidth(activity) * 17 / 75;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
        );
        params.bottomMargin = DensityUtil.dp2px(activity, 8.0F);
        banner.setLayoutParams(params);
        // Each slide loads its category's logo, and a tap logs a page view with the category id
        // and opens that category. The lifecycle observer ties the banner to the activity's
        // lifecycle.
        banner.setAdapter(new BannerImageAdapter<Category>(bannerCategories) {
            @Override
            public void onBindView(BannerImageHolder holder, Category data, int position, int size) {
                ImageInfo info = new ImageInfo();
                info.url = data.logo;
                info.imageView = holder.imageView;
                ImageLoader.getInstance().load(info);
            }
        }).setOnBannerListener(new OnBannerListener<Category>() {
            @Override
            public void OnBannerClick(final Category category, int position) {
                EventTracker.trackPageViewWithId(activity, 3, category.id);
                activity.openCategory(category);
            }
        }).setIndicator(new CircleIndicator(activity))
                .addBannerLifecycleObserver(activity);
    }

    /**
     * Hides the grid when there are no image categories. Otherwise it clears old children so
     * rebinds don't duplicate images, then adds one grid image per category in list order. Each
     * image logs a page view and opens its category when tapped.
     */
    public final void bindImageCategories(AutoNewLineLayout container) {
        if (imageCategories == null || imageCategories.size() == 0) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        for (final Category category : imageCategories) {
            final ImageView imageView = createGridImage();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.imageView = imageView;
            imageInfo.url = category.logo;
            ImageLoader.getInstance().load(imageInfo);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.trackPageViewWithId(activity, 4, category.id);
                    activity.openCategory(category);
                }
            });
            container.addView(imageView);
        }
    }

    public void setListener(ProductActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the hosting screen: onProductClick fires for feed product cards, and
     * onCategorySelected receives the zero category's cId from loadZeroCategory.
     */
    public interface ProductActionListener {
        void onProductClick(Product product);
        void onCategorySelected(String cId);
    }

}
