package com.jn.sxg.model;

/**
 * An order of the user.
 */
public class Order {
}
