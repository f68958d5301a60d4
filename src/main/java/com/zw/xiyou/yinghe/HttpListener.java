/*
 * Callback pair that HttpUtils.HttpPostRequest invokes from its network thread.
 */
package com.zw.xiyou.yinghe;

public interface HttpListener {
    void onSuccess(String res);

    void onFail(String msg);
}
