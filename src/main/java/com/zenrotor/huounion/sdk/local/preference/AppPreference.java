/*
 * Wraps one private SharedPreferences file that holds the device id, the oaid with its get time
 * and reading flag, both privacy-policy answers, the last init time and free-form extra keys.
 * Every getter falls back to a default ("" , false or 0) for a key never written. Every setter
 * writes through apply, so the in-memory value changes at once and the disk write follows later.
 * Extra keys are stored under a prefix so that caller-chosen names cannot clash with the fixed
 * keys.
 */
package com.zenrotor.huounion.sdk.local.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppPreference {
    private static final String PREF_NAME = "huounion_sdk";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_OAID_GET_TIME = "oaid_get_time";
    private static final String KEY_OAID_READING = "oaid_reading";
    private static final String KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    private static final String KEY_UNION_PRIVACY_POLICY = "union_privacy_policy";
    private static final String KEY_LAST_INIT_TIME = "last_init_time";
    /**
     * Put in front of every extra key, so an extra named "device_id" is stored as
     * "extra_device_id" and never overwrites the fixed device-id entry.
     */
    private static final String EXTRA_PREFIX = "extra_";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        // Every instance opens the same named file, and the framework shares one SharedPreferences
        // object per name within a process, so a new instance sees values that another instance
        // has applied.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 追加字符串，返回追加后的值 */
    public String appendExtraStr(String key, String value, String delimiter) {
        String old = getExtraStr(key);
        // An unset key reads as "", so the first append stores the value alone. For example,
        // appending "a" gives "a", and appending "b" with "," then gives "a,b", with no leading
        // delimiter.
        String result = TextUtils.isEmpty(old) ? value : old + delimiter + value;
        setExtraStr(key, result);
        // Returns the joined string it built rather than reading it back; apply has already put it
        // in the in-memory map.
        return result;
    }

    public String getDeviceId() {
        return preferences.getString(KEY_DEVICE_ID, "");
    }

    public boolean getExtraBoolean(String key) {
        return preferences.getBoolean(EXTRA_PREFIX + key, false);
    }

    public String getExtraStr(String key) {
        return preferences.getString(EXTRA_PREFIX + key, "");
    }

    public long getLastInitTime() {
        // 0 means that no init time was ever recorded.
        return preferences.getLong(KEY_LAST_INIT_TIME, 0L);
    }

    public String getOaid() {
        return preferences.getString(KEY_OAID, "");
    }

    public long getOaidGetTime() {
        return preferences.getLong(KEY_OAID_GET_TIME, 0L);
    }

    public boolean getOaidReading() {
        return preferences.getBoolean(KEY_OAID_READING, false);
    }

    public String getPrefAgreePrivacyPolicy() {
        return preferences.getString(KEY_AGREE_PRIVACY_POLICY, "");
    }

    public String getPrefUnionPrivacyPolicy() {
        return preferences.getString(KEY_UNION_PRIVACY_POLICY, "");
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public void setExtraBoolean(String key, boolean value) {
        preferences.edit().putBoolean(EXTRA_PREFIX + key, value).apply();
    }

    public void setExtraStr(String key, String value) {
        preferences.edit().putString(EXTRA_PREFIX + key, value).apply();
    }

    public void setOaid(String oaid) {
        preferences.edit().putString(KEY_OAID, oaid).apply();
    }

    public void setOaidGetTime(long oaidGetTime) {
        preferences.edit().putLong(KEY_OAID_GET_TIME, oaidGetTime).apply();
    }

    public void setOaidReading(boolean oaidReading) {
        preferences.edit().putBoolean(KEY_OAID_READING, oaidReading).apply();
    }

    public void setPrefAgreePrivacyPolicy(String agree) {
        preferences.edit().putString(KEY_AGREE_PRIVACY_POLICY, agree).apply();
    }

    public void setPrefUnionPrivacyPolicy(String agree) {
        preferences.edit().putString(KEY_UNION_PRIVACY_POLICY, agree).apply();
    }

    /** 记录本次初始化时间 */
    public void updateLastInitTime() {
        // Stores wall-clock milliseconds since the epoch, so the value moves if the device clock
        // is changed.
        preferences.edit().putLong(KEY_LAST_INIT_TIME, System.currentTimeMillis()).apply();
    }
}
