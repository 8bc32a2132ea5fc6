/*
 * Wraps one PayWayDto with a mutable checked flag, false until setChecked; the pay way itself
 * never changes.
 */
package com.neusoft.dxhospital.patient.main.pay;

import com.telralor.api1.tf.resp.PayWayDto;

/**
 * A pay way of the pay screen's list and whether the user has checked it.
 */
public class PayWayItem {
    private final PayWayDto payWay;
    private boolean checked;

    public PayWayItem(PayWayDto payWay) {
        this.payWay = payWay;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Other items are not touched here.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public PayWayDto getPayWay() {
        return payWay;
    }
}
