/*
 * Serializable so lists of it travel in intent extras; reservationId is null until
 * setReservationId is called.
 */
package com.neusoft.dxhospital.patient.main.hospital.reservation.model;

import java.io.Serializable;

/**
 * A paid check item; it has a reservation id once the check is booked.
 */
public class ProjectItemDto implements Serializable {

	private String reservationId;

	public String getReservationId() {
		return reservationId;
	}

	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}
}
