/*
 * Plain holder of two Category entries and four strings, all unset until assigned.
 */
package com.jn.sxg.model;

/**
 * Top bar of the home page.
 */
public class HomeTopInfo {
    public Category topGuide;
    public Category topSignLogo;
    public String topLogo;
    public String topBackground;
    public String selectColor;
    public String unSelectColor;
}
