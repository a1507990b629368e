package com.jn.sxg.model;

/**
 * VIP order refund state.
 */
public class ChargeBackInfo {
}
