/*
 * Feeds a RecyclerView with one header row followed by product cards sized for two per row.
 * Position 0 is the header, which holds a banner carousel and a wrapping row of category images
 * built from data passed to setMallInfo; every later position maps to products[position - 1]. The
 * constructor precomputes spacing, card width and localized text pieces that each bind reuses.
 * Banner and category clicks are recorded with EventTracker and then open the category through the
 * activity, while product card clicks go to the optional clickListener.
 */
package com.jn.sxg.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.EventTracker;
import app.common.ScreenUtil;
import app.common.StringConcat;

import app.image.ImageLoader;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.Category;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.MallInfo;
import com.jn.sxg.model.PriceInfo;
import com.jn.sxg.model.Product;
import com.jn.sxg.widget.AutoNewLineLayout;
import com.jn.sxg.widget.ImageCornerView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Category entries shown as image tiles in the header; set only by setMallInfo and null until
     * then, in which case the tile row is hidden.
     */
    public List<Category> activities;

    public interface ProductGridClickListener {
        void onProductClick(Product product);
    }

    /**
     * Optional; card clicks do nothing while it is null.
     */
    public ProductGridClickListener clickListener;

    public BaseAct activity;
    public List<Product> products;
    public List<Category> banners;
    /**
     * 12dp in pixels, used as the card bottom margin and, in quarter fractions, as the side
     * margins.
     */
    public int spacing;
    public int itemWidth;

    public ProductGridAdapter(BaseAct activity, List<Product> products) {
        this.activity = activity;
        this.products = products;
        spacing = DensityUtil.dp2px(activity, 12);
        resources = activity.getResources();

        rmbText = resources.getString(R.string.rmb);
        cashBackText = resources.getString(R.string.cash_back);
        couponText = resources.getString(R.string.product_coupon);
        yuanText = resources.getString(R.string.yuan);

        // Half of the screen width minus two and a half spacings: on a 1080px screen at density 3
        // spacing is 36px, so (1080 - 72 - 18) / 2 = 495px.
        itemWidth = ScreenUtil.getDisplayMetrics(activity).widthPixels - spacing * 2 - spacing / 2;
        itemWidth = itemWidth / 2;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0, so an empty product list still shows the
        // header.
        return products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 a product card; onCreateViewHolder and onBindViewHolder
        // both switch on these values.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public final ImageView createImageView() {
        ImageView imageView = new ImageView(activity);
        // Square tile sized for three per line: at 1080px and density 3, (1080 - 144) / 3 - 1 =
        // 311px.
        int size = (ScreenUtil.getScreenWidth(activity) - (DensityUtil.dp2px(activity, 12 + 12) * 2)) / 3 - 1;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // The header is rebuilt on every bind, so setMallInfo followed by notifyDataSetChanged
            // refreshes both banner and categories.
            setupBanner(holder.getView(R.id.mall_item_banner));
            setupCategories(holder.getView(R.id.mall_item_category));
            return;
        }

        LinearLayout rootView = (LinearLayout) holder.itemView;
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.bottomMargin = spacing;
        // Because the header takes position 0, odd positions are the first card of a row and get
        // the full left margin plus a quarter on the right; even positions get a quarter on the
        // left, leaving half a spacing between the two cards.
        if (position % 2 == 1) {
            rootParams.leftMargin = spacing;
            rootParams.rightMargin = spacing / 4;
        } else {
            rootParams.leftMargin = spacing / 4;
        }
        rootView.setLayoutParams(rootParams);

        // Shift by one to skip the header slot.
        Product product = products.get(position - 1);
        // The product image is a square as wide as the card.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        ImageCornerView productLogo = holder.getView(R.id.mall_product_logo);
        productLogo.setLayoutParams(imageParams);
        ImageInfo logoInfo = new ImageInfo();
        logoInfo.url = product.logo;

        ImageInfo originLogo = new ImageInfo();
        originLogo.url = product.sourceIcon;

        // 市场价和来源
        String marketPrice = StringConcat.concat(product.sourceName, resources.getString(R.string.product_demo));
        // The line reads currency sign, market price, then source name with the demo suffix, and
        // is struck through below.
        marketPrice = StringConcat.concat(rmbText, product.marketPrice, marketPrice);

        // 返现
        String cashBackText = StringConcat.concat(this.cashBackText, product.cashBack, yuanText);

        // 优惠券
        String couponSaveText = "";
        // A coupon of exactly "0" leaves the coupon text empty; other values, including null,
        // produce text.
        if (!TextUtils.equals("0", product.coupon)) {
            couponSaveText = StringConcat.concat(product.coupon, this.couponText);
        }

        // parsePrice splits the price into a current part and a small part, each shown in bold.
        PriceInfo priceInfo = AppUtils.parsePrice(product.price);

        holder.displayImage(R.id.mall_product_logo, logoInfo)
                .loadImage(R.id.mall_product_origin, originLogo)
                .setText(R.id.mall_product_title, product.title)
                .setText(R.id.mall_product_market_price, marketPrice)
                .setStrikeThrough(R.id.mall_product_market_price)
                .setText(R.id.mall_product_save_money, couponSaveText)
                .setText(R.id.mall_product_coupon, cashBackText)
                .setVisibility(R.id.mall_product_coupon, TextUtils.isEmpty(couponSaveText) ? View.GONE : View.VISIBLE)
                .setBoldText(R.id.mall_product_price_small, priceInfo.small)
                .setBoldText(R.id.mall_product_price, priceInfo.current);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onProductClick(product);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return ViewHolder.inflate(activity, R.layout.mall_item_header, viewGroup);
        } else {
            return ViewHolder.inflate(activity, R.layout.mall_item_product, viewGroup);
        }
    }

    /**
     * Hides the banner when there is no banner data; otherwise it spans the full width with height
     * = width × 137 / 375 (1080px gives 394px) and gets a new image adapter, indicator and
     * lifecycle observer on each call.
     */
    public final void setupBanner(Banner banner) {
        if (banners == null || banners.size() <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }

        banner.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtil.getDisplayMetrics(activity).widthPixels;
        int bannerHeight = screenWidth * 137 / 375;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        params.bottomMargin = DensityUtil.dp2px(activity, 8);
        banner.setLayoutParams(params);

        BannerImageAdapter bannerAdapter = new BannerImageAdapter<Category>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, Category data, int position, int size) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.url = data.logo;
                imageInfo.imageView = holder.imageView;
                ImageLoader.getInstance().load(imageInfo);
            }
        };
        banner.setAdapter(bannerAdapter);
        banner.setOnBannerListener(new OnBannerListener<Category>() {
            @Override
            public void OnBannerClick(Category data, int position) {
                EventTracker.trackPageViewItem(activity, 5, data.id);
                activity.openCategory(data);
            }
        });
        banner.setIndicator(new CircleIndicator(activity));
        // Registers the banner with the activity's lifecycle.
        banner.addBannerLifecycleObserver(activity);
    }

    public final void setupCategories(AutoNewLineLayout categoryView) {
        if (activities == null || activities.size() == 0) {
            categoryView.setVisibility(View.GONE);
            return;
        }

        categoryView.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated header binds from piling up duplicate tiles.
        categoryView.removeAllViews();

        for (Category category : activities) {
            ImageView imageView = createImageView();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.imageView = imageView;
            imageInfo.url = category.logo;
            ImageLoader.getInstance().load(imageInfo);

            categoryView.addView(imageView);

            // Each listener captures its own category from the loop, so every tile opens the
            // category it shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackPageViewItem(activity, 6, category.id);
                    activity.openCategory(category);
                }
            });
        }
    }

    /**
     * Replaces both header lists and redraws the whole list; info must not be null, since its
     * fields are read directly.
     */
    public void setMallInfo(MallInfo info) {
        banners = info.banners;
        activities = info.activities;
        notifyDataSetChanged();
    }

    public void setClickListener(ProductGridClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Filled in the constructor and reused on every bind instead of being looked up again.
     */
    public Resources resources;
    public String rmbText;
    public String cashBackText;
    public String couponText;
    public String yuanText;
}
