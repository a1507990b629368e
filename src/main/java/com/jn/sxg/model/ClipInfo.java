package com.jn.sxg.model;

/**
 * A product found by its reverse word.
 */
public class ClipInfo {
}
