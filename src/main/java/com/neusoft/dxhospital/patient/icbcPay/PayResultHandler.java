package com.neusoft.dxhospital.patient.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.icbc.paysdk.IcbcPay;
import com.neusoft.dxhospital.patient.main.pay.NXPaySuccessActivity;

/**
 * Pays an order with ICBC (the payInfo extra), then opens the result page with the extras it was
 * given and payStatus 0 (paid) or 1 (not paid).
 */
public class PayResultHandler extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = IcbcPay.pay(this, getIntent().getStringExtra("payInfo"));
        Intent intent = new Intent(this, NXPaySuccessActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("payStatus", paid ? 0 : 1);
        startActivity(intent);
        finish();
    }
}
