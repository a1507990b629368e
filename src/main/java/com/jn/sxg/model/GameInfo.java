/*
 * Plain holder of four strings; type and count are text, not numbers.
 */
package com.jn.sxg.model;

/**
 * Game reward dialog content sent by a web page.
 */
public class GameInfo {
    public String img;
    public String url;
    public String type;
    public String count;
}
