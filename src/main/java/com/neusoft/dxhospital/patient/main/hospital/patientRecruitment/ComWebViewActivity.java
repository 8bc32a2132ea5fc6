/*
 * Loads the url extra into its WebView under the title extra; it has no back control of its own,
 * so leaving relies on the system back key.
 */
package com.neusoft.dxhospital.patient.main.hospital.patientRecruitment;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
public class ComWebViewActivity extends NXBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_web_view);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
	}
}
