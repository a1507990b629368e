/*
 * Plain holder of four text fields, each null until assigned.
 */
package com.jn.sxg.model;

/**
 * Blind box dialog content sent by a web page.
 */
public class Blind {
    public String desc;
    public String btnTxt;
    public String image;
    public String topImage;
}
