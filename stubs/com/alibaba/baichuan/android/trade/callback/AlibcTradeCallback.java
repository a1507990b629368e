package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/** Stand-in for the shopping SDK, which cannot be had here: called members only. */
public interface AlibcTradeCallback {
    void onFailure(int code, String msg);

    void onTradeSuccess(AlibcTradeResult result);
}
