/*
 * Shows one product in a fixed-width popup: logo, source icon and name, title, cash back, coupon,
 * split price and a struck-through market price. It also has close, more and detail actions. The
 * constructor builds the views and wires the actions. bindProduct then fills them from a Product
 * and returns the dialog, so it can be chained with setListener. Every action dismisses first and
 * then informs the listener, if one is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.StringConcat;

import com.jn.jsyx.app.R;
import com.jn.sxg.model.ImageInfo;
import com.jn.sxg.model.PriceInfo;
import com.jn.sxg.model.Product;

import app.image.ImageLoader;

/**
 * 商品弹框
 */
public class ProductDialog extends Dialog {
    public ImageView logoView;
    public ImageView classifyView;
    public TextView classifyName;
    public TextView titleView;
    public TextView saveView;
    public TextView couponView;
    public TextView priceView;
    public TextView priceSmallView;
    public TextView marketPriceView;
    public TextView moreView;
    public TextView detailView;
    /**
     * Kept so that bindProduct can read the currency and label strings without a Context.
     */
    public Resources resources;
    public ProductDialogCallback listener;

    public ProductDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog_style);
        resources = context.getResources();
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.product_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        // Forces the window to 330 dp wide after the content is set. The attributes must be
        // written back with setAttributes to take effect.
        params.width = DensityUtil.dp2px(getContext(), 330);
        window.setAttributes(params);

        logoView = window.findViewById(R.id.pro_dialog_logo);
        classifyView = window.findViewById(R.id.pro_dialog_classify);
        classifyName = window.findViewById(R.id.pro_dialog_classify_name);
        priceView = window.findViewById(R.id.pro_dialog_price);
        priceSmallView = window.findViewById(R.id.pro_dialog_price_small);
        marketPriceView = window.findViewById(R.id.pro_dialog_market_price);
        titleView = window.findViewById(R.id.pro_dialog_title);
        saveView = window.findViewById(R.id.pro_dialog_save);
        couponView = window.findViewById(R.id.pro_dialog_coupon);
        moreView = window.findViewById(R.id.pro_dialog_more);
        detailView = window.findViewById(R.id.pro_dialog_detail);
        ImageView closeView = window.findViewById(R.id.pro_dialog_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.close();
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onMoreClick();
            }
        });

        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onDetailClick();
            }
        });
    }

    public ProductDialog bindProduct(Product product) {
        // A null product leaves every view as it was.
        if (product == null) return this;

        // Each load gets its own ImageInfo, because the second request targets a different view
        // and URL.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.url = product.logo;
        imageInfo.imageView = logoView;
        ImageLoader.getInstance().load(imageInfo);

        imageInfo = new ImageInfo();
        imageInfo.imageView = classifyView;
        imageInfo.url = product.sourceIcon;
        ImageLoader.getInstance().load(imageInfo);

        classifyName.setText(product.sourceName);
        titleView.setText(product.title);

        String moneyPrefix = resources.getString(R.string.rmb);
        String savePre = resources.getString(R.string.cash_back);
        // The text is the cash back label, then the currency sign, then the amount, joined in that
        // order.
        String save = StringConcat.concat(savePre, moneyPrefix, product.cashBack);
        saveView.setText(save);

        String couponSuffix = resources.getString(R.string.product_coupon);
        String coupon = "";
        // The string "0" means no coupon: the text stays empty and the view is hidden. Any other
        // value is shown followed by the coupon suffix.
        if (!TextUtils.equals("0", product.coupon)) {
            coupon = StringConcat.concat(product.coupon, couponSuffix);
        }
        couponView.setText(coupon);
        if (TextUtils.isEmpty(coupon))
            couponView.setVisibility(View.GONE);
        else
            couponView.setVisibility(View.VISIBLE);

        // AppUtils.parsePrice splits the price string into the two parts that are shown at
        // different sizes.
        PriceInfo priceInfo = AppUtils.parsePrice(product.price);
        priceView.setText(priceInfo.current);
        priceSmallView.setText(priceInfo.small);

        String marketPrice = StringConcat.concat(moneyPrefix, product.marketPrice);
        marketPriceView.setText(marketPrice);
        // setFlags replaces all of the paint's flags, so anti-aliasing has to be passed again
        // alongside strike-through.
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);

        return this;
    }

    public ProductDialog setListener(ProductDialogCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 点击回调
     */
    public interface ProductDialogCallback {
        // 查看更多
        void onMoreClick();

        // 查看详情
        void onDetailClick();

        // 关闭
        void close();
    }
}
