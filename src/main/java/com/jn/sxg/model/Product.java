/*
 * Serializable card data. Prices, sales, cash back and coupon are all kept as strings, while type
 * and isActivity are integers defaulting to zero.
 */
package com.jn.sxg.model;

import java.io.Serializable;

/**
 * A product card.
 */
public class Product implements Serializable {
    public int type;
    public int isActivity;
    /**
     * A nested HomeCommonInfo that stays null unless it is supplied.
     */
    public HomeCommonInfo productInfo;
    public String logo;
    public String sourceIcon;
    public String sourceName;
    public String title;
    public String price;
    public String marketPrice;
    public String sale;
    public String cashBack;
    public String coupon;
    public String itemId;
}
