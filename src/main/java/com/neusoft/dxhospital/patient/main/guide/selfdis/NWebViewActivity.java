/*
 * Web page screen: launch packs url and title as extras, and onCreate shows the title, wires the
 * back text to finish and loads the url in the WebView.
 */
package com.neusoft.dxhospital.patient.main.guide.selfdis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;

/**
 * Shows a web page under a title.
 */
public class NWebViewActivity extends NXBaseActivity {

	public static void launch(Context context, String url, String title) {
		Intent intent = new Intent(context, NWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nweb_view);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		// Both this and the system back key close the screen; neither steps back through pages
		// visited inside the WebView.
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
	}
}
