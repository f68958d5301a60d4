/*
 * Stand-in for Bugly's crash-report service, which is not rebuilt here (its AAR posts crash data to a
 * public server): initCrashReport keeps the context it was started with and posts nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static Context context;

    /**
     * Installs no crash handler, unlike Bugly's, which starts capturing crashes here.
     */
    public static void initCrashReport(Context context) {
        CrashReport.context = context;
        Log.d("CrashReport", "crash reports started for " + context.getPackageName());
    }

    public static Context getContext() {
        return context;
    }
}
