/*
 * Plain holder; showTriggerNum defaults to zero.
 */
package com.jn.sxg.model;

/**
 * How many more popups may show.
 */
public class PopupConfig {
    public int showTriggerNum;
}
