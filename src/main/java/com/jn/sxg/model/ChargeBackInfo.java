package com.jn.sxg.model;

/**
 * VIP order refund state.
 */
public class ChargeBackInfo {
    public String payOrderId;
    public int status;
}
