/*
 * Plain holder of one integer type and three strings, unset by default.
 */
package com.jn.sxg.model;

/**
 * Phone bill dialog content sent by a web page.
 */
public class ChargeInfo {
    public int type;
    public String title;
    public String desc;
    public String btnTxt;
}
