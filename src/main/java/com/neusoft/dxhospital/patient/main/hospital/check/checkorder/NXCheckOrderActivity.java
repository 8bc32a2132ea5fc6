/*
 * Builds the body text from extras: the patient id and the reservation ids of the passed items
 * joined with 、.
 */
package com.neusoft.dxhospital.patient.main.hospital.check.checkorder;

import android.text.TextUtils;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.PlainInfoActivity;
import com.neusoft.dxhospital.patient.main.hospital.reservation.model.ProjectItemDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The booked checks of a patient: extras "patientId" (long) and "ProjectItemDtos" (a list of
 * ProjectItemDto); shows the patient id and the items' reservation ids.
 */
public class NXCheckOrderActivity extends PlainInfoActivity {

	@Override
	protected int getTitleRes() {
		return R.string.check_order_title;
	}

	@Override
	protected String getBody() {
		List<String> ids = new ArrayList<>();
		// A missing list leaves ids empty, so only the patient id shows.
		ArrayList<ProjectItemDto> dtos = (ArrayList<ProjectItemDto>) getIntent().getSerializableExtra("ProjectItemDtos");
		if (dtos != null) {
			for (ProjectItemDto dto : dtos) {
				ids.add(dto.getReservationId());
			}
		}
		// Items with ids A1 and B2 give A1、B2; a missing patientId prints 0.
		return getString(R.string.check_order_body, getIntent().getLongExtra("patientId", 0), TextUtils.join("、", ids));
	}
}
