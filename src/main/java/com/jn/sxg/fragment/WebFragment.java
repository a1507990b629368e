/*
 * Hosts one web page in a WebView and links it to native screens, dialogs, ads and settings. The
 * start url comes from the "url" argument set by newInstance. Links in the zlqb scheme are
 * commands, and they run only while the shown page is on the same host as RxRequest.baseUrl().
 * handleCommand reads the command name and parameters and acts on them, and the native side
 * answers by loading javascript: URLs that call functions in the page. File inputs go through
 * onShowFileChooser, a permission request, a camera, video or chooser activity, and then
 * onActivityResult, which completes the stored WebView callback. initPresenter creates the handler
 * and permission helper that later commands use, and it skips creating them when the url is empty.
 */
package com.jn.sxg.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ads.AdManager;
import app.api.UserApi;
import app.config.AppConfig2;
import app.core.base.config.RewardEvents;
import app.core.base.dialog.BlindBoxDialog;
import app.core.base.dialog.ClockInDialog;
import app.core.base.dialog.FlopCardDialog;
import app.dialog.GameDialog;
import app.dialog.GoldenEggsDialog;
import app.dialog.LuckyDrawDialog;
import app.dialog.LuckyGetDialog;
import app.core.base.dialog.PhoneBillDialog;
import app.dialog.MediaPickDialog;
import app.dialog.ProductDownloadDialog;
import app.dialog.PushDialog;
import app.dialog.RedPacketDialog;
import app.core.base.dialog.ScratchDialog;
import app.dialog.ScratchPayDialog;
import app.dialog.SignDialog;
import app.net.EventBus;
import app.net.observer.SilentResultObserver;
import app.net.observer.SimpleObserver;
import app.user.UserManager;
import app.common.Analytics;
import app.common.AppUtils;
import app.common.EventTracker;
import app.common.FileUtils;
import app.common.KsAdUtils;
import app.common.Logger;
import app.common.NotificationUtils;
import app.core.base.util.PageEventBus;
import app.core.base.util.PhotoUtils;
import app.common.PrivacyUtil;
import app.common.RxRequest;
import app.common.SchedulerUtil;
import app.common.SpUtil;
import app.common.StringConcat;
import app.common.ToastUtil;
import app.common.UrlUtils;
import lib.app.core.util.RxClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.jn.jsyx.app.R;
import com.jn.sxg.CustomApplication;
import com.jn.sxg.act.BaseAct;
import com.jn.sxg.act.KsContentAct;
import com.jn.sxg.act.MainAct;
import com.jn.sxg.model.Blind;
import com.jn.sxg.model.ChargeInfo;
import com.jn.sxg.model.ClockInInfo;
import com.jn.sxg.model.FlopCardListInfo;
import com.jn.sxg.model.GameInfo;
import com.jn.sxg.model.GoldenEggsInfo;
import com.jn.sxg.model.HttpResult;
import com.jn.sxg.model.LuckyInfo;
import com.jn.sxg.model.Reward;
import com.jn.sxg.model.Scratch;
import com.jn.sxg.model.User;
import com.jn.sxg.rx.event.DownloadEvent;
import com.jn.sxg.rx.event.LoginSuccessEvent;
import com.jn.sxg.rx.event.LogoutEvent;
import com.jn.sxg.rx.event.PageEvent;
import com.jn.sxg.rx.event.PlayVideoEvent;
import com.jn.sxg.rx.event.ProgressEvent;
import com.jn.sxg.rx.event.PushStatusEvent;
import com.jn.sxg.rx.event.UserEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import kotlin.Unit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the WebView's DownloadListener, so downloads are passed to another app instead of
 * being saved here.
 */
