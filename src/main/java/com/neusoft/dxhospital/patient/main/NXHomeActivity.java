/*
 * Home screen wiring: the title shows the hospital name read at start-up, and two entries each
 * open their screen with the hospital id passed as an int extra.
 */
package com.neusoft.dxhospital.patient.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.neusoft.dxhospital.patient.main.hospital.patientRecruitment.NXPatientRecruitmentSearchActivity;
import com.neusoft.dxhospital.patient.main.hospital.paylist.NXElectronicInvoiceActivity;

/**
 * 首页: the entries to the e-invoices and the patient recruitment search.
 */
public class NXHomeActivity extends NXBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		((TextView) findViewById(R.id.tv_title)).setText(NioxApplication.hospName);
		// Both entries go through open, so they carry the same hospId extra.
		open(R.id.tv_invoice, NXElectronicInvoiceActivity.class);
		open(R.id.tv_recruit, NXPatientRecruitmentSearchActivity.class);
	}

	private void open(int entryId, final Class<?> screen) {
		findViewById(entryId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NXHomeActivity.this, screen);
				// hosp_id is parsed on every tap; a value that is not a decimal integer throws
				// NumberFormatException here, not at start-up.
				intent.putExtra("hospId", Integer.parseInt(NioxApplication.hospId));
				startActivity(intent);
			}
		});
	}
}
