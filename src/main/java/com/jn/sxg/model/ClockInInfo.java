/*
 * Plain holder; count and isDouble are kept as strings, not numbers or booleans.
 */
package com.jn.sxg.model;

/**
 * Clock-in dialog content sent by a web page.
 */
public class ClockInInfo {
    public String type;
    public String count;
    public String isDouble;
}
