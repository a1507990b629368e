/*
 * Plain holder; both prices are kept as strings, not numbers.
 */
package com.jn.sxg.model;

/**
 * A product of the seckill strip.
 */
public class HomeProduct {
    public String reservePrice;
    public String couponPrice;
    public String picUrl;
}
