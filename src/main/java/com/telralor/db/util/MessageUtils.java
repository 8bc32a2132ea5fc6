/*
 * Passes a text message on to the baselib MessageUtils, which shows it as a short toast.
 */
package com.telralor.db.util;

import android.content.Context;

public class MessageUtils {

    public static void show(Context context, String message) {
        neusoft.baselib.utils.MessageUtils.showMessage(context, message);
    }
}
