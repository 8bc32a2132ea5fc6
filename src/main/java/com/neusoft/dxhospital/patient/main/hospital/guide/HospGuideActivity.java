/*
 * Shows only the hosp_guide_title title; getBody is not overridden, so the body stays empty.
 */
package com.neusoft.dxhospital.patient.main.hospital.guide;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.PlainInfoActivity;

/**
 * The in-hospital guide (院内导航).
 */
public class HospGuideActivity extends PlainInfoActivity {

	@Override
	protected int getTitleRes() {
		return R.string.hosp_guide_title;
	}
}
