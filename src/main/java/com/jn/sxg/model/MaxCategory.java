/*
 * Serializable tab description whose type selects among the listed kinds; the other fields are
 * public and unchecked.
 */
package com.jn.sxg.model;

import java.io.Serializable;

/**
 * A home tab: 1 common, 2 guess-you-like, 3 first page.
 */
public class MaxCategory implements Serializable {
    public int id;
    public int type;
    public int sourceType;
    public String keyword;
    public String logoKeyword;
    public String name;
    public String image;
}
