/*
 * Notice screen: start packs the patient's ids and name into extras, and the body formats
 * reg_ask_body with the name.
 */
package com.neusoft.dxhospital.patient.main.cloudconsultroom.register;

import android.content.Context;
import android.content.Intent;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.PlainInfoActivity;

/**
 * The visit notice (就诊须知) for a patient.
 */
public class NXRegAskActivity extends PlainInfoActivity {

	public static void start(Context context, String pId, String patientName, int hospId) {
		Intent intent = new Intent(context, NXRegAskActivity.class);
		intent.putExtra("pId", pId);
		intent.putExtra("patientName", patientName);
		intent.putExtra("hospId", hospId);
		context.startActivity(intent);
	}

	@Override
	protected int getTitleRes() {
		return R.string.reg_ask_title;
	}

	@Override
	protected String getBody() {
		// Only patientName is read here; if it is missing, string formatting prints null in its
		// place.
		return getString(R.string.reg_ask_body, getIntent().getStringExtra("patientName"));
	}
}
