/*
 * Plain holder; id is a string, and type and count default to zero.
 */
package com.jn.sxg.model;

/**
 * Reward of one flipped card.
 */
public class FlopRewardInfo {
    public String id;
    public int type;
    public int count;
}
