// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask): no Alipay here. It answers
// "cancelled by the user" (6001); only a test's call to answerPaidOnce() makes the next answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidOnce;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next pay() answers paid (9000). */
    public static void answerPaidOnce() {
        paidOnce = true;
    }

    /**
     * showLoading is ignored; the Alipay SDK shows a loading view for it.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (paidOnce) {
            paidOnce = false;
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
