/*
 * Each constant holds a fixed list of hospital ids; all three queries return whether the given id
 * is in that list.
 */
package com.neusoft.dxhospital.patient.main.hospital;

import java.util.Arrays;
import java.util.List;

/**
 * Features that only some hospitals have; each constant lists the ids of those hospitals.
 */
public enum HospitalFeatureSwitch {

	/** Hospitals that give out no card numbers of their own (no Apply in the bind-card dialog). */
	DISABLE_AUTO_GEN_MARK_NO(2),
	/** Hospitals where a child binds a card without a papers number. */
	BIND_MED_CARD_WITHOUT_PAPER_NO(2),
	RECIPE_PAY(1),
	REG_PAY(1);

	private final List<Integer> hospIds;

	HospitalFeatureSwitch(Integer... hospIds) {
		this.hospIds = Arrays.asList(hospIds);
	}

	public boolean isDisabledFor(int hospId) {
		// The int is boxed to Integer for contains; DISABLE_AUTO_GEN_MARK_NO.isDisabledFor(2) is
		// true, isDisabledFor(1) false.
		return hospIds.contains(hospId);
	}

	public boolean isEnabled(int hospId) {
		return hospIds.contains(hospId);
	}

	public boolean isSupported(int hospId) {
		return hospIds.contains(hospId);
	}
}
