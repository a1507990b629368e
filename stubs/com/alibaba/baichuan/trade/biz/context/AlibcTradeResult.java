package com.alibaba.baichuan.trade.biz.context;

/** Stand-in for the shopping SDK, which cannot be had here: called members only. */
public class AlibcTradeResult {
}
