/*
 * Plain holder of one picture string, null until assigned.
 */
package com.jn.sxg.model;

/**
 * One banner of the login screen.
 */
public class LoginBannerInfo {
    public String picUrl;
}
