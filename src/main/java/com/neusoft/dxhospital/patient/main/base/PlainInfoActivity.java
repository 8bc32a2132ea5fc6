/*
 * Template screen: onCreate loads one fixed layout, takes the title from getTitleRes and the body
 * from getBody, and makes the back area finish the activity.
 */
package com.neusoft.dxhospital.patient.main.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;

/**
 * A screen with a title bar (back + title) and one text body, for the pages that only show what
 * they are given.
 */
public abstract class PlainInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_info);
		((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());
		((TextView) findViewById(R.id.tv_plain_body)).setText(getBody());
		findViewById(R.id.layout_previous).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Both hooks run inside onCreate after setContentView, so overrides can read getIntent but not
	 * fields set later.
	 */
	protected abstract int getTitleRes();

	/** The text under the title; "" for none. */
	protected String getBody() {
		return "";
	}
}
