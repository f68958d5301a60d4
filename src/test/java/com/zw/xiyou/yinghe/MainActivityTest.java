package com.zw.xiyou.yinghe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.local.LocalApi;
import com.zenrotor.huounion.sdk.local.preference.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The helper is a process-wide singleton, so its recorded calls outlive each test unless
     * cleared.
     */
    private final HuoUnionHelper sdk = HuoUnionHelper.getInstance();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Cleared before setup, not after, so any call made while the activity starts would still
        // show in the assertions; the tests expect none.
        sdk.getCalls().clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startsUnderMyApplicationWithCrashReportsAndLocalApi() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals("xiyou", LogUtils.sTAG);
        // assertSame shows that crash reports were started with the Application object itself, not
        // with the activity.
        assertSame(app, CrashReport.getContext());
        LocalApi.getInstance().setDeviceId("started");
        // A new AppPreference on the app sees the device id, so LocalApi writes to the same
        // preference file.
        assertEquals("started", new AppPreference(app).getDeviceId());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // setup leaves the activity resumed, and the float button is expected to be shown by then.
        assertTrue(sdk.isFloatButtonShown());
        // Pausing and then stopping hides it; the assertion does not tell which of the two
        // callbacks does so.
        controller.pause().stop();
        assertFalse(sdk.isFloatButtonShown());
        // The intent's action "reopen" becomes part of the recorded onNewIntent call.
        controller.restart().resume().newIntent(new Intent("reopen"));
        // Called directly because the controller has no step for results; -1 is RESULT_OK, as the
        // expected "onActivityResult 7 -1" shows.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(9, new String[]{"camera"}, new int[]{0});
        assertTrue(sdk.isFloatButtonShown());
        // Only calls that add to the list appear; showFloatButton and hideFloatButton only flip
        // the flag and leave no entry.
        assertEquals(Arrays.asList("onRestart", "onNewIntent reopen", "onActivityResult 7 -1",
                "onRequestPermissionsResult 9 camera"), sdk.getCalls());
    }

    @Test
    public void backKeyExitsAndOtherKeysGoOn() {
        // A key other than back is not consumed: dispatchKeyEvent returns false and nothing
        // reaches the SDK.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(sdk.getCalls().isEmpty());
        // Back on key down is consumed and asks the SDK to exit the game.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("exitGame"), sdk.getCalls());
    }

    @Test
    public void clipboardTakesTheText() {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Each call replaces the primary clip, so item 0 always holds the newest text.
        Clipboard.ClipboardUtil(activity, "invite-1");
        assertEquals("invite-1", clipboard.getPrimaryClip().getItemAt(0).getText());
        Clipboard.ClipboardUtil(activity, "invite-2");
        assertEquals("invite-2", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void toastIsReusedAndShownFromAThreadWithoutALooper() throws InterruptedException {
        // A plain thread has no Looper, and Android refuses to make a Toast on such a thread, so
        // ToastUtils is expected to hand the work to the main thread.
        Thread network = new Thread(() -> ToastUtils.show(activity, "one"));
        network.start();
        // The 5-second limit keeps a hung helper from blocking the run; isAlive being false then
        // shows that it finished.
        network.join(5000);
        assertFalse(network.isAlive());
        // Runs the work posted to the paused main looper, so the toast is really shown before it
        // is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals("one", ShadowToast.getTextOfLatestToast());
        ToastUtils.show(activity, "two");
        // Keeps the Toast object used for "two"; showing "three" must reuse it with new text
        // rather than make another.
        Toast first = ShadowToast.getLatestToast();
        ToastUtils.show(activity, "three");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("three", ShadowToast.getTextOfLatestToast());
        // Three shows in all, even though "two" and "three" share one Toast object.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void releaseBuildLogsNothing() {
        LogUtils.i("job", "debug");
        // Before init is called here, an info-level log goes out under the tag "[xiyou]job".
        assertEquals(1, ShadowLog.getLogsForTag("[xiyou]job").size());
        // With true as the second argument, the count staying at 1 shows that the later error log
        // was dropped.
        LogUtils.init("xiyou", true);
        LogUtils.e("job", "release");
        assertEquals(1, ShadowLog.getLogsForTag("[xiyou]job").size());
    }
}
