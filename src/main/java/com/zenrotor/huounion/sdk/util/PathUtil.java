/*
 * Builds the path of a "huounion" folder under the app's private files directory without creating
 * it; AppContextHelper.init must run first.
 */
package com.zenrotor.huounion.sdk.util;

import com.zenrotor.huounion.sdk.app.AppContextHelper;

import java.io.File;

public class PathUtil {

    /** SDK 在应用私有存储中的目录 */
    public static String getSdkDataPath() {
        return AppContextHelper.getContext().getFilesDir().getAbsolutePath() + File.separator + "huounion";
    }
}
