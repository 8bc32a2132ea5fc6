/*
 * Supplies only the title resource for the payment records screen; layout and behaviour come from
 * PlainInfoActivity.
 */
package com.neusoft.dxhospital.patient.main.user.paymentrecord;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.PlainInfoActivity;

/**
 * The user's payment records (缴费记录).
 */
public class NXPaymentRecordsActivity extends PlainInfoActivity {

	@Override
	protected int getTitleRes() {
		return R.string.mine_my_payment_records;
	}
}
