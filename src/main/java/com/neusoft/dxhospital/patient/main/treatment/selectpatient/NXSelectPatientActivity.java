/*
 * Patient picker: onCreate shows the waiting dialog and loads the hospital's patients through
 * runAsync, then lists their names; a tap stores the chosen id in UserPrefs, returns it as the
 * patientId extra with RESULT_OK and finishes. The patients field links both steps, since the
 * click handler looks up by list position.
 */
package com.neusoft.dxhospital.patient.main.treatment.selectpatient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.NioxApplication;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.telralor.api1.tf.resp.GetPatientsResp;
import com.telralor.api1.tf.resp.PatientDto;
import com.telralor.db.user.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;

/**
 * Lists the patients of the hospital. The chosen one becomes the current patient (UserPrefs) and
 * goes back as extra "patientId".
 */
public class NXSelectPatientActivity extends NXBaseActivity {

	/**
	 * Filled once in the load callback; its order matches the names in the list view, so a row
	 * position indexes it directly.
	 */
	private final List<PatientDto> patients = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_patient);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.select_patient);
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ListView lvPatients = (ListView) findViewById(R.id.lv_patients);
		lvPatients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String patientId = patients.get(position).getPatientId();
				// The choice is saved before setResult, so it persists even if the caller ignores
				// the result.
				UserPrefs.setPatientId(NXSelectPatientActivity.this, patientId);
				setResult(RESULT_OK, new Intent().putExtra("patientId", patientId));
				finish();
			}
		});

		showLoading();
		runAsync(new Callable<GetPatientsResp>() {
			@Override
			public GetPatientsResp call() {
				// parseInt runs inside call, so a non-numeric hosp_id throws into runAsync's empty
				// error handler and nothing is listed.
				return apiClient.getPatients(-1, "", "", Integer.parseInt(NioxApplication.hospId));
			}
		}, new Action1<GetPatientsResp>() {
			@Override
			public void call(GetPatientsResp resp) {
				// The dialog is hidden for any answer; an answer without status 0 leaves the list
				// empty.
				hideLoading();
				if (resp != null && resp.getHeader().getStatus() == 0) {
					patients.addAll(resp.getPatients());
					List<String> names = new ArrayList<>();
					for (PatientDto patient : patients) {
						names.add(patient.getName());
					}
					lvPatients.setAdapter(new ArrayAdapter<>(NXSelectPatientActivity.this,
							android.R.layout.simple_list_item_1, names));
				}
			}
		});
	}
}
