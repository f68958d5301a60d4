/*
 * Checks through the LocalApi singleton that preference values read back both through it and
 * through a new AppPreference on the same app, that the first-init-today flag clears after
 * updateLastInitTime, and that the uncaught-exception log joins appends and empties on clear.
 */
package com.zenrotor.huounion.sdk.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrotor.huounion.sdk.local.preference.AppPreference;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * LocalApi is a process-wide singleton that keeps the context of the first app to use it, as on a phone;
 * Robolectric makes a new app each test, so the test that reads back through that app's context runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class LocalApiTest {
    private final LocalApi local = LocalApi.getInstance();

    @Test
    public void preferencesAreKept() {
        local.setDeviceId("device");
        local.setOaid("oaid");
        local.setOaidGetTime(42L);
        local.setOaidReading(true);
        local.setPrefAgreePrivacyPolicy("agree");
        local.setPrefUnionPrivacyPolicy("union");
        local.prefSetExtra("channel", "huo");
        local.prefSetExtraBoolean("first", true);
        // With no earlier "list" value, the first append stores just "a"; the second joins with
        // the delimiter into "a,b".
        assertEquals("a", local.prefAppendExtra("list", "a", ","));
        assertEquals("a,b", local.prefAppendExtra("list", "b", ","));
        // One list holds every expected value in read order, so one assertion compares all nine.
        // 42L must be a Long to equal a boxed long read back; a bare 42 would box to Integer and
        // never match.
        List<Object> expected = Arrays.asList("device", "oaid", 42L, true, "agree", "union", "huo", true, "a,b");
        assertEquals(expected, Arrays.asList(local.getDeviceId(), local.getOaid(), local.getOaidGetTime(),
                local.getOaidReading(), local.getPrefAgreePrivacyPolicy(), local.getPrefUnionPrivacyPolicy(),
                local.prefGetExtra("channel"), local.prefGetExtraBoolean("first"), local.prefGetExtra("list")));
        // A new AppPreference over the test app's own context shows that the values reached the
        // preference file this app opens. Its extras are read by bare name because getExtraStr
        // adds the extra_ prefix itself.
        AppPreference fresh = new AppPreference(RuntimeEnvironment.getApplication());
        assertEquals(expected, Arrays.asList(fresh.getDeviceId(), fresh.getOaid(), fresh.getOaidGetTime(),
                fresh.getOaidReading(), fresh.getPrefAgreePrivacyPolicy(), fresh.getPrefUnionPrivacyPolicy(),
                fresh.getExtraStr("channel"), fresh.getExtraBoolean("first"), fresh.getExtraStr("list")));
    }

    @Test
    public void todayIsFirstInitUntilUpdated() {
        // preferencesAreKept runs before this by name order and records no init time, so this is
        // expected to start true.
        assertTrue(local.isFirstInitToday());
        local.updateLastInitTime();
        assertFalse(local.isFirstInitToday());
    }

    @Test
    public void uncaughtExceptionLogAppendsAndClears() {
        // The first part carries its own ";", so the expected "first;second" shows that the log
        // joins appends with no separator of its own.
        local.appendUncaughtExceptionLog("first;");
        local.appendUncaughtExceptionLog("second");
        assertEquals("first;second", local.getUncaughtExceptionLog());
        local.clearExceptionLog();
        // After clearing, the log reads back as an empty string, not null.
        assertEquals("", local.getUncaughtExceptionLog());
    }
}
