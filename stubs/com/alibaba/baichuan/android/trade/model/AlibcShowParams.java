package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

/** Stand-in for the shopping SDK, which cannot be had here: called members only. */
public class AlibcShowParams {
    /**
     * These setters store nothing here, unlike the SDK.
     */
    public void setOpenType(OpenType openType) {
    }

    public void setBackUrl(String backUrl) {
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
    }
}
