package com.jn.sxg.model;

/**
 * A bottom tab: its title, icons and, for a web tab, its address.
 */
public class TabInfo {
    public String title;
    public String icon;
    public String selectIcon;
    public String url;
    public String targetTab;
}
