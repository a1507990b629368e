/*
 * Plain static fields shared by the whole process, with no locking. Strings start empty rather
 * than null, ints at 0, and popupConfig and pushInfo stay null until assigned.
 */
package app.config;

import com.jn.sxg.model.PopupConfig;
import com.jn.sxg.model.PushInfo;

/**
 * The app's settings for this run, filled from the server and the screens.
 */
public class AppConfig2 {
    public static String publisherDid = "";
    public static int qqSwitch;
    public static PopupConfig popupConfig;
    public static String deviceSource = "";
    public static int auditMode;
    public static PushInfo pushInfo;
    public static String payRefererUrl = "";
    public static String pageSource = "";
    public static int loginFlag;
}
