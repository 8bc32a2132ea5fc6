/*
 * Formats guide_body with the pId and regId extras.
 */
package com.neusoft.dxhospital.patient.main.hospital.guide;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.PlainInfoActivity;

/**
 * The electronic guide of one registration: extras "pId" and "regId" (longs).
 */
public class GuideActivity extends PlainInfoActivity {

	@Override
	protected int getTitleRes() {
		return R.string.guide_title;
	}

	@Override
	protected String getBody() {
		// Extras that are missing or stored as another type, such as int, are read as 0.
		return getString(R.string.guide_body, getIntent().getLongExtra("pId", 0), getIntent().getLongExtra("regId", 0));
	}
}
