/*
 * Collects a name, phone number and ID number and sends them to the server as a new patient of the
 * current hospital. The result starts as 0x21, so any exit counts as not added. Only a reply with
 * status 0 switches it to 0x20 and closes the screen.
 */
package com.neusoft.dxhospital.patient.main.user.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.NioxApplication;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.telralor.api1.tf.resp.AddPatientResp;

import java.util.concurrent.Callable;

import rx.functions.Action1;

/**
 * Adds a patient on the server: result 0x20 when added, 0x21 when left without adding.
 */
public class NXAddPatientActivity extends NXBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so the system back key, the back control or a failed add all
		// return 0x21.
		setResult(0x21);
		setContentView(R.layout.activity_add_patient);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.add_patient);
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read at tap time, and empty fields go out as empty strings.
				addPatient(text(R.id.et_name), text(R.id.et_phone), text(R.id.et_papers_no));
			}
		});
	}

	private String text(int editId) {
		// Shared by all three fields; the id must name an EditText in this layout.
		return ((EditText) findViewById(editId)).getText().toString();
	}

	private void addPatient(final String name, final String phoneNo, final String papersNo) {
		showWaitingDialog();
		runAsync(new Callable<AddPatientResp>() {
			@Override
			public AddPatientResp call() {
				// hospId is held as text and is parsed on every call.
				return apiClient.addPatient(Integer.parseInt(NioxApplication.hospId), name, phoneNo, papersNo, "0");
			}
		}, new Action1<AddPatientResp>() {
			@Override
			public void call(AddPatientResp resp) {
				hideWaitingDialog();
				// On failure the dialog closes and the screen stays open with its input, so the
				// user can try again.
				if (resp != null && resp.getHeader().getStatus() == 0) {
					setResult(0x20);
					finish();
				}
			}
		});
	}
}
