/*
 * Groups the lists and nested objects of the first tab. Every field is null when the server omits
 * it, because nothing initialises them here.
 */
package com.jn.sxg.model;

import java.util.List;

/**
 * Sections of the first home tab.
 */
public class HomeFirstInfo {
    public List<Category> bgBanner;
    public IconInfo mIcon;
    public HomeSecInfo seckill;
    public List<Category> directionCategories;
    public List<Category> banner;
    public List<HomeCommonInfo> moneyArea;
    public List<Category> twoCategory;
}
