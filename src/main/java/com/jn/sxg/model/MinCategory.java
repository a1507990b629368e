/*
 * Plain holder; id and sourceType default to zero.
 */
package com.jn.sxg.model;

/**
 * A subcategory of a common home tab.
 */
public class MinCategory {
    public int id;
    public String logo;
    public String title;
    public int sourceType;
}
