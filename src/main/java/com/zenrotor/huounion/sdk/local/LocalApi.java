/*
 * Exposes one process-wide LocalApi that forwards device id, oaid, privacy-policy values and
 * free-form keys to AppPreference, and exception-log text to ExceptionFileUtil. The instance is
 * built lazily through the nested holder class the first time getInstance is called, and both
 * collaborators are created then with AppContextHelper.getContext(), so that context has to be
 * available by that point. Beyond plain delegation, the class only adds the day check in
 * isFirstInitToday, which compares the stored last-init time against local midnight;
 * updateLastInitTime is the call that moves that stored time forward.
 */
package com.zenrotor.huounion.sdk.local;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.local.preference.AppPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@NotProguard
public class LocalApi {
    private final AppPreference appPreference = new AppPreference(AppContextHelper.getContext());
    private final ExceptionFileUtil exceptionFileUtil = new ExceptionFileUtil(AppContextHelper.getContext());

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** 添加异常日志到本地文件 */
    public void appendUncaughtExceptionLog(String uncaughtExceptionString) {
        exceptionFileUtil.write(uncaughtExceptionString);
    }

    /** 清空异常日志 */
    public void clearExceptionLog() {
        // An empty string is what makes ExceptionFileUtil pass a false flag to the file write,
        // unlike the non-empty text that appendUncaughtExceptionLog sends.
        exceptionFileUtil.write("");
    }

    /** 获取 deviceId 设备唯一标识 */
    public String getDeviceId() {
        return appPreference.getDeviceId();
    }

    /** 获取 oaid 匿名设备唯一标识 */
    public String getOaid() {
        return appPreference.getOaid();
    }

    /** 获取 oaid 获取时间 */
    public long getOaidGetTime() {
        return appPreference.getOaidGetTime();
    }

    /** 获取是否oaid正在读取 */
    public boolean getOaidReading() {
        return appPreference.getOaidReading();
    }

    public String getPrefAgreePrivacyPolicy() {
        return appPreference.getPrefAgreePrivacyPolicy();
    }

    public String getPrefUnionPrivacyPolicy() {
        return appPreference.getPrefUnionPrivacyPolicy();
    }

    /** 获取本地文件中的异常日志 */
    public String getUncaughtExceptionLog() {
        return exceptionFileUtil.read();
    }

    /** 判断今天是否第一次初始化 */
    public boolean isFirstInitToday() {
        long lastInitTime = appPreference.getLastInitTime();

        // Today's local date with hour, minute and second set to zero gives the start of the
        // current day.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeZone(TimeZone.getDefault());
        currentCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        long todayMillis = currentCalendar.getTimeInMillis();

        // For example, a last init at 23:00 yesterday is below today's midnight and gives true,
        // while one at 08:00 today gives false until the next day begins.
        return lastInitTime < todayMillis;
    }

    /** 添加字符到key中 */
    public String prefAppendExtra(String key, String value, String delimiter) {
        return appPreference.appendExtraStr(key, value, delimiter);
    }

    /** 从 App 偏好设置中获取指定 key 对应的字符串 */
    public String prefGetExtra(String key) {
        return appPreference.getExtraStr(key);
    }

    /** 从 App 偏好设置中获取指定 key 对应的布尔参数 */
    public boolean prefGetExtraBoolean(String key) {
        return appPreference.getExtraBoolean(key);
    }

    /** 将字符串参数存储到 App 偏好设置中 */
    public void prefSetExtra(String key, String value) {
        appPreference.setExtraStr(key, value);
    }

    /** 将布尔参数存储到 App 偏好设置中 */
    public void prefSetExtraBoolean(String key, boolean value) {
        appPreference.setExtraBoolean(key, value);
    }

    /** 设置 deviceId 设备唯一标识 */
    public void setDeviceId(String deviceId) {
        appPreference.setDeviceId(deviceId);
    }

    /** 设置 oaid 匿名设备唯一标识 */
    public void setOaid(String oaid) {
        appPreference.setOaid(oaid);
    }

    /** 设置 oaid 获取时间 */
    public void setOaidGetTime(long oaidGetTime) {
        appPreference.setOaidGetTime(oaidGetTime);
    }

    /** 设置是否oaid正在获取 */
    public void setOaidReading(boolean oaidReading) {
        appPreference.setOaidReading(oaidReading);
    }

    public void setPrefAgreePrivacyPolicy(String agree) {
        appPreference.setPrefAgreePrivacyPolicy(agree);
    }

    public void setPrefUnionPrivacyPolicy(String agree) {
        appPreference.setPrefUnionPrivacyPolicy(agree);
    }

    /** 更新最后一次 SDK 初始化时间 */
    public void updateLastInitTime() {
        appPreference.updateLastInitTime();
    }

    /**
     * The holder class is loaded on the first call, so the instance and its fields are created
     * once, and class initialization runs only once even with concurrent callers.
     */
    public static LocalApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LocalApi() {
    }

    public static class SingletonHolder {
        private static final LocalApi INSTANCE = new LocalApi();
    }
}
