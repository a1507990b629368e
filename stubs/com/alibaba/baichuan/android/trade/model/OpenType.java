package com.alibaba.baichuan.android.trade.model;

/** Stand-in for the shopping SDK, which cannot be had here: called members only. */
public enum OpenType {
    /**
     * Only Auto exists here; the SDK has more types.
     */
    Auto
}
