package com.jn.sxg.model;

/**
 * Account cancellation state.
 */
public class UserStatusInfo {
}
