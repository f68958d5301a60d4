/*
 * Stand-in for the Cocos2d-x engine's bridge from Java into the game's scripts, which is not rebuilt here:
 * evalString keeps the last script handed in, so that a run can read it, and logs it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static volatile String lastScript;

    /**
     * Runs nothing, unlike Cocos2d-x, which evaluates the script.
     */
    public static void evalString(String value) {
        lastScript = value;
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }

    public static String getLastScript() {
        return lastScript;
    }
}
