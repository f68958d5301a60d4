/*
 * Hands SDK results to the game's scripts by building script-call strings for the Cocos2d-x
 * bridge, through one shared instance.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/** Java 调用游戏脚本 */
public class SDKWrapper {
    private static final SDKWrapper INSTANCE = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    /** 支付结果通知脚本 */
    public void isPaySuccess(boolean success) {
        // A boolean joins as the bare word, giving for example isPaySuccess(false).
        Cocos2dxJavascriptJavaBridge.evalString("isPaySuccess(" + success + ")");
    }

    /** 登录成功，cuid 通知脚本 */
    public void sendToken(String cuid) {
        // JSONObject.quote wraps the cuid in double quotes and escapes it, so u1 becomes
        // sendToken("u1").
        Cocos2dxJavascriptJavaBridge.evalString("sendToken(" + JSONObject.quote(cuid) + ")");
    }
}
