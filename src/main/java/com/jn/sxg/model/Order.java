package com.jn.sxg.model;

/**
 * An order of the user.
 */
public class Order {
    public String orderId;
    public String title;
    public String price;
}
