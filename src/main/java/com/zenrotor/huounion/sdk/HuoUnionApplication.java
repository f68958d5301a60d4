/*
 * Keeps the application context in AppContextHelper when the process starts, so static helpers can
 * reach it.
 */
package com.zenrotor.huounion.sdk;

import android.app.Application;

import com.zenrotor.huounion.sdk.app.AppContextHelper;

public class HuoUnionApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHelper.init(this);
    }
}
