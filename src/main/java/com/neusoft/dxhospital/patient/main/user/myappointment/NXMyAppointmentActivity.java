/*
 * Supplies only the title resource for the appointments screen; layout and behaviour come from
 * PlainInfoActivity.
 */
package com.neusoft.dxhospital.patient.main.user.myappointment;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.PlainInfoActivity;

/**
 * The user's appointments (我的预约).
 */
public class NXMyAppointmentActivity extends PlainInfoActivity {

	@Override
	protected int getTitleRes() {
		return R.string.mine_my_appointment;
	}
}
