/*
 * Stand-in for the HuoUnion channel SDK (sign-in, payment, float button, exit dialog), which is not rebuilt here.
 * It keeps what it was asked (calls, whether the float button shows, the last order), so that a run can read it. pay keeps the order and answers unpaid:
 * it never reports a payment.
 */
package com.zenrotor.huounion.sdk;

import android.content.Intent;
import android.util.Log;

import com.zenrotor.huounion.sdk.pay.Order;

import java.util.ArrayList;
import java.util.List;

public class HuoUnionHelper {
    private static final String TAG = "HuoUnionHelper";
    private static final HuoUnionHelper INSTANCE = new HuoUnionHelper();

    private final List<String> calls = new ArrayList<>();
    private boolean floatButtonShown;
    private volatile Order lastOrder;

    public static HuoUnionHelper getInstance() {
        return INSTANCE;
    }

    public void exitGame() {
        calls.add("exitGame");
    }

    public void showFloatButton() {
        floatButtonShown = true;
    }

    public void hideFloatButton() {
        floatButtonShown = false;
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent " + intent.getAction());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult " + requestCode + " " + String.join(",", permissions));
    }

    public void pay(Order order) {
        lastOrder = order;
        Log.d(TAG, "pay " + order.getCpOrderId() + ": unpaid, no payment is reported");
    }

    public List<String> getCalls() {
        return calls;
    }

    public boolean isFloatButtonShown() {
        return floatButtonShown;
    }

    public Order getLastOrder() {
        return lastOrder;
    }
}
