/*
 * Plain holder of one product list, null when absent.
 */
package com.jn.sxg.model;

import java.util.List;

/**
 * One page of products.
 */
public class ProductInfo {
    public List<Product> products;
}
