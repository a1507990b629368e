/*
 * Static helpers for package metadata, device details, price splitting, hashing and URL building.
 * getChannel reads the channel from manifest meta-data and drives isExternalChannel and
 * isSwitchOn. appendCommonParams combines the channel with the version name, status bar height,
 * switch state and the current user's session id into a query string.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.jn.sxg.CustomApplication;
import com.jn.sxg.model.PriceInfo;

import java.security.MessageDigest;

import app.config.AppConfig2;
import app.user.UserManager;

public class AppUtils {
    /**
     * External unless the channel contains "sxg_" or "jsyx_"; e.g. "jsyx_qq" gives false, and the
     * fallback "qq" gives true.
     */
    public static boolean isExternalChannel(Context context) {
        boolean isExt = true;
        String channel = getChannel(context);
        if (channel.contains("sxg_") || channel.contains("jsyx_")) {
            isExt = false;
        }
        return isExt;
    }

    /**
     * 获取渠道ID
     *
     * @param context 上下文
     * @return 渠道ID
     */
    public static String getChannel(final Context context) {
        // The fallback is kept only when the application info lookup throws; otherwise the
        // meta-data value is used, which is null if the key is absent.
        String strChannel = "qq";
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != appInfo) {
            strChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        }
        Logger.logText("Channel: " + strChannel);
        return strChannel;
    }

    /**
     * 获取App版本名
     *
     * @param context 上下文
     * @return App版本名
     */
    public static String getVersionName(Context context) {
        // Empty when the package lookup fails.
        String versionName = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void call(String phone, Context context) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it
        // startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri uri = Uri.parse(StringConcat.concat("tel:", phone));
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static int getStatusBarHeight() {
        // -1 is returned when the resource lookup throws, for example when no such dimension
        // exists.
        int statusBarHeight = -1;
        try {
            Resources resources = CustomApplication.getInstance().getApplicationContext().getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Exception ignored) {

        }
        return statusBarHeight;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void setMediumTypeface(TextView view) {
        // The font asset is loaded again on every call.
        Typeface typeface = Typeface.createFromAsset(CustomApplication.getInstance()
                .getApplicationContext().getAssets(), "medium.otf");
        view.setTypeface(typeface);
    }

    /**
     * Splits on a literal dot: "12.50" gives current "12." and small "50", while "12" gives "12."
     * with small left at its default. Parts after a second dot are dropped, and null or empty
     * input returns a default PriceInfo.
     */
    public static synchronized PriceInfo parsePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return new PriceInfo();
        }

        PriceInfo itemPrice = new PriceInfo();
        String[] prices = price.split("\\.");
        int length = prices.length;
        if (length > 0) {
            itemPrice.current = StringConcat.concat(prices[0], ".");
        }
        if (length > 1) {
            itemPrice.small = prices[1];
        }
        return itemPrice;
    }

    public static String decodeBase64(String base64Str) {
        if (TextUtils.isEmpty(base64Str)) {
            return base64Str;
        }
        Logger.logText(base64Str);
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException; the decoded bytes
        // become text in the platform default charset.
        return new String(Base64.decode(base64Str, Base64.DEFAULT));
    }
    /**
     * Appends token, appVersion, statusBarHeight, platform, channel, timestamp, system and
     * switchStatus. The list starts with "&" when the URL already has "?" and with "?" otherwise,
     * e.g. "page" becomes "page?token=…" and "page?id=1" becomes "page?id=1&token=…". Null or
     * empty session and channel are sent as empty values, and timestamp is in milliseconds at call
     * time.
     */
    public static synchronized String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String sessionId = UserManager.getInstance().getUser().sessionId;
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }

        CustomApplication application = CustomApplication.getInstance();
        Context context = application.getApplicationContext();
        String appVersion = getVersionName(context);
        String channel = getChannel(context);

        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }

        // Sends twice the value from DensityUtil.px2dp, e.g. 24 becomes 48.
        int  statusBarHeightDp= DensityUtil.px2dp(context,AppUtils.getStatusBarHeight())*2;
        int  switchStatus = isSwitchOn() ? 1 : 0;
        if (url.contains("?")) {
            return StringConcat.concat(url, "&token=", sessionId,
                    "&appVersion=", appVersion,
                    "&statusBarHeight=", statusBarHeightDp,
                    "&platform=", "android", "&channel=",
                    channel, "&timestamp=", System.currentTimeMillis(), "&system=", "2","&switchStatus=", switchStatus);
        } else {
            return StringConcat.concat(url, "?token=", sessionId,
                    "&appVersion=", appVersion,
                    "&statusBarHeight=", statusBarHeightDp,
                    "&platform=", "android", "&channel=",
                    channel, "&timestamp=", System.currentTimeMillis(), "&system=", "2","&switchStatus=", switchStatus);
        }
    }

    public static String md5(String text) {
        String result = "";
        try {
            // 指定加密算法类型
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 计算字符串字节的摘要
            byte[] bys = digest.digest(text.getBytes());
            // Masking with 0xff makes each byte 0 to 255, so a byte of -1 gives "ff" rather than
            // "ffffffff". With padding, the result is 32 lowercase hex digits, or empty if hashing
            // fails; text.getBytes uses the default charset.
            StringBuilder stringBuilder = new StringBuilder();
            // 循环每个字节 将计算结果拼装成字符串
            for (byte b : bys) {
                // 将byte转换为十六进制字符串
                String hexString = Integer.toHexString(b & 0xff);
                if (hexString.length() < 2) {
                    // 不足两位时补0
                    stringBuilder.append(0);
                }
                stringBuilder.append(hexString);
            }
            result = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Any successful lookup counts as installed; a missing package is logged and gives
            // false.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * True only for the channels "jsyx_qq" and "jsyx_new_qq" when AppConfig2.qqSwitch is 1;
     * appendCommonParams sends this as 1 or 0.
     */
    public synchronized static boolean isSwitchOn() {
        CustomApplication application = CustomApplication.getInstance();
        Context context = application.getApplicationContext();
        String channelPath = AppUtils.getChannel(context);
        if (TextUtils.equals("jsyx_qq", channelPath)
                || TextUtils.equals("jsyx_new_qq", channelPath)) {
            return AppConfig2.qqSwitch == 1;
        }
        return false;
    }

    public static String getDeviceModel() {
        return StringConcat.concat(Build.MANUFACTURER, " ", Build.MODEL);
    }

    /**
     * The lint suppression grants nothing: READ_PHONE_STATE must be held at run time or
     * getDeviceId throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) CustomApplication.getInstance().getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
