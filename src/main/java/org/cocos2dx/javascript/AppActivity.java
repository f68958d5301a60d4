package org.cocos2dx.javascript;

import android.app.Activity;

/** 游戏主 Activity */
public class AppActivity extends Activity {
}
