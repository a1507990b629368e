/*
 * Serializable, so an entry can travel inside a Bundle or Intent extra. Its fields are public and
 * unchecked, and id and cId are separate values.
 */
package com.jn.sxg.model;

import java.io.Serializable;

/**
 * An entry that opens a page: banner, icon, image category or ad.
 */
public class Category implements Serializable {
    public int id;
    public String cId;
    public String logo;
    public String url;
    public String title;
    public int advertSource;
}
