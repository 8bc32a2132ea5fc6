// Stand-in for UnionPay's pay screen (com.unionpay.uppay.PayActivity): no UnionPay here. It answers
// at once with extra pay_result "cancel"; only a test's call to answerOnce("success" or "fail")
// changes the next answer.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static String nextResult;

    /** Test hook. */
    public static void answerOnce(String payResult) {
        nextResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = nextResult != null ? nextResult : "cancel";
        nextResult = null;
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
