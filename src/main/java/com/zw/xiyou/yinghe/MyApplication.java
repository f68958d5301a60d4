/*
 * Runs the SDK application's setup, then enables LogUtils output under the tag xiyou.
 */
package com.zw.xiyou.yinghe;

import com.zenrotor.huounion.sdk.HuoUnionApplication;

public class MyApplication extends HuoUnionApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.init("xiyou", false);
    }
}
