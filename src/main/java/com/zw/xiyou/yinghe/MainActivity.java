/*
 * Extends the Cocos2d-x AppActivity to forward lifecycle, activity-result, permission and
 * new-intent events to the HuoUnionHelper SDK singleton. It also starts Bugly crash reporting on
 * creation and hands the back key to the SDK's exit flow. The SDK's floating button is shown in
 * onResume and hidden in onStop, so it appears only while the activity is in the foreground.
 */
package com.zw.xiyou.yinghe;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.javascript.AppActivity;

public class MainActivity extends AppActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key is consumed and turned into exitGame; the matching
        // key-up and every other key go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 退出游戏
                HuoUnionHelper.getInstance().exitGame();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bugly is set up with the application context after super.onCreate.
        CrashReport.initCrashReport(getApplicationContext());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        HuoUnionHelper.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * 处理动态权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        HuoUnionHelper.getInstance().onRestart();
        super.onRestart();
    }


    /**
     * 在 Activity 中显示悬浮框
     */
    @Override
    protected void onResume() {
        super.onResume();
        HuoUnionHelper.getInstance().showFloatButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HuoUnionHelper.getInstance().hideFloatButton();
    }
}
