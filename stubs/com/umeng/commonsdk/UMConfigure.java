package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * Stand-in for the analytics SDK, which cannot be had here: there is no OAID, so it answers "".
 */
public class UMConfigure {
    public static void getOaid(Context context, OnGetOaidListener listener) {
        // Answers an empty string at once.
        listener.onGetOaid("");
    }
}
