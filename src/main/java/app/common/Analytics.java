/*
 * Each public method opens WebViewAct on a page under the server's base address, passed as the
 * "url" extra with AppUtils' common parameters appended. showService and openSobot open the same
 * page.
 */
package app.common;

import android.content.Intent;

import com.jn.sxg.CustomApplication;
import com.jn.sxg.act.WebViewAct;

/**
 * Opens the customer service pages.
 */
public class Analytics {

    public static void showService() {
        open("h5/service");
    }

    public static void showProblemPage() {
        open("h5/problem");
    }

    public static void openSobot() {
        open("h5/service");
    }

    private static void open(String page) {
        CustomApplication application = CustomApplication.getInstance();
        Intent intent = new Intent(application, WebViewAct.class);
        intent.putExtra("url", AppUtils.appendCommonParams(RxRequest.baseUrl() + page));
        // Needed because the activity is started from the application, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
