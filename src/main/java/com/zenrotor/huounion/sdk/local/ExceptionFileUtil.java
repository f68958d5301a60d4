/*
 * Keeps one exception log file at <SDK data path>/log/main.huouniongame. write hands the text to
 * FileUtils, and read returns the whole file as UTF-8 text. Both methods swallow every exception,
 * so read returns null when reading fails.
 */
package com.zenrotor.huounion.sdk.local;

import android.content.Context;
import android.text.TextUtils;

import com.zenrotor.huounion.sdk.util.PathUtil;
import com.zenrotor.huounion.sdk.util.stream.FileUtils;

import java.io.File;

public class ExceptionFileUtil {

    private final String fileName;
    private final String logDir;

    public ExceptionFileUtil(Context context) {
        this.fileName = "main.huouniongame";
        String dataPath = PathUtil.getSdkDataPath();
        this.logDir = dataPath + File.separator + "log" + File.separator;

    }

    /** 写入 */
    public void write(String exceptionMessage) {
        try {
            // The third flag is true only for non-empty text, so the empty string that
            // LocalApi.clearExceptionLog sends reaches FileUtils with false.
            FileUtils.writeFileFromString(logDir + fileName, exceptionMessage, !TextUtils.isEmpty(exceptionMessage));
        } catch (Exception ignored) {
        }
    }

    /** 读取 */
    public String read() {
        String data = null;
        try {
            data = FileUtils.readFile2String(logDir + fileName, "UTF-8");
        } catch (Exception ignored) {
        }
        return data;
    }
}
