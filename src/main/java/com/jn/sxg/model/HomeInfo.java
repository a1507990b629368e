/*
 * Plain holder of three lists and one single Category, all null until assigned.
 */
package com.jn.sxg.model;

import java.util.List;

/**
 * Header data of a category product page.
 */
public class HomeInfo {
    public List<Category> bannerCategories;
    public List<Category> imageCategories;
    public Category zeroCategories;
    public List<HomeCommonInfo> topCategories;
}
