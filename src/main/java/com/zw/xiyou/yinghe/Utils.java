/*
 * Bridges game-side payment and login requests to the backend and the HuoUnion SDK. gamePay parses
 * the game's JSON, asks the backend's CreateOrder endpoint for an order number and then starts an
 * SDK payment. loginHttp exchanges the SDK token and user id at the auth endpoint for a cuid that
 * is handed to SDKWrapper. Both post through HttpUtils, so their callbacks run on a background
 * network thread, and both repeat the whole request when the backend answers code 1002. The base
 * address comes from the backend.url system property, falling back to a built-in default.
 */
package com.zw.xiyou.yinghe;

import android.app.Activity;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.pay.Order;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    public static void gamePay(Activity activity, String str) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Every listed key must exist with a matching type; a missing or malformed field
            // becomes a RuntimeException thrown on the caller's thread before any request is made.
            JSONObject params = new JSONObject(str);
            map.put("platform", params.getInt("platform"));
            map.put("game_id", params.getInt("game_id"));
            map.put("sdk", params.getInt("sdk"));
            map.put("productName", params.getString("productName"));
            map.put("productId", params.getInt("productId"));
            map.put("orderId", params.getString("orderId"));
            map.put("svrNo", params.getInt("svrNo"));
            map.put("amount", params.getInt("amount"));
            map.put("token", params.getString("token"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        activity.runOnUiThread(() -> {
            // runOnUiThread only starts this thread, and HttpPostRequest starts another for the
            // network call, so nothing here blocks the UI thread.
            Thread p68Payment = new Thread(() -> {
                HttpUtils.HttpPostRequest(true, System.getProperty("backend.url", "https://api.game-backend.example/p68") + "//uc/pay/CreateOrder", map, new HttpListener() {
                    @Override
                    public void onSuccess(String res) {
                        try {
                            JSONObject result = new JSONObject(res);
                            int errcode = result.getInt("code");
                            if (errcode == 0) {
                                String data = result.getString("data");
                                JSONObject dataJson = new JSONObject(data);
                                String orderNo = dataJson.getString("orderNo");
                                //huoSdk支付
                                JSONObject params = new JSONObject(str);
                                Order order = new Order();
                                order.setIsStandard(2);
                                order.setCurrency("CNY");
                                // amount is in hundredths, so an amount of 600 gives a product
                                // price of 6.0 and a product id of yh600.
                                order.setProductPrice(Float.parseFloat(params.getString("amount")) / 100f);
                                order.setCpOrderId(orderNo);
                                order.setProductId("yh" + params.getString("amount"));
                                order.setProductCnt(1);
                                order.setProductName(params.getString("productName"));
                                order.setProductDesc(params.getString("productName"));
                                // The raw game JSON is carried along as the order's ext value.
                                order.setExt(str);
                                HuoUnionHelper.getInstance().pay(order);
                            } else if (errcode == 1002) {
                                // Code 1002 re-runs gamePay with the same input, which sends a new
                                // order request; any other non-zero code reports failure to the
                                // game.
                                gamePay(activity, str);
                            } else {
                                SDKWrapper.getInstance().isPaySuccess(false);
                            }
                        } catch (JSONException e) {
                            onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        SDKWrapper.getInstance().isPaySuccess(false);
                    }
                });
            });
            p68Payment.start();


        });
    }

    public static void loginHttp(Activity activity, String token, String userid) {
        activity.runOnUiThread(() -> {
            Thread login = new Thread(() -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("game_id", 1);
                map.put("sdk", 58);
                map.put("platform", 2);
                map.put("token", token);
                map.put("userid", userid);
                // Unlike gamePay, no token header is added here; the token travels only in the
                // body.
                HttpUtils.HttpPostRequest(false, System.getProperty("backend.url", "https://api.game-backend.example/p68") + "//uc/user/auth", map, new HttpListener() {
                    @Override
                    public void onSuccess(String res) {
                        try {
                            JSONObject result = new JSONObject(res);
                            int errcode = result.getInt("code");
                            // msg is read before the code is checked, so a reply without msg fails
                            // through onFail even when code is 0.
                            String msg = result.getString("msg");
                            if (errcode == 0) {
                                String data = result.getString("data");
                                JSONObject dataJson = new JSONObject(data);
                                String cuid = dataJson.getString("cuid");
                                SDKWrapper.getInstance().sendToken(cuid);
                            } else if (errcode == 1002) {
                                loginHttp(activity, token, userid);
                            } else {
                                // ToastUtils is called from the network thread here, which relies
                                // on its fallback that posts the toast to the main looper.
                                ToastUtils.show(activity, "登录失败！" + msg);
                            }
                        } catch (JSONException e) {
                            onFail(e.getMessage());
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.w(TAG, "登录失败" + msg);
                        ToastUtils.show(activity, "登录失败！" + msg);
                    }
                });
            });
            login.start();
        });
    }
}
