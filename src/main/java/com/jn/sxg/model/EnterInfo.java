package com.jn.sxg.model;

/**
 * Link the app was installed from.
 */
public class EnterInfo {
}
