/*
 * Plain holder; isVip is an integer flag defaulting to zero, and the rest are strings.
 */
package com.jn.sxg.model;

/**
 * The signed-in user.
 */
public class User {
    public String sessionId;
    public String mobile;
    public String avatar;
    public String mobileInput;
    public String userId;
    public int isVip;
    public String vipPriceDesc;
}
