/*
 * Shows the title and url of the recruitment passed in the model extra; the url is shown as text,
 * not opened.
 */
package com.neusoft.dxhospital.patient.main.hospital.patientRecruitment;

import android.os.Bundle;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.telralor.api1.tf.resp.RecruitDto;

/**
 * Shows the recruitment given as extra "model".
 */
public class NXPatientRecruitmentDetailActivity extends NXBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nxpatient_recruitment_detail);
		// The extra must be a RecruitDto; if it is missing, the next line throws
		// NullPointerException.
		RecruitDto recruit = (RecruitDto) getIntent().getSerializableExtra("model");
		((TextView) findViewById(R.id.tv_recruit_title)).setText(recruit.getRecruitTitle());
		((TextView) findViewById(R.id.tv_recruit_url)).setText(recruit.getRecruitUrl());
	}
}
