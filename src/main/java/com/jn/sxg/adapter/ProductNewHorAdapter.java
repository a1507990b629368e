/*
 * Binds a two-column feed that mixes product cards with image ads, choosing per item from
 * product.isActivity: 0 gives a product card, anything else an ad. Ads show productInfo's picture
 * with rounded corners and open its connUrl through the activity; product cards show price, market
 * price, cash-back and coupon text and report clicks to the optional listener. Card sizes are
 * recomputed from the screen width on each bind, and the first two positions get a top margin
 * unless setTopMarginEnabled(false) was called.
 */
package com.jn.sxg.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.Logger;
import app.common.ScreenUtil;
import app.common.StringConcat;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.HomeCommonInfo;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.PriceInfo;
import com.jn.sxg.model.Product;

import java.util.List;

public class ProductNewHorAdapter extends RecyclerView.Adapter<ViewHolder> {
    public BaseAct activity;
    public List<Product> products;
    public int horizontalSpacing;
    public int verticalSpacing;

    public int itemWidth;

    public Resources resources;
    /**
     * 5dp in pixels, applied as the corner radius of both ad and product images.
     */
    public int cornerRadius;

    public interface ProductNewHorListener {
        void onProductClick(Product product);
    }

    public ProductNewHorListener listener;

    /**
     * Defaults to true, so the first row has a top margin unless turned off.
     */
    public boolean topMarginEnabled = true;

    public ProductNewHorAdapter(BaseAct act, List<Product> products) {
        this.activity = act;

        itemWidth = ScreenUtil.getScreenWidth(act);
        itemWidth -= DensityUtil.dp2px(act, 12) * 2;
        itemWidth = DensityUtil.clampWidth(act, itemWidth);

        horizontalSpacing = DensityUtil.dp2px(act, 12);
        verticalSpacing = DensityUtil.dp2px(act, 10);

        this.products = products;
        resources = act.getResources();
        cornerRadius = DensityUtil.dp2px(act, 5);

        rmbText = resources.getString(R.string.rmb);
        cashBackText = resources.getString(R.string.cash_back);
        couponText = resources.getString(R.string.product_coupon);
        yuanText = resources.getString(R.string.yuan);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        Product product = products.get(position);
        // An isActivity of 0 selects the product layout; any other value selects the ad layout,
        // and onCreateViewHolder must pick the matching layout for each type.
        if (product.isActivity == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 2) {
            bindAd(holder, position);
        } else {
            bindProduct(holder, products.get(position), position);
        }
    }

    public void setTopMarginEnabled(boolean enabled) {
        this.topMarginEnabled = enabled;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            return ViewHolder.inflate(activity, R.layout.home_item_ad, viewGroup);
        } else {
            return ViewHolder.inflate(activity, R.layout.home_item_product, viewGroup);
        }
    }

    public void bindAd(ViewHolder holder, int position) {
        // Ad items carry their picture and link in productInfo.
        HomeCommonInfo info = products.get(position).productInfo;
        // At 1080px and density 3: (1080 - (30 + 72)) / 2 = 489px wide, and 489 × 277 / 171 =
        // 792px tall.
        int commonWidth = (ScreenUtil.getScreenWidth(activity) - (verticalSpacing + horizontalSpacing * 2)) / 2;
        int commonHeight = commonWidth * 277 / 171;

        FrameLayout productRoot = (FrameLayout) holder.itemView;
        FrameLayout.LayoutParams productParams = new FrameLayout.LayoutParams(commonWidth, commonHeight);
        // Ads use the 12dp horizontalSpacing for bottom and top margins, while product cards use
        // the 10dp verticalSpacing.
        productParams.bottomMargin = horizontalSpacing;

        // Positions 0 and 1 form the first row, so both get a top margin when enabled.
        if (position == 0 && topMarginEnabled) {
            productParams.topMargin = horizontalSpacing;
        }
        if (position == 1 && topMarginEnabled) {
            productParams.topMargin = horizontalSpacing;
        }
        productRoot.setLayoutParams(productParams);

        ImageInfo logoInfo = new ImageInfo();
        logoInfo.url = info.picUrl;
        Logger.logText("commonInfo.picUrl" + info.picUrl);
        logoInfo.radius = cornerRadius;
        holder.displayImage(R.id.image_content, logoInfo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad clicks go straight to the activity, not to the listener.
                activity.openWebUrl(info.connUrl);
            }
        });
    }

    public void bindProduct(ViewHolder holder, Product product, int position) {
        // Same width as an ad; height is width × 280 / 171, so 489px wide gives 800px.
        int productWidth = (ScreenUtil.getScreenWidth(activity) - horizontalSpacing * 2 - verticalSpacing) / 2;
        int productHeight = productWidth * 280 / 171;

        LinearLayout productRoot = (LinearLayout) holder.itemView;
        LinearLayout.LayoutParams productParams = new LinearLayout.LayoutParams(productWidth, productHeight);
        productParams.bottomMargin = verticalSpacing;

        if (position == 0 && topMarginEnabled) {
            productParams.topMargin = verticalSpacing;
        }
        if (position == 1 && topMarginEnabled) {
            productParams.topMargin = verticalSpacing;
        }
        productRoot.setLayoutParams(productParams);

        ImageInfo logoInfo = new ImageInfo();
        logoInfo.url = product.logo;
        logoInfo.radius = cornerRadius;

        String source = StringConcat.concat(product.sourceName, resources.getString(R.string.product_demo));

        // 市场价和来源
        String marketPrice = StringConcat.concat(rmbText, product.marketPrice, source);

        ImageInfo originLogo = new ImageInfo();
        originLogo.url = product.sourceIcon;

        // 返现
        String cashBack = StringConcat.concat(cashBackText, product.cashBack, yuanText);

        // 优惠券
        String couponSaveText = "";
        // A coupon of exactly "0" leaves the text empty; other values, including null, produce
        // text.
        if (!TextUtils.equals("0", product.coupon)) {
            couponSaveText = StringConcat.concat(product.coupon, this.couponText);
        }

        PriceInfo priceInfo = AppUtils.parsePrice(product.price);

        holder.setText(R.id.product_title, product.title)
                .setBoldText(R.id.product_price, priceInfo.current)
                .setBoldText(R.id.product_price_small, priceInfo.small)
                .setText(R.id.product_market_price, marketPrice)
                .setStrikeThrough(R.id.product_market_price)
                .displayImage(R.id.product_logo, logoInfo)
                .setText(R.id.product_save_money, couponSaveText)
                .setVisibility(R.id.product_coupon, TextUtils.equals("0", product.cashBack) ? View.GONE : View.VISIBLE)
                .setVisibility(R.id.product_save_money, TextUtils.isEmpty(couponSaveText) ? View.GONE : View.VISIBLE)
                .setText(R.id.product_coupon, cashBack)
        ;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is set; the field is read at click time.
                if (listener == null) {
                    return;
                }
                listener.onProductClick(product);
            }
        });
    }

    public void setListener(ProductNewHorListener listener) {
        this.listener = listener;
    }

    public String rmbText;
    public String cashBackText;
    public String couponText;
    public String yuanText;
}
