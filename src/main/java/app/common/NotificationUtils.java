/*
 * Reports whether this app may post notifications. From Android N it asks
 * NotificationManagerCompat. Earlier versions look up AppOpsManager.checkOpNoThrow and the
 * OP_POST_NOTIFICATION constant by reflection, and the result is true only when that op is
 * MODE_ALLOWED for the app's uid and package. Any reflection failure is printed and gives false.
 */
package app.common;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.jn.sxg.CustomApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    public static Boolean areNotificationsEnabled() {
        CustomApplication application = CustomApplication.getInstance();
        Context context = application.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is static, so the argument to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return (Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return false;
    }
}
