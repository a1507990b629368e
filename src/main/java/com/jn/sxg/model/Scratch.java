/*
 * Plain holder of three strings; count is text, not a number.
 */
package com.jn.sxg.model;

/**
 * Scratch reward dialog content sent by a web page.
 */
public class Scratch {
    public String title;
    public String count;
    public String btnText;
}
