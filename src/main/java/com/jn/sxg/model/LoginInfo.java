/*
 * Plain holder of one banner list, null when absent.
 */
package com.jn.sxg.model;

import java.util.List;

/**
 * Banners of the login screen.
 */
public class LoginInfo {
    public List<LoginBannerInfo> bannerInfo;
}
