/*
 * A screen-less step: onCreate hands the payInfo extra to IcbcPay.pay, turns its boolean answer
 * into the pay_result extra and finishes at once.
 */
package com.neusoft.dxhospital.patient.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.icbc.paysdk.IcbcPay;

/**
 * Pays an order with ICBC (the payInfo extra) and answers the pay screen with "pay_result"
 * success or fail, as the other pay ways do.
 */
public class PayResultHandler extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = IcbcPay.pay(this, getIntent().getStringExtra("payInfo"));
        // RESULT_OK is set whether or not the payment went through, so callers must read
        // pay_result rather than the result code.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "fail"));
        finish();
    }
}
