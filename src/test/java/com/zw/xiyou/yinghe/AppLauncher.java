/*
 * Launches MainActivity through Robolectric against a local GameBackend on a free port, passing
 * its address through the backend.url system property. It then prints which Application class the
 * manifest chose, whether the activity reached resumed, and the backend address. Nothing is
 * asserted, so a failed launch shows only as an exception.
 */
package com.zw.xiyou.yinghe;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.GameBackend;

/** Starts the app as Android would, from its manifest, against the game's backend stand-in: mvn -q test -Dtest=AppLauncher */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        String backend = GameBackend.start(0);
        // Set before the activity is built, so code run during its start reads the local server.
        System.setProperty("backend.url", backend);
        // setup drives create, start, post-create, resume and visible, so isResumed should print
        // true.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName() + ", resumed " + activity.isResumed());
        System.out.println("backend: " + backend);
    }
}
