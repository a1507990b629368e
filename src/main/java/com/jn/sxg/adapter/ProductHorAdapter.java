/*
 * Backs a horizontal strip of fixed-size product cards that ends with a single "more" tile.
 * Positions 0 to size - 1 bind products[position]; the position equal to size is the tail, whose
 * click calls onMoreClick. Sizes and the currency sign are computed once in the constructor, and
 * both kinds of click go through the optional listener.
 */
package com.jn.sxg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DensityUtil;
import app.common.StringConcat;

import com.jn.jsyx.app.R;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.Product;

import java.util.List;

public class ProductHorAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    public List<Product> products;
    public int itemWidth;
    public int itemHeight;
    public int startMargin;
    public int itemMargin;
    public String rmbText;

    public ProductHorAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;

        // Cards are 100 by 150dp, which is 300 by 450px at density 3.
        itemWidth = DensityUtil.dp2px(context, 100);
        itemHeight = DensityUtil.dp2px(context, 150);
        itemMargin = DensityUtil.dp2px(context, 6);
        startMargin = DensityUtil.dp2px(context, 12);

        rmbText = context.getResources().getString(R.string.rmb);
    }

    public interface ProductHorListener {
        void onMoreClick();
        void onProductClick(Product product);
    }

    public ProductHorListener listener;

    @Override
    public int getItemCount() {
        // One extra slot for the "more" tile, present even when products is empty.
        return products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is type 2 (the tail); every other position is a type 1 product card.
        if (position == products.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    public void bindProduct(ViewHolder holder, Product product) {
        if (holder.itemView == null) {
            return;
        }

        // The position comes from the holder, so only the card at adapter position 0 gets the 12dp
        // start margin, while every card gets a 6dp right margin.
        int position = holder.getAdapterPosition();

        LinearLayout productView = (LinearLayout) holder.itemView;
        RecyclerView.LayoutParams productParams = new RecyclerView.LayoutParams(this.itemWidth, itemHeight);
        productParams.rightMargin = itemMargin;
        if (position == 0) {
            productParams.leftMargin = startMargin;
        }
        productView.setLayoutParams(productParams);

        ImageInfo logoInfo = new ImageInfo();
        logoInfo.url = product.logo;
        // The market price is currency sign plus value and is struck through; the selling price is
        // shown as given, without parsePrice.
        String marketPrice = StringConcat.concat(rmbText, product.marketPrice);
        holder.setBoldText(R.id.hor_item_title, product.title)
                .setText(R.id.hor_item_price, product.price)
                .setText(R.id.hor_item_market_price, marketPrice)
                .setStrikeThrough(R.id.hor_item_market_price)
                .loadImage(R.id.hor_item_image, logoInfo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time and may be null, in which case the click does
                // nothing.
                if (listener != null) {
                    listener.onProductClick(product);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ViewHolder.inflate(context, R.layout.product_hor_item, parent);
        } else {
            return ViewHolder.inflate(context, R.layout.product_hor_more, parent);
        }
    }

    public void setListener(ProductHorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            bindProduct(holder, products.get(position));
        } else {
            View tailView = holder.itemView;
            if (tailView == null) {
                return;
            }
            // The tail only wires its click; it shows no product data.
            tailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        }
    }
}
