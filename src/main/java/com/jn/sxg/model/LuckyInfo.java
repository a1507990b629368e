/*
 * Plain holder; the two fragment counts and isExchange are integers defaulting to zero.
 */
package com.jn.sxg.model;

/**
 * Lucky draw dialog content sent by a web page.
 */
public class LuckyInfo {
    public String title;
    public String logoUrl;
    public int fragmentCountNeeded;
    public int fragmentCount;
    public int isExchange;
}
