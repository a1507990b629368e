/*
 * Plain holder; id defaults to zero and url to null.
 */
package com.jn.sxg.model;

/**
 * Content of a push message that opened the app.
 */
public class PushInfo {
    public int id;
    public String url;
}
