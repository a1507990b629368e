/*
 * Splits a price for two text sizes; for 12.50, current holds "12." and small holds "50".
 */
package com.jn.sxg.model;

/**
 * A price split into its integer part with the point and its decimals.
 */
public class PriceInfo {
    public String current;
    public String small;
}
