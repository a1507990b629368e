package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for the shopping SDK, which cannot be had here: the address opens in the system's
 * viewer; a failure to open reaches onFailure.
 */
public class AlibcTrade {

    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        try {
            // Sends only an ACTION_VIEW intent, ignoring the WebView and params the SDK would use
            // to show the page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 0;
        } catch (RuntimeException e) {
            callback.onFailure(-1, String.valueOf(e.getMessage()));
            return -1;
        }
    }
}
