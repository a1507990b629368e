/*
 * Serializable, so an item can be passed between screens as an extra; all four fields are public
 * and unchecked.
 */
package com.jn.sxg.model;

import java.io.Serializable;

/**
 * An icon, money-strip image or product link of the home page.
 */
public class HomeCommonInfo implements Serializable {
    public int id;
    public String picUrl;
    public String connUrl;
    public String title;
}