public class WebFragment extends BaseFragment implements DownloadListener {
    /**
     * Single-Uri form of the chooser callback. onActivityResult and cancelFileChooser deliver to
     * whichever of this and filesCallback is non-null.
     */
    public ValueCallback<Uri> fileCallback;
    public BaseAct activity;
    /**
     * Set by the page's backToFinish command. Once true, handleBack closes the activity instead of
     * walking back through the WebView history.
     */
    public boolean backToFinish;
    public BlindBoxDialog blindBoxDialog;
    public ClockInDialog clockInDialog;
    public GameDialog gameDialog;
    public GoldenEggsDialog goldenEggsDialog;
    public LuckyDrawDialog luckyDialog;
    public LuckyGetDialog luckyRewardDialog;
    /**
     * Output Uri created for the camera in onPhotoSelect. It is returned to the page when an OK
     * result carries no Uri of its own.
     */
    public Uri mCameraUri;
    public ImageView mBack;
    /**
     * Created in initPresenter and bound to the looper of the thread that runs it. It posts
     * delayed work such as re-showing signDialog and the save toast from the background thread.
     */
    public Handler mainHandler;
    public MediaPickDialog photoDialog;
    public ProductDownloadDialog progressDialog;
    public boolean progressShowing;
    /**
     * Cleared when the user cancels the download dialog, after which onProgress keeps updating the
     * dialog but no longer shows it. Nothing in this class sets it back to true.
     */
    public boolean progressVisible = true;
    /**
     * Shared by three commands. playRewardVideo replaces it with a new Reward, but
     * showPlaySuccessDialog and showFlowAdDialog reuse it, so any field missing from their params
     * keeps the value from the previous command.
     */
    public Reward reward;
    /**
     * Built by the setPageInfo command and replaced on each call. onResume, onPause and onDestroy
     * pass whichever PageEvent is current to pageEventBus.
     */
    public PageEvent pageEvent;
    public PageEventBus pageEventBus;
    public PhoneBillDialog phoneBillDialog;
    /**
     * Follows the latest page title from onReceivedTitle. DownloadEvent and ProgressEvent are
     * matched against it by name, so only downloads named like this page drive its progress
     * dialog.
     */
    public String pageTitle;
    public boolean titleLoaded;
    public TextView mToolbarTitle;
    public LinearLayout mTop;
    public ValueCallback<Uri[]> filesCallback;
    public WebView mWebView;
    /**
     * Stays 0 unless the start url contains one of two site names (1 or 2). It picks which Referer
     * header payment pages get.
     */
    public int siteType;
    /**
     * ARGB colour from the setStatusColor command. 0 means no colour was set, and applyStatusBar
     * then leaves the top bar's background alone.
     */
    public int statusBarColor;
    /**
     * Set once any navigation url contains the order-creation path. From then on, each back press
     * steps back twice.
     */
    public boolean orderCreated;
    public PushDialog notificationDialog;
    /**
     * Set when the notification dialog sends the user to app settings. The next logged-in onResume
     * reports the notification state to the page and clears it.
     */
    public boolean pushPending;
    public ScratchDialog scratchDialog;
    public RedPacketDialog redPacketsDialog;
    public ScratchPayDialog scratchPayDialog;
    public String targetTab;
    public RxPermissions permissions;
    public SignDialog signDialog;
    /**
     * True when the current chooser request accepts a video type. onPhotoSelect then opens the
     * video chooser instead of the image chooser.
     */
    public boolean videoMode;
    /**
     * The first onResume follows the initial page load, so only later resumes ask the page to
     * refresh.
     */
    public boolean firstResume = true;
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logText("shouldOverrideUrlLoading  url----->" + url);
            // The two app schemes and tel: links go to whichever activity handles ACTION_VIEW. The
            // url is consumed even when no handler exists and startActivity throws.
            if (url.startsWith("weixin://") || url.startsWith("alipay") || url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger.logText(e.getMessage());
                    return true;
                }
            }

            // This only records that an order was created. The url then goes on through the checks
            // below and loads like any other.
            if (url.contains("e-commerce-order/order/createVasOrder")) {
                orderCreated = true;
            }
            // Commands sent by the page, taken only from pages of the app's own server
            if (url.startsWith("zlqb")) {
                // view.getUrl() is the page now shown, not the command link. A command therefore
                // runs only when the page issuing it shares the API host, and links from any other
                // host are dropped but still consumed.
                String page = view.getUrl();
                if (page != null && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(RxRequest.baseUrl()).getHost())) {
                    handleCommand(url);
                }
                return true;
            }
            // Lower-casing the url lets "HTTP" and "https" links in any letter case take the web
            // path.
            if (url.toLowerCase().startsWith("http")) {
                if (!url.startsWith("https://wx.tenpay.com/")) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Payment pages are loaded with a Referer header
                Map<String, String> map = new HashMap<>();
                map.put("Referer", AppConfig2.payRefererUrl);
                if (siteType == 1) {
                    map.put("Referer", "http://www.shandw.com");
                }
                if (siteType == 2) {
                    map.put("Referer", "https://www.qld02.com");
                }
                view.loadUrl(url, map);
                return true;
            }
            // Any other scheme goes to the system as a new-task view intent. If no app can open
            // it, the error is logged and the url is still consumed so the WebView never shows an
            // error page.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Logger.logText("WebViewAct shouldOverrideUrlLoading  Exception : " + e.toString());
                return true;
            }

        }
    };

    /**
     * Camera and storage permissions must both be granted. A denial shows the settings prompt. A
     * grant starts capture at EXTRA_VIDEO_QUALITY 1 with a 15-second limit, and the result comes
     * back to onActivityResult under request code 120.
     */
    public final void openVideoCapture() {
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean granted) {
                if (!granted) {
                    activity.showConfirmDialog(R.string.setting_camera, R.string.camera, null);
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                startActivityForResult(intent, 120);
            }
        });
    }

    /**
     * Passes the current user's session id to the page's saveSessionId function, with a null or
     * empty id sent as an empty string. It runs after login and for the getBaseInfo and
     * jumpToLogin commands.
     */
    public final void saveSessionId() {
        User user = UserManager.getInstance().getUser();
        String sessionId = TextUtils.isEmpty(user.sessionId) ? "" : user.sessionId;
        if (mWebView == null) {
            return;
        }
        String concat = StringConcat.concat("javascript:saveSessionId('", sessionId, "')");
        Logger.logText(concat);
        mWebView.loadUrl(concat);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (filesCallback != null) {
                filesCallback.onReceiveValue(null);
                filesCallback = null;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        } else {
            try {
                if (requestCode != 1) {
                    if (requestCode == 120) {
                        // The result is ignored when no chooser is waiting, for example after
                        // cancelFileChooser has already answered it.
                        if (fileCallback == null && filesCallback == null) {
                            return;
                        }
                        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                        if (filesCallback != null) {
                            if (resultCode == Activity.RESULT_OK) {
                                filesCallback.onReceiveValue(new Uri[]{result});
                                filesCallback = null;
                            } else {
                                filesCallback.onReceiveValue(new Uri[0]);
                                filesCallback = null;
                            }
                        } else if (fileCallback != null) {
                            if (resultCode == Activity.RESULT_OK) {
                                fileCallback.onReceiveValue(result);
                                fileCallback = null;
                            } else {
                                fileCallback.onReceiveValue(Uri.EMPTY);
                                fileCallback = null;
                            }
                        }
                    }
                } else if (fileCallback == null && filesCallback == null) {
                    return;
                } else {
                    // Example: a gallery pick returns its content Uri here. A camera shot saved to
                    // mCameraUri usually comes back without one, so result is null.
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    if (filesCallback != null) {
                        onFileChooserResult(requestCode, resultCode, data);
                    } else if (fileCallback != null) {
                        if (result != null) {
                            fileCallback.onReceiveValue(result);
                            fileCallback = null;
                        } else {
                            // An OK result with no data Uri is taken to be the camera capture,
                            // which was written to the pre-made mCameraUri.
                            fileCallback.onReceiveValue(mCameraUri);
                            fileCallback = null;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialogs are dismissed before the fragment goes away so their windows do not outlive
        // the activity. The page event is removed from the bus that initPresenter created.
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        pageEventBus.remove(pageEvent);
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String fileName, String contentType, long contentLength) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.logText(e.getMessage());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyStatusBar();
            navigateToTargetTab();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the post in onResume, so the bus sees when this page stops being in front.
        pageEventBus.pause(pageEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageEventBus.post(pageEvent);
        // Everything below needs a logged-in user. A pending notification result waits until a
        // logged-in resume.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        if (pushPending) {
            EventBus.getInstance().post(new PushStatusEvent());
            pushPending = false;
            // The page receives 1 when notifications are enabled and 0 when they are not. It is
            // called after returning from the settings screen the dialog opened.
            String concat = StringConcat.concat("javascript:", "setNotificationResult", "('", NotificationUtils.areNotificationsEnabled() ? 1 : 0, "')");
            mWebView.loadUrl(concat);
        }
        if (!firstResume) {
            mWebView.loadUrl("javascript:refresh()");
        }
        firstResume = false;
    }

    /**
     * Both callbacks receive null, which tells the WebView no file was picked. It runs when
     * permission is denied or the pick dialog is cancelled.
     */
    public final void cancelFileChooser() {
        if (filesCallback != null) {
            filesCallback.onReceiveValue(null);
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.web;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {
        this.activity = (BaseAct) getActivity();
        pageEventBus = new PageEventBus();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("url")) {
            String url = bundle.getString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The checks run in order, so a url containing both site names ends with siteType 2.
            if (url.contains("shandw.com")) {
                this.siteType = 1;
            }
            if (url.contains("qld02.com")) {
                this.siteType = 2;
            }
            // A url with isNavHidden=1 hides the top bar from the start. applyStatusBar then skips
            // its padding.
            if (url.contains("isNavHidden=1")) {
                mTop.setVisibility(View.GONE);
            }
            this.mainHandler = new Handler();
            permissions = new RxPermissions(this);
            WebSettings webSettings = this.mWebView.getSettings();
            // JavaScript must be on, because every native-to-page reply is a javascript: url.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Below API 21 this setting does not exist, so it is applied only on newer
                // devices.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            this.mWebView.setDownloadListener(this);
            this.mWebView.setWebViewClient(this.webViewClient);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The switch is static, so remote debugging is turned on for every WebView in the
                // process on API 19 and up.
                WebView.setWebContentsDebuggingEnabled(true);
            }
            loadPage(url);
            // targetTab may have been set through setTargetTab before this fragment initialised,
            // so the popup is tried once the page starts loading.
            navigateToTargetTab();
            return;
        }
        activity.finish();
    }

    @Override
    public void initListener() {
        RxClick.clicks(mBack, this).subscribe(new SimpleObserver<Unit>() {
            @Override
            public void onSuccess(Unit t) {
                handleBack();
            }
        });
        EventBus.getInstance().observe(LoginSuccessEvent.class).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SimpleObserver<LoginSuccessEvent>() {
            @Override
            public void onSuccess(LoginSuccessEvent t) {
                saveSessionId();
            }
        });
        // A download whose name matches this page's title has finished. The progress dialog is
        // closed, and progressShowing is reset so later progress can show it again.
        EventBus.getInstance().observe(DownloadEvent.class).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SimpleObserver<DownloadEvent>() {
            @Override
            public void onSuccess(DownloadEvent t) {
                if (TextUtils.equals(pageTitle, t.name)) {
                    progressShowing = false;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        EventBus.getInstance().observe(PlayVideoEvent.class).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SimpleObserver<PlayVideoEvent>() {
            @Override
            public void onSuccess(PlayVideoEvent event) {
                // Only events with origin 1 are handled, and only when a sign dialog already
                // exists. The dialog is shown again after 500 ms through mainHandler.
                if (event.origin != 1 || signDialog == null) {
                    return;
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signDialog.show();
                    }
                }, 500L);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // Returning true means this fragment now owns the callback and must complete it
                // later, whether from onActivityResult, cancelFileChooser or the permission-denied
                // path.
                filesCallback = callback;
                videoMode = false;
                boolean videoType = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || fileChooserParams == null) {
                    videoType = false;
                } else {
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    for (String type : acceptTypes) {
                        if (type.contains("video")) {
                            videoType = true;
                            videoMode = true;
                            break;
                        }
                    }
                }
                if (videoType) {
                    openVideoCapture();
                    return true;
                }
                showPhotoDialog();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (!TextUtils.isEmpty(title) && mToolbarTitle != null) {
                    // pageTitle starts null, so the first non-empty title is taken, and
                    // titleLoaded then lets every later title through. If pageTitle was filled
                    // from outside before any title arrived, page titles never replace it.
                    if (TextUtils.isEmpty(pageTitle) || titleLoaded) {
                        titleLoaded = true;
                        pageTitle = title;
                        mToolbarTitle.setText(title);
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin is allowed location access, and with retain set to false the grant
                // is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // Download progress events are routed through onProgress, which keeps only those named
        // like this page.
        EventBus.getInstance().observe(ProgressEvent.class).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SimpleObserver<ProgressEvent>() {
            @Override
            public void onSuccess(ProgressEvent event) {
                onProgress(event);
            }
        });
    }

    public void clickH5Tab() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:clickH5Tab()");
        }
    }

    /**
     * Works only inside MainAct and only with a non-empty targetTab. targetTab is never cleared,
     * so the popup is requested again on every call, including every time the fragment is
     * unhidden.
     */
    public final void navigateToTargetTab() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MainAct)) {
            return;
        }
        if (TextUtils.isEmpty(targetTab)) {
            return;
        }
        Logger.logText(targetTab);
        ((MainAct) activity).showPopupForType(targetTab);
    }

    /**
     * The status bar is made transparent, and mTop is padded by its height so the bar's content
     * sits below the system icons. A hidden top bar is left untouched. Inside MainAct the back
     * button is hidden, and in both cases a non-zero statusBarColor becomes the top bar's
     * background.
     */
    public final void applyStatusBar() {
        activity.setStatusBarColor(R.color.transparent);
        if (mTop.getVisibility() == View.GONE) {
            return;
        }
        int statusH = activity.getStatusBarHeight();
        mTop.setPadding(0, statusH, 0, 0);
        if (getActivity() instanceof MainAct) {
            mBack.setVisibility(View.GONE);
            if (statusBarColor != 0) {
                mTop.setBackgroundColor(statusBarColor);
            }
        } else if (statusBarColor != 0) {
            mTop.setBackgroundColor(statusBarColor);
        }
    }

    /**
     * The checks run in order: backToFinish first, then the WebView history, then closing the
     * activity. With orderCreated set, history A then B then C, one press from C lands on A.
     */
    public void handleBack() {
        if (backToFinish) {
            activity.finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (orderCreated) {
                mWebView.goBack();
            }
        } else {
            activity.finish();
        }
    }

    /**
     * Camera and storage permissions must both be granted. A denial also cancels the pending
     * chooser so the page is not left waiting. The dialog is built once, its listener forwards the
     * choice to onPhotoSelect, and later calls reuse it.
     */
    public final void showPhotoDialog() {
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean granted) {
                if (!granted) {
                    activity.showConfirmDialog(R.string.setting_camera, R.string.camera, null);
                    cancelFileChooser();
                    return;
                }
                if (photoDialog == null) {
                    photoDialog = new MediaPickDialog(activity);
                    photoDialog.setMediaListener(new MediaPickDialog.OnMediaSelectListener() {
                        @Override
                        public void onMediaSelected(int type) {
                            onPhotoSelect(type);
                        }
                    });
                }
                photoDialog.show();
            }
        });
    }

    /**
     * Events named differently from this page are ignored. The dialog is created lazily and
     * updated on the UI thread, and its cancel listener is set again each time. At progress 100 it
     * is dismissed whatever progressVisible says.
     */
    public final void onProgress(ProgressEvent event) {
        if (!TextUtils.equals(pageTitle, event.name)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressShowing = true;
                if (progressDialog == null) {
                    progressDialog = new ProductDownloadDialog(activity);
                }
                progressDialog.setProgress(event.progress);
                progressDialog.setListener(new ProductDownloadDialog.OnDownloadCancelListener() {
                    @Override
                    public void onCancel() {
                        progressVisible = false;
                    }
                });
                if (!progressDialog.isShowing() && progressVisible) {
                    progressDialog.show();
                }
                if (event.progress == 100) {
                    progressShowing = false;
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Every option starts its activity with request code 1, so all results reach the
     * request-code-1 branch of onActivityResult. The camera option first creates mCameraUri, the
     * Uri used when the camera returns no data.
     */
    public final void onPhotoSelect(int type) {
        switch (type) {
            case MediaPickDialog.OnMediaSelectListener.ACTION_CAMERA:
                mCameraUri = PhotoUtils.createCameraUri(activity, 1);
                PhotoUtils.openCameraWithUri(this, mCameraUri, 1);
                return;
            case MediaPickDialog.OnMediaSelectListener.ACTION_PHOTO:
                if (videoMode) {
                    PhotoUtils.openVideoChooser(this, 1);
                    return;
                } else {
                    PhotoUtils.openImageChooser(this, 1);
                    return;
                }
            case MediaPickDialog.OnMediaSelectListener.ACTION_CANCEL:
                cancelFileChooser();
                return;
            default:
                return;
        }
    }

    /**
     * Common parameters are added only to urls marked sxgType=app or isNavHidden=1. Other urls
     * load exactly as given. applyStatusBar runs after every load so the top bar matches the
     * current colour.
     */
    public final void loadPage(String url) {
        if (url.contains("sxgType=app") || url.contains("isNavHidden=1")) {
            url = AppUtils.appendCommonParams(url);
        }
        Logger.logText("url----->" + url);
        mWebView.loadUrl(url);
        applyStatusBar();
    }

    /**
     * The command name comes from UrlUtils.extractHost and its arguments from
     * UrlUtils.parseParams. The name is tested against a first if-else chain, then two separate
     * checks, then a second chain, so each name runs at most one action. Several commands return
     * early when a needed argument is missing.
     */
    public final void handleCommand(String url) {
        String path = UrlUtils.extractHost(url);

        Map params = UrlUtils.parseParams(url);
        if (TextUtils.equals(path, "closeWebView")) {
            activity.finish();
        } else if (TextUtils.equals(path, "getPayRefererLink")) {
            if (params.containsKey("url")) {
                // The new referer takes effect for the next payment page that
                // shouldOverrideUrlLoading loads.
                AppConfig2.payRefererUrl = params.get("url").toString();
            }
        } else if (TextUtils.equals(path, "backToFinish")) {
            backToFinish = true;
        } else if (TextUtils.equals(path, "openNewWebView")) {
            if (!url.contains("url=")) {
                return;
            }
            // Everything after the first "url=" is used as it stands, including any further &
            // parameters, rather than the parsed value. For a command ending in url=P?x=1&y=2, the
            // page opened is P?x=1&y=2.
            activity.openWebUrl(url.substring(url.indexOf("url=") + 4));
        } else if (TextUtils.equals(path, "openWeChat")) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // The named app's launcher activity is started by its component name. If that app
                // is not installed the exception is silently ignored.
                ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(component);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (TextUtils.equals(path, "getUserInfo")) {
            EventBus.getInstance().post(new UserEvent());
        } else if (TextUtils.equals(path, "setStatusColor")) {
            if (params.containsKey("color")) {
                // The colour is sent without '#'. For example, color=FF0000 becomes "#FF0000", and
                // Color.parseColor throws IllegalArgumentException on an invalid value.
                statusBarColor = Color.parseColor(StringConcat.concat("#", params.get("color").toString()));
                applyStatusBar();
            }
        } else if (TextUtils.equals(path, "appLogout")) {
            // The order matters: the user is logged out before LogoutEvent goes out, so listeners
            // see the logged-out state, and then this page is closed.
            UserManager.getInstance().logout();
            EventBus.getInstance().post(new LogoutEvent());
            activity.finish();
        } else if (TextUtils.equals(path, "navigationBarHidden")) {
            if (mTop != null) {
                mTop.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(path, "getBaseInfo")) {
            saveSessionId();
        } else if (TextUtils.equals(path, "showOpenVipView")) {
            activity.checkVipOrShowDialog();
        } else if (TextUtils.equals(path, "jumpToLogin")) {
            // A user who is already logged in just gets the session id again, so the page can go
            // on without a login screen.
            if (UserManager.getInstance().isLoggedIn()) {
                saveSessionId();
            } else {
                activity.isLoggedIn();
            }
        } else if (TextUtils.equals(path, "handleOpenUrl")) {
            if (!url.contains("url=")) {
                return;
            }
            activity.openWebUrl(url.substring(url.indexOf("url=") + 4));
        }
        // These two checks stand outside the chains before and after them, so they are tested for
        // every command name.
        if (TextUtils.equals(path, "openSobotService")) {
            Analytics.openSobot();
        }
        if (TextUtils.equals(path, "alibcTrade")) {
            if (!url.contains("url=")) {
                return;
            }
            // The trade url is the raw text after the first "url=", as with openNewWebView. Trade
            // failures are only logged, and success does nothing.
            String aUrl = url.substring(url.indexOf("url=") + 4);
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setOpenType(OpenType.Auto);
            showParams.setBackUrl("jsyx://");
            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            AlibcTrade.openByUrl(activity, "", aUrl, null, new WebViewClient(), new WebChromeClient(), showParams, new AlibcTaokeParams("", "", ""), new HashMap(), new AlibcTradeCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    Logger.logText(code + "; " + msg);
                }

                @Override
                public void onTradeSuccess(AlibcTradeResult tradeResult) {
                }
            });
        }
        if (TextUtils.equals(path, "backToHome")) {
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainAct and
            // delivers the position extra to it. toMainMall does the same with a different
            // position.
            Intent intent = new Intent(activity, MainAct.class);
            intent.putExtra("position", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (TextUtils.equals(path, "startPlayVideo")) {
            playRewardVideo(params);
        } else if (TextUtils.equals(path, "playSuccessDialog")) {
            showPlaySuccessDialog(params);
        } else if (TextUtils.equals(path, "showFlowAdDialog")) {
            showFlowAdDialog(params);
        } else if (TextUtils.equals(path, "showPhoneBillAdDialog")) {
            // type is required and must be an integer, because Integer.parseInt throws
            // NumberFormatException otherwise. The other texts are optional.
            if (!params.containsKey("type")) {
                return;
            }
            ChargeInfo info = new ChargeInfo();
            info.type = Integer.parseInt(params.get("type").toString());
            if (params.containsKey("title")) {
                info.title = params.get("title").toString();
            }
            if (params.containsKey("desc")) {
                info.desc = params.get("desc").toString();
            }
            if (params.containsKey("btnTxt")) {
                info.btnTxt = params.get("btnTxt").toString();
            }
            showPhoneBillDialog(info);
        } else if (TextUtils.equals(path, "checkInstallApp")) {
            boolean installApp = false;
            if (params.containsKey("pkName")) {
                String pkName = params.get("pkName").toString();
                installApp = AppUtils.isPackageInstalled(activity, pkName);
            }
            // The page receives the boolean as text, for example setInstallResult('true'). It is
            // 'false' when pkName is missing.
            mWebView.loadUrl("javascript:setInstallResult('" + installApp + "')");
        } else if (TextUtils.equals(path, "showGameReward")) {
            // Both keys are checked here because showGameReward reads image and url without
            // checking.
            if (params.containsKey("image") && params.containsKey("url")) {
                showGameReward(params);
            }
        } else if (TextUtils.equals(path, "showNotificationDialog")) {
            if (notificationDialog == null) {
                notificationDialog = new PushDialog(activity);
            }
            notificationDialog.setMode(1);
            notificationDialog.setListener(new PushDialog.PushDialogCallback() {
                @Override
                public void onStart() {
                    // Only choosing to start flags pushPending. onResume then reports the new
                    // notification state when the user comes back from settings.
                    pushPending = true;
                    PrivacyUtil.openAppSettings(activity);
                }

                @Override
                public void close() {
                }
            });
            notificationDialog.show();
        } else if (TextUtils.equals(path, "toAppSetting")) {
            PrivacyUtil.openAppSettings(activity);
        } else if (TextUtils.equals(path, "saveImageToPhotoLibrary")) {
            if (!url.contains("image=")) {
                return;
            }
            // Everything after the first "image=" is kept unparsed. saveImage expects a data url
            // such as "data:image/png;base64,<payload>" and decodes only the part after the first
            // comma.
            String image = url.substring(url.indexOf("image=") + 6);
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new StoragePermissionCallback(this, image));
        } else if (TextUtils.equals(path, "showBlindBoxDialog")) {
            Blind blind = new Blind();
            if (params.containsKey("desc")) {
                blind.desc = params.get("desc").toString();
            }
            if (params.containsKey("btnTxt")) {
                blind.btnTxt = params.get("btnTxt").toString();
            }
            if (params.containsKey("image")) {
                blind.image = params.get("image").toString();
            }
            if (params.containsKey("topImage")) {
                blind.topImage = params.get("topImage").toString();
            }
            // Like the other dialogs below, it is created once and then re-bound with fresh data
            // and a new listener on each command, so only the latest listener answers the page.
            if (blindBoxDialog == null) {
                blindBoxDialog = new BlindBoxDialog(activity);
            }
            blindBoxDialog.bind(blind);
            blindBoxDialog.setListener(new BlindBoxDialog.ClickListener() {
                @Override
                public void onClick(int btnType) {
                    mWebView.loadUrl("javascript:setBlindBoxResult(" + btnType + ")");
                }
            });
            blindBoxDialog.show();
        } else if (TextUtils.equals(path, "showScratchReward")) {
            Scratch scratch = new Scratch();
            if (params.containsKey("title")) {
                scratch.title = params.get("title").toString();
            }
            if (params.containsKey("count")) {
                scratch.count = params.get("count").toString();
            }
            if (params.containsKey("btnText")) {
                scratch.btnText = params.get("btnText").toString();
            }
            if (scratchDialog == null) {
                scratchDialog = new ScratchDialog(activity);
            }
            scratchDialog.bind(scratch);
            scratchDialog.setListener(new ScratchDialog.ScratchListener() {
                @Override
                public void onResult(String log) {
                    // The log text is put between double quotes without escaping. The same pattern
                    // is used for clockInCallback and the golden-eggs pay button id.
                    mWebView.loadUrl("javascript:showScratchCallback(\"" + log + "\")");
                }
            });
            scratchDialog.show();
        } else if (TextUtils.equals(path, "showRedPacketsDialog")) {
            String value = "";
            if (params.containsKey("count")) {
                value = params.get("count").toString();
            }
            if (redPacketsDialog == null) {
                redPacketsDialog = new RedPacketDialog(activity);
            }
            redPacketsDialog.setCountText(value);
            redPacketsDialog.setListener(new RedPacketDialog.RedPacketClickListener() {
                @Override
                public void onClick() {
                    mWebView.loadUrl("javascript:dismissRedPacketsDialog()");
                }
            });
            redPacketsDialog.show();
        } else if (TextUtils.equals(path, "showGoldenEggsDialog")) {
            GoldenEggsInfo info = new GoldenEggsInfo();
            if (params.containsKey("type")) {
                info.type = (String) params.get("type");
            }
            if (params.containsKey("title")) {
                info.title = (String) params.get("title");
            }
            if (params.containsKey("conImage")) {
                info.conImage = (String) params.get("conImage");
            }
            if (params.containsKey("btnTxt")) {
                info.bmText = (String) params.get("btnTxt");
            }
            if (params.containsKey("prizeType")) {
                info.prizeType = (String) params.get("prizeType");
            }
            if (params.containsKey("exchanged")) {
                info.exchanged = (String) params.get("exchanged");
            }
            if (goldenEggsDialog == null) {
                goldenEggsDialog = new GoldenEggsDialog(activity);
            }
            goldenEggsDialog.bind(info);
            goldenEggsDialog.setListener(new GoldenEggsDialog.GoldenEggsListener() {
                @Override
                public void onMemberClick() {
                    mWebView.loadUrl("javascript:golden_open_member()");
                }

                @Override
                public void onVideoClick() {
                    mWebView.loadUrl("javascript:golden_play_video()");
                }

                @Override
                public void onAwardClick() {
                    mWebView.loadUrl("javascript:golden_receive_reward()");
                }

                @Override
                public void dismiss() {
                    mWebView.loadUrl("javascript:goldenDialogDismiss()");
                }

                @Override
                public void onPayClick(String btnId) {
                    mWebView.loadUrl("javascript:golden_rights_recharge(\"" + btnId + "\")");
                }
            });
            goldenEggsDialog.show();
        } else if (TextUtils.equals(path, "dismissGoldenDialog")) {
            if (goldenEggsDialog != null && goldenEggsDialog.isShowing()) {
                goldenEggsDialog.dismiss();
            }
        } else if (TextUtils.equals(path, "showClockInDialog")) {
            ClockInInfo info = new ClockInInfo();
            if (params.containsKey("type")) {
                info.type = params.get("type").toString();
            }
            if (params.containsKey("count")) {
                info.count = params.get("count").toString();
            }
            if (params.containsKey("isDouble")) {
                info.isDouble = params.get("isDouble").toString();
            }
            if (clockInDialog == null) {
                clockInDialog = new ClockInDialog(activity);
            }
            clockInDialog.bind(info);
            clockInDialog.setListener(new ClockInDialog.ClockInListener() {
                @Override
                public void onResult(String from) {
                    mWebView.loadUrl("javascript:clockInCallback(\"" + from + "\")");
                }
            });
            clockInDialog.show();
        } else if (TextUtils.equals(path, "showKsContentPage")) {
            KsAdUtils.initAdSdk(activity);
            activity.startActivityOf(KsContentAct.class);
        } else if (TextUtils.equals(path, "toMainMall")) {
            Intent intent = new Intent(activity, MainAct.class);
            intent.putExtra("position", 4);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if ("setPageInfo".equals(path)) {
            // A new PageEvent replaces the old one and is posted straight away. type stays at its
            // default when the parameter is missing.
            pageEvent = new PageEvent();
            if (params.containsKey("type")) {
                pageEvent.type = Integer.parseInt(params.get("type").toString());
            }
            pageEventBus.post(pageEvent);
        } else if (TextUtils.equals(path, "showFlopDialog")) {
            if (params.containsKey("taskId")) {
                String taskId = params.get("taskId").toString();
                showFlopDialog(taskId);
            }
        } else if (TextUtils.equals(path, "showLuckyDialog")) {
            LuckyInfo info = new LuckyInfo();
            if (params.containsKey("title")) {
                info.title = params.get("title").toString();
            }
            if (params.containsKey("logoUrl")) {
                info.logoUrl = params.get("logoUrl").toString();
            }
            if (params.containsKey("fragmentCountNeeded")) {
                // These counts must arrive as numeric strings: the cast and Integer.parseInt
                // expect one.
                info.fragmentCountNeeded = Integer.parseInt((String) params.get("fragmentCountNeeded"));
            }
            if (params.containsKey("fragmentCount")) {
                info.fragmentCount = Integer.parseInt((String) params.get("fragmentCount"));
            }
            if (params.containsKey("isExchange")) {
                info.isExchange = Integer.parseInt((String) params.get("isExchange"));
            }
            if (luckyDialog == null) {
                luckyDialog = new LuckyDrawDialog(activity);
            }
            luckyDialog.bind(info);
            luckyDialog.setListener(new LuckyDrawDialog.LuckyDrawListener() {
                @Override
                public void onCloseClick() {
                    // Close sends 2 as a number, while the video and exchange buttons send "0" and
                    // "1" as strings.
                    mWebView.loadUrl("javascript:showLuckyDialog(2)");
                }

                @Override
                public void onVideoClick() {
                    mWebView.loadUrl("javascript:showLuckyDialog(\"0\")");
                }

                @Override
                public void onExchangeClick() {
                    mWebView.loadUrl("javascript:showLuckyDialog(\"1\")");
                }
            });
            luckyDialog.show();
        } else if (TextUtils.equals(path, "getLuckyReward")) {
            if (luckyRewardDialog == null) {
                luckyRewardDialog = new LuckyGetDialog(activity);
            }
            // The dialog text comes from the title parameter and is empty when it is absent.
            String count = params.containsKey("title") ? params.get("title").toString() : "";
            luckyRewardDialog.setTitleText(count);
            luckyRewardDialog.setListener(new LuckyGetDialog.LuckyGetListener() {
                @Override
                public void onClose() {
                    mWebView.loadUrl("javascript:getLuckyReward(\"0\")");
                }

                @Override
                public void onAward() {
                    mWebView.loadUrl("javascript:getLuckyReward(\"1\")");
                }
            });
            luckyRewardDialog.show();
        } else if (TextUtils.equals(path, "showScratchPayDialog")) {
            // Without a count parameter the command does nothing.
            if (params.containsKey("count")) {
                if (scratchPayDialog == null) {
                    scratchPayDialog = new ScratchPayDialog(activity);
                }
                scratchPayDialog.setCountText((String) params.get("count"));
                scratchPayDialog.setListener(new ScratchPayDialog.ScratchPayListener() {
                    @Override
                    public void onVideo() {
                        mWebView.loadUrl("javascript:showScratchPayDialog(\"0\")");
                    }

                    @Override
                    public void onPay() {
                        mWebView.loadUrl("javascript:showScratchPayDialog(\"1\")");
                    }
                });
                scratchPayDialog.show();
            }
        }

    }

    /**
     * Records that a flop-card dialog was shown. The response is ignored, and the request is
     * cancelled if the activity is destroyed first.
     */
    public final void addCardShowTimes(String recordId) {
        Map<String, Object> params = new HashMap<>();
        params.put("recordId", recordId);
        RxRequest.create(UserApi.class).addCardShowTimes(params).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtil.ioToMainScheduler()).subscribe(new SimpleObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
            }
        });
    }

    /**
     * Loads the task's card list. Every successful response records a show through
     * addCardShowTimes, using the task id as recordId, even when the list is empty and no dialog
     * appears. Unlike the other dialogs, a new FlopCardDialog is built for each call.
     */
    public final void showFlopDialog(String taskId) {
        RxRequest.create(UserApi.class).getCardList(taskId).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtil.ioToMainScheduler()).subscribe(new SilentResultObserver<HttpResult<List<FlopCardListInfo>>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(HttpResult<List<FlopCardListInfo>> result) {
                addCardShowTimes(taskId);
                if (result.data.size() <= 0) {
                    return;
                }

                EventTracker.trackPageViewItem(activity, 58, "");
                FlopCardDialog dialog = new FlopCardDialog(activity);
                dialog.bind(taskId, result.data, false);
                dialog.setListener(new FlopCardDialog.FlopListener() {
                    @Override
                    public void onFlop(int type, String id) {
                        // The page receives the chosen type as a number and the id in single
                        // quotes.
                        mWebView.loadUrl("javascript:showFlopDialog(" + type + ",'" + id + "')");
                    }

                    @Override
                    public void cancel() {
                        mWebView.loadUrl("javascript:dismissFlopDialog()");
                    }
                });
                dialog.show();
            }
        });
    }

    public final void showPlaySuccessDialog(Map<String, Object> params) {
        if (reward == null) {
            reward = new Reward();
        }
        if (params.containsKey("type")) {
            reward.type = Integer.parseInt(params.get("type").toString());
        }
        if (params.containsKey("title")) {
            reward.name = params.get("title").toString();
        }
        if (params.containsKey("coinNum")) {
            reward.count = Integer.parseInt(params.get("coinNum").toString());
        }
        if (params.containsKey("orderId")) {
            reward.orderId = params.get("orderId").toString();
        }
        if (params.containsKey("showTriggerNum")) {
            // The trigger count is raised by one here, while playRewardVideo passes it unchanged.
            // For example, showTriggerNum=2 becomes 3.
            reward.showTriggerNum = Integer.parseInt(params.get("showTriggerNum").toString()) + 1;
        }
        if (signDialog == null) {
            signDialog = new SignDialog(activity);
        }
        // The sign dialog is shared with showFlowAdDialog, so each one sets its source type before
        // binding. PlayVideoEvent re-shows whichever binding was last made.
        signDialog.setSourceType(1);
        signDialog.bind(reward, new AdManager.NativeAdCallback() {
            @Override
            public void onRendered() {
            }

            @Override
            public void onDislike() {
                // If the user dismisses the native ad, only the dialog's content is hidden and the
                // dialog stays up.
                signDialog.hideContent();
            }
        });
        signDialog.show();
    }

    public final void playRewardVideo(Map<String, Object> params) {
        // A "url" key in the ad_switch preferences disables ads. The page is told 1 straight away,
        // and the tip toast is skipped when BaseAct.isDoubleClick reports true.
        if (SpUtil.getAll(activity, "ad_switch").containsKey("url")) {
            String concat = StringConcat.concat("javascript:", "setPlayVideoResult", "(1)");
            mWebView.loadUrl(concat);
            if (!BaseAct.isDoubleClick()) {
                ToastUtil.show(activity, R.string.ad_switch_tips);
                return;
            }
            return;
        }
        // A fresh Reward is built for each video, so fields missing from the params are left at
        // their defaults.
        reward = new Reward();
        if (params.containsKey("type")) {
            reward.type = Integer.parseInt(params.get("type").toString());
        }
        if (params.containsKey("title")) {
            reward.name = params.get("title").toString();
        }
        if (params.containsKey("coinNum")) {
            reward.count = Integer.parseInt(params.get("coinNum").toString());
        }
        if (params.containsKey("orderId")) {
            reward.orderId = params.get("orderId").toString();
        }
        if (params.containsKey("showTriggerNum")) {
            reward.showTriggerNum = Integer.parseInt(params.get("showTriggerNum").toString());
        }
        try {
            // Each stage of the ad is passed to the page as a RewardEvents code. An exception
            // thrown while starting the load is reported as ERROR too.
            AdManager.loadRewardAd(activity, reward, new AdManager.RewardAdCallback() {
                @Override
                public void onError() {
                    setPlayVideoResult(RewardEvents.ERROR);
                }

                @Override
                public void onShow() {
                    setPlayVideoResult(RewardEvents.SHOW);
                }

                @Override
                public void onClick() {
                    setPlayVideoResult(RewardEvents.CLICK);
                }

                @Override
                public void close() {
                    setPlayVideoResult(RewardEvents.CLOSE);
                }

                @Override
                public void onVerify() {
                    setPlayVideoResult(RewardEvents.VERIFY);
                }
            });
        } catch (Exception e) {
            setPlayVideoResult(RewardEvents.ERROR);
        }
    }

    /**
     * The code is sent in quotes, unlike the unquoted 1 used when ads are switched off.
     */
    public final void setPlayVideoResult(int ret) {
        String concat = StringConcat.concat("javascript:", "setPlayVideoResult", "('", ret, "')");
        mWebView.loadUrl(concat);
    }

    public final void showFlowAdDialog(Map<String, Object> params) {
        // Only the coin count is refreshed. Every other reward field is whatever the last command
        // left.
        if (reward == null) {
            reward = new Reward();
        }
        if (params.containsKey("coinNum")) {
            reward.count = Integer.parseInt(params.get("coinNum").toString());
        }
        if (signDialog == null) {
            signDialog = new SignDialog(activity);
        }
        signDialog.setSourceType(4);
        signDialog.bind(reward, null);
        signDialog.show();
    }

    public final void showPhoneBillDialog(ChargeInfo info) {
        if (phoneBillDialog == null) {
            phoneBillDialog = new PhoneBillDialog(activity);
        }
        phoneBillDialog.bind(info);
        phoneBillDialog.setListener(new PhoneBillDialog.BillListener() {
            @Override
            public void onConfirm() {
                // The confirmation reports the type of the ChargeInfo this call captured, not the
                // one from any later bind.
                String concat = StringConcat.concat("javascript:", "setPhoneBillResult", "(", info.type, ")");
                Logger.logText(concat);
                mWebView.loadUrl(concat);
            }
        });
        phoneBillDialog.show();
    }

    /**
     * image and url arrive base64-encoded and are decoded with AppUtils.decodeBase64. Callers must
     * check both keys first, as handleCommand does.
     */
    public final void showGameReward(Map<String, Object> params) {
        GameInfo info = new GameInfo();
        String img = params.get("image").toString();
        info.img = AppUtils.decodeBase64(img);
        String url = params.get("url").toString();
        info.url = AppUtils.decodeBase64(url);
        if (params.containsKey("type")) {
            info.type = params.get("type").toString();
        }
        if (params.containsKey("count")) {
            info.count = params.get("count").toString();
        }
        if (gameDialog == null) {
            gameDialog = new GameDialog(activity);
        }
        gameDialog.bind(info);
        gameDialog.setListener(new GameDialog.GameListener() {
            @Override
            public void onGameClick(GameInfo info) {
                // The game opens as a separate web page through the activity rather than inside
                // this WebView.
                activity.openWebUrl(info.url);
            }

            @Override
            public void onMemberClick() {
                String concat = StringConcat.concat("javascript:playGameAgain()");
                mWebView.loadUrl(concat);
            }
        });
        gameDialog.show();
    }

    /**
     * Only request code 1 with a waiting multi-file callback is handled. On RESULT_OK every branch
     * fills results, so the callback is always completed and cleared.
     */
    public final void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        Logger.logText(requestCode + "; " + resultCode);
        if (requestCode != 1 || filesCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // && binds tighter than ||, so the camera Uri is used when there is no intent at all,
            // or when the intent has neither a data string nor clip data.
            if (data == null || data.getDataString() == null && data.getClipData() == null) {
                results = new Uri[]{mCameraUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // Clip data holds a multi-select. Example: three picked images with no data
                    // string give three Uris.
                    results = new Uri[clipData.getItemCount()];
                    for (int i2 = 0; i2 < clipData.getItemCount(); i2++) {
                        results[i2] = clipData.getItemAt(i2).getUri();
                    }
                }
                // A data string, when present, replaces any clip-data list with its single Uri.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        if (results != null) {
            filesCallback.onReceiveValue(results);
            filesCallback = null;
        }
    }

    /**
     * Can be called before the view is ready. initPresenter and onHiddenChanged read it through
     * navigateToTargetTab.
     */
    public void setTargetTab(String targetTab) {
        this.targetTab = targetTab;
    }

    /**
     * The url travels in the fragment arguments under "url", the key initPresenter reads. Without
     * it the host activity is closed.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the background thread started by StoragePermissionCallback. Its input is the data
     * url text after "image=". The file name comes from the current time, and a null file from
     * FileUtils.getSdCardFile ends the save silently.
     */
    public void saveImage(String imgInBase64) {
        BufferedOutputStream bos = null;
        try {
            Context context = CustomApplication.getInstance().getApplicationContext();
            File file = FileUtils.getSdCardFile(context, "A_" + System.currentTimeMillis() + ".jpg");
            if (file == null) {
                return;
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // A string without a comma throws ArrayIndexOutOfBoundsException here, and unreadable
            // image bytes make decodeByteArray return null. Both end in the catch block.
            byte[] bitmapByte = Base64.decode(imgInBase64.split(",")[1], Base64.DEFAULT);
            Logger.logInt(bitmapByte.length);

            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
            // Whatever format the page sent, the image is re-encoded as a JPEG at quality 100 to
            // match the .jpg name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            //扫描保存的图片，直接显示在图库里
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);

            // Toasts must be shown from the handler's looper rather than this background thread,
            // so the success message is posted there with a 100 ms delay.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity, R.string.save_success);
                }
            }, 100L);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether the save succeeded or failed. A failing close is only
            // logged.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
