package com.jn.sxg.model;

/**
 * Wallet summary.
 */
public class WithdrawInfo {
}
