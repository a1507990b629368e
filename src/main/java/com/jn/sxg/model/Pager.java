/*
 * A new Pager already points at page 1, and the public field can be changed freely.
 */
package com.jn.sxg.model;

/**
 * Current page of a paged list; pages start at 1.
 */
public class Pager {
    public int page = 1;
}
