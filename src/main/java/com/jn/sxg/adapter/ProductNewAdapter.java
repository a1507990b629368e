/*
 * Binds a two-column grid of product cards, one per product, with no header. The class declares no
 * constructor, so activity, products, spacing, itemWidth, gridLeftMargin, resources and the text
 * pieces are public fields that whoever creates the adapter must assign before the first bind.
 * Each bind sizes the card, builds its price, cash-back and coupon strings, and hides the
 * cash-back or coupon section when its value is exactly "0".
 */
package com.jn.sxg.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.StringConcat;

import com.jn.jsyx.app.R;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.PriceInfo;
import com.jn.sxg.model.Product;
import com.jn.sxg.widget.ImageCornerView;

import java.util.List;

public class ProductNewAdapter extends RecyclerView.Adapter<ViewHolder> {
    public interface ProductNewClickListener {
        void onProductClick(Product product);
    }

    public ProductNewClickListener listener;

    public BaseAct activity;
    public List<Product> products;

    public int spacing;
    public int itemWidth;
    public int gridLeftMargin;

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LinearLayout rootView = (LinearLayout) holder.itemView;
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.bottomMargin = spacing;
        // Even positions start a row: gridLeftMargin on the left and half a spacing on the right;
        // odd positions take half a spacing on the left, giving one full spacing between the two
        // cards.
        if (position % 2 == 0) {
            rootParams.leftMargin = gridLeftMargin;
            rootParams.rightMargin = spacing / 2;
        } else {
            rootParams.leftMargin = spacing / 2;
        }
        // Only the first row gets a top margin.
        if (position == 0 || position == 1) {
            rootParams.topMargin = spacing;
        }
        rootView.setLayoutParams(rootParams);

        Product product = products.get(position);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        ImageCornerView logo = holder.getView(R.id.mall_product_logo);
        logo.setLayoutParams(imageParams);

        ImageInfo logoInfo = new ImageInfo();
        logoInfo.url = product.logo;

        ImageInfo originLogo = new ImageInfo();
        originLogo.url = product.sourceIcon;

        // 市场价和来源
        String marketPrice = StringConcat.concat(rmbText, product.marketPrice, product.sourceName, resources.getString(R.string.product_demo));

        // 返现
        String cashBack = StringConcat.concat(product.cashBack, yuanText);

        // 优惠券
        String couponSaveText = StringConcat.concat(product.coupon, yuanText);

        // parsePrice splits the price into a current and a small part, shown in bold.
        PriceInfo priceInfo = AppUtils.parsePrice(product.price);

        holder.loadImage(R.id.mall_product_logo, logoInfo)
                .loadImage(R.id.mall_product_origin, originLogo)
                .setText(R.id.mall_product_title, product.title)
                .setText(R.id.mall_product_market_price, marketPrice)
                .setStrikeThrough(R.id.mall_product_market_price)
                .setText(R.id.mall_product_save_money, cashBack)
                .setVisibility(R.id.mall_product_save_money_con, TextUtils.equals("0", product.cashBack) ? View.GONE : View.VISIBLE)
                .setText(R.id.mall_product_coupon, couponSaveText)
                .setVisibility(R.id.mall_product_coupon_con, TextUtils.equals("0", product.coupon) ? View.GONE : View.VISIBLE)
                .setBoldText(R.id.mall_product_price, priceInfo.current)
                .setBoldText(R.id.mall_product_price_small, priceInfo.small);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onProductClick(product);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,  int viewType) {
        // One layout for every position, since the view type is never overridden.
        return ViewHolder.inflate(activity, R.layout.home_item_new_product, viewGroup);
    }

    /**
     * Assigned by whoever creates the adapter; resources is read on every bind.
     */
    public String rmbText;
    public String yuanText;
    public Resources resources;
}
