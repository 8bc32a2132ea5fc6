// Stand-in for the UnionPay SDK's entry (com.unionpay.UPPayAssistEx): starts the given pay
// activity (the stand-in com.unionpay.uppay.PayActivity) for result 10.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String payInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", payInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
    }
}
