package com.alibaba.baichuan.trade.biz.core.taoke;

/** Stand-in for the shopping SDK, which cannot be had here: called members only. */
public class AlibcTaokeParams {
    /**
     * The arguments are dropped here.
     */
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
