/*
 * Puts hospName, address, longitude and latitude from the extras into hosp_map_body as text.
 */
package com.neusoft.dxhospital.patient.main.hospital.hospintroduce;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.PlainInfoActivity;

/**
 * Where the hospital is. A map is a renderer, so this is a plain stand-in screen: it shows the
 * extras "hospName", "address", "longitude" and "latitude" (doubles) as text.
 */
public class NXHospMapActivity extends PlainInfoActivity {

	@Override
	protected int getTitleRes() {
		return R.string.hosp_map_title;
	}

	@Override
	protected String getBody() {
		// Missing names format as null and missing coordinates as 0, so the screen still opens
		// without extras.
		return getString(R.string.hosp_map_body, getIntent().getStringExtra("hospName"), getIntent().getStringExtra("address"),
				getIntent().getDoubleExtra("longitude", 0), getIntent().getDoubleExtra("latitude", 0));
	}
}
