/*
 * Plain holder; deadline is a long and productList stays null when absent.
 */
package com.jn.sxg.model;

import java.util.List;

/**
 * The seckill strip: its products and the milliseconds left.
 */
public class HomeSecInfo {
    public List<HomeProduct> productList;
    public long deadline;
}
