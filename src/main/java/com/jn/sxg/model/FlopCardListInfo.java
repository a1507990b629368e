/*
 * Plain holder; id is a string, while type, count and flopped are integers defaulting to zero.
 */
package com.jn.sxg.model;

/**
 * One card of the flop task.
 */
public class FlopCardListInfo {
    public String id;
    public int type;
    public String title;
    public int count;
    public int flopped;
}
