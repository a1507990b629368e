/*
 * Plain holder of a single string, null until assigned.
 */
package com.jn.sxg.model;

/**
 * Address of an H5 page resolved by key.
 */
public class H5Info {
    public String url;
}
