/*
 * Holds one process-wide application context that static helpers such as PathUtil read; getContext
 * gives null until init has run.
 */
package com.zenrotor.huounion.sdk.app;

import android.content.Context;

public class AppContextHelper {
    private static Context sContext;

    /** 保存应用的 Context */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
