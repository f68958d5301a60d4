/*
 * Wraps android.util.Log behind a global tag prefix and a release switch, both set by init. While
 * sIsRelease is false, every method, whatever its level name, writes through Log.d with a tag made
 * of [sTAG] followed by the extra tag. With sIsRelease true, nothing is logged.
 */
package com.zw.xiyou.yinghe;

import android.util.Log;

public class LogUtils {

    public static boolean sIsRelease;
    public static String sTAG = "LogUtil";

    public static void d(String extraTag, String message) {
        if (!sIsRelease) Log.d("[" + sTAG + "]" + extraTag, message);
    }

    public static void e(String extraTag, String message) {
        if (!sIsRelease) Log.d("[" + sTAG + "]" + extraTag, message);
    }

    public static void i(String extraTag, String message) {
        if (!sIsRelease) Log.d("[" + sTAG + "]" + extraTag, message);
    }

    /**
     * 初始化sdk日志
     *
     * @param sTAG       调试时tag
     * @param sIsRelease true不输出日志，发布版本，false输出日志，调试
     */
    public static void init(String sTAG, boolean sIsRelease) {
        LogUtils.sTAG = sTAG;
        LogUtils.sIsRelease = sIsRelease;
    }

    public static void v(String extraTag, String message) {
        if (!sIsRelease) Log.d("[" + sTAG + "]" + extraTag, message);
    }

    public static void w(String extraTag, String message) {
        if (!sIsRelease) Log.d("[" + sTAG + "]" + extraTag, message);
    }
}
