/*
 * Plain holder; url is null until assigned, as no default is given.
 */
package com.jn.sxg.model;

/**
 * The server's ad switch: when url is set, ads give way to a placeholder that opens it.
 */
public class AdSwitchInfo {
    public String url;
}
