/*
 * Runs before any activity, fills the static hospital fields from resources, then points ApiClient
 * at the configured host and port.
 */
package com.neusoft.dxhospital.patient.main;

import android.app.Application;

import com.neusoft.dxhospital.patient.R;
import com.telralor.net.ApiClient;

/**
 * Reads the hospital and the server from res/values/settings.xml.
 */
public class NioxApplication extends Application {

	public static String hospId;
	public static String HOSP_ID;
	public static String hospName;
	public static String WX_APP_ID;

	@Override
	public void onCreate() {
		super.onCreate();
		hospId = getString(R.string.hosp_id);
		// HOSP_ID is set to the same string, so both fields always agree after onCreate.
		HOSP_ID = hospId;
		hospName = getString(R.string.hosp_name);
		WX_APP_ID = getString(R.string.wx_app_id);
		ApiClient.setContext(this);
		ApiClient.saveServer(getString(R.string.server_host), getResources().getInteger(R.integer.server_port), 0, false);
	}
}
