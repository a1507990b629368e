/*
 * Plain holder of a single string, null until assigned.
 */
package com.jn.sxg.model;

/**
 * Hot words shown in the home search box.
 */
public class DescInfo {
    public String hotWords;
}
