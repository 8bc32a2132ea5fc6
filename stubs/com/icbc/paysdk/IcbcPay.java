// Stand-in for the ICBC pay SDK: no bank here. pay() answers not paid; only a test's call to
// answerPaidOnce() makes the next answer paid.
package com.icbc.paysdk;

import android.app.Activity;

public class IcbcPay {

    private static boolean paidOnce;

    /** Test hook. */
    public static void answerPaidOnce() {
        paidOnce = true;
    }

    public static boolean pay(Activity activity, String payInfo) {
        boolean paid = paidOnce;
        paidOnce = false;
        return paid;
    }
}
