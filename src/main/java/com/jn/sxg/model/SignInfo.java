/*
 * Plain holder; status defaults to false and amount to zero.
 */
package com.jn.sxg.model;

/**
 * Sign-in state: status true when a reward of amount is waiting.
 */
public class SignInfo {
    public boolean status;
    public int amount;
}
