/*
 * Plain holder of three strings; url and targetTab may be left null.
 */
package com.jn.sxg.model;

/**
 * A bottom tab: its title and, for a web tab, its address.
 */
public class TabInfo {
    public String title;
    public String url;
    public String targetTab;
}
