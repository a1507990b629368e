/*
 * Plain holder of one address string, null until assigned.
 */
package com.jn.sxg.model;

/**
 * Address of the seckill page.
 */
public class SeckillUrl {
    public String seckillUrl;
}
