/*
 * Plain holder of two integer flags, both zero until assigned.
 */
package com.jn.sxg.model;

/**
 * App configuration from the server (not the app's own AppConfig2).
 */
public class AppConfig {
    public int isAudit;
    public int advertType;
}
