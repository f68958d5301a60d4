/*
 * Copies a string to the system clipboard as plain text, using the given activity only to obtain
 * the clipboard service.
 */
package com.zw.xiyou.yinghe;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Clipboard {
    public static void ClipboardUtil(Activity activity, String data){
        ClipboardManager clipboard= (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label",data);
        clipboard.setPrimaryClip(clip);
    }
}
