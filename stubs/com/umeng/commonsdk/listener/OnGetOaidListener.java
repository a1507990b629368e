package com.umeng.commonsdk.listener;

/** Stand-in for the analytics SDK's OAID listener, which cannot be had here. */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
