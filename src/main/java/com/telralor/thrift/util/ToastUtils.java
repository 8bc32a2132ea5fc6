/*
 * Shows toasts from any thread by posting them to the main looper.
 */
package com.telralor.thrift.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /** Shows the message on the main thread (network calls report from their own thread). */
    public static void show(final String msg, final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void onLogin(Context context, String phoneNo) {
        // The message is a fixed prefix followed by the given phone number.
        show("登录成功：" + phoneNo, context);
    }
}
