package com.alibaba.baichuan.trade.biz.applink.adapter;

/** Stand-in for the shopping SDK, which cannot be had here: called members only. */
public enum AlibcFailModeType {
    /**
     * Only this mode exists here; the SDK has others.
     */
    AlibcNativeFailModeJumpDOWNLOAD
}
