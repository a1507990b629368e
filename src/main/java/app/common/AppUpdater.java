/*
 * Shows an update prompt and, when started, downloads an APK into the external cache, checks its
 * package name and signing certificates against this app, and opens the system installer.
 * showUpdate stores downloadUrl and maps the PromptDialog callbacks onto UpdateListener.
 * startDownload runs DownloadTask. Its onPreExecute builds UpdateDialog, which binds progressBar
 * and progressText for onProgressUpdate to fill. doInBackground sets apkFile, which installApk
 * reads. onPostExecute waits 200 ms, then installs or shows a toast, and cancels the dialog.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jn.jsyx.app.R;
import com.jn.sxg.model.Version;
import com.jn.sxg.widget.CircleProgress;

import app.dialog.PromptDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater {
    private static final int BUFFER_SIZE = 1024 * 1024;
    private static final String APK_NAME = "jsyx.apk";

    public Context context;
    public String downloadUrl;
    public File apkFile;
    public UpdateDialog dialog;
    public Handler handler;
    public CircleProgress progressBar;
    public TextView progressText;
    public PromptDialog promptDialog;
    public UpdateListener listener;

    public AppUpdater(Context context) {
        this.context = context;
        // A Handler built with no Looper binds to the Looper of the thread that creates it, so the
        // updater must be created on a thread that has one; onPostExecute posts its delayed work
        // here.
        handler = new Handler();
    }

    /**
     * showUpdate routes the prompt to these: confirm with a non-empty URL calls onInstall, cancel
     * on a forced update calls onConfirm, and any other cancel calls close.
     */
    public interface UpdateListener {
        void onConfirm();
        void onInstall();
        void close();
    }

    /**
     * One PromptDialog is created lazily and reused; its message, forced flag and callback are
     * replaced on every call, and the callback captures this version.
     */
    public void showUpdate(Version version) {
        this.downloadUrl = version.downLoadUrl;
        if (promptDialog == null) {
            promptDialog = new PromptDialog(context);
        }
        promptDialog.setMessage(version.promoteDesc);
        promptDialog.setForced(version.isForcePromote);
        promptDialog.setCallback(new PromptDialog.Callback() {
            @Override
            public void onConfirm() {
                // A null or empty URL makes confirm do nothing, so the listener is never told to
                // install without a download target.
                if (null != downloadUrl
                        && !TextUtils.equals(downloadUrl, "")) {
                    if (null != listener) {
                        listener.onInstall();
                    }
                }
            }

            @Override
            public void close() {
                //强制更新 点击取消回调
                if (version.isForcePromote == 1) {
                    listener.onConfirm();
                    return;
                }
                if (null != listener) {
                    listener.close();
                }
            }
        });
        promptDialog.show();
    }

    public boolean isShowing() {
        if (promptDialog == null) {
            return false;
        } else {
            return promptDialog.isShowing();
        }
    }

    public void startDownload() {
        // The empty argument is ignored; doInBackground reads the downloadUrl field set by
        // showUpdate.
        new DownloadTask().execute("");
    }

    /**
     * True only when the archive parses, carries signatures, has this app's package name, and its
     * signature set equals the installed one. Comparing as HashSets ignores order but needs every
     * certificate to match, e.g. installed {A} against archive {A, B} gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !TextUtils.equals(archive.packageName, context.getPackageName())) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            } else {
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // 授予临时读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Needed because context need not be an Activity; any failure to start the installer
            // is printed and swallowed by the catch below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 for a complete, signature-matched download and 0 for every failure; progress
     * values are cumulative byte counts.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Integer> {
        public int contentLength;
        public StringBuffer progressBuilder = new StringBuffer();

        @Override
        public Integer doInBackground(String... params) {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                // An error HTTP status or a connection failure makes this throw IOException, which
                // ends in return 0 after the finally block closes the streams.
                inputStream = connection.getInputStream();
                // The target file is resolved only after the connection opens; null means storage
                // is not mounted or the file could not be created.
                apkFile = FileUtils.getExternalCacheFile(context, APK_NAME);
                if (null == apkFile) {
                    return 0;
                }
                fileOutputStream = new FileOutputStream(apkFile);
                contentLength = connection.getContentLength();
                int len;
                byte[] buffer = new byte[BUFFER_SIZE];
                int total = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    total += len;
                    publishProgress(total);
                }
                // Closed and nulled before the signature check so the archive is complete on disk
                // and finally does not close it again.
                fileOutputStream.close();
                fileOutputStream = null;
                // A file with another package name or signing set is deleted and the task reports
                // failure, so installApk is not reached for it.
                if (!isSignedLikeThisApp(apkFile)) {
                    apkFile.delete();
                    return 0;
                }
                return 1;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (null != fileOutputStream) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return 0;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download starts; building UpdateDialog shows it and
            // binds the views that onProgressUpdate writes.
            dialog = new UpdateDialog(context, R.style.alert_dialog_style);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            // After the 200 ms delay the result picks either install or a failure toast, and the
            // dialog is cancelled in both cases.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (result == 1) {
                        installApk();
                    } else if (result == 0) {
                        ToastUtil.show(context, R.string.download_failure);
                    }
                    dialog.cancel();
                }
            }, 200);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Without a content length (-1) there is no percentage to show.
            if (contentLength <= 0) {
                return;
            }

            // Float math, then truncation: 3,000,000 of 4,000,000 bytes gives 75, and 3,999,999
            // gives 99 rather than 100 until the last chunk arrives.
            int progress = (int) (values[0] * 100.0f / contentLength);

            progressBar.setProgress(progress);
            progressBuilder.setLength(0);
            progressBuilder.append(progress).append("%");
            progressText.setText(progressBuilder.toString());
        }
    }

    public class UpdateDialog extends Dialog {

        public UpdateDialog(Context context, int themeResId) {
            super(context, themeResId);
            initView(context);
        }

        /**
         * The layout is set before findViewById so the progress views exist. Those views are
         * assigned to the outer fields, and the dialog shows itself, so creating it is enough to
         * display it.
         */
        public final void initView(Context context) {
            Window window = getWindow();
            window.setContentView(R.layout.update_version);

            window.setBackgroundDrawableResource(R.drawable.shape_white_bg_5);

            setCanceledOnTouchOutside(false);
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 下载过程中屏蔽返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            progressBar = window.findViewById(R.id.version_progress);
            progressText = window.findViewById(R.id.version_progress_num);

            show();
        }
    }

    /**
     * Hides only the prompt, not the download dialog, and expects showUpdate to have created
     * promptDialog.
     */
    public void dismiss() {
        if (promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }
}
