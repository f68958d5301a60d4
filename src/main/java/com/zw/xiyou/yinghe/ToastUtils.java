/*
 * Shows short toasts through one shared Toast, which is reused by setting new text. If creating or
 * showing it throws, for instance when called from a thread without a Looper, a fresh toast is
 * posted to the main thread instead.
 */
package com.zw.xiyou.yinghe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    static Toast toast = null;

    public static void show(Context context, String message) {


        try {
            if (toast != null) {
                toast.setText(message);
            } else {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }
}
