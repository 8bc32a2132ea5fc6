/*
 * Turns the server's digit-only date strings into Date objects and a Date into a dashed date
 * string. All formats use a China locale, so the device locale does not change the result. Callers
 * reach these methods through one lazily created instance.
 */
package com.neusoft.dxhospital.patient.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the server's compact dates and formats a date for display.
 */
public class DateUtils {

	private static DateUtils instance;

	/**
	 * synchronized so that two first calls cannot create two instances.
	 */
	public static synchronized DateUtils getInstance(Context context) {
		if (instance == null) {
			instance = new DateUtils();
		}
		return instance;
	}

	/** "yyyyMMdd" to a date, or null when it does not parse. */
	public Date parseDate(String date) {
		return parse("yyyyMMdd", date);
	}

	/** "yyyyMMddHHmmss" to a date, or null when it does not parse. */
	public Date parseDateTime(String dateTime) {
		return parse("yyyyMMddHHmmss", dateTime);
	}

	/** A date as "yyyy-MM-dd"; null gives "". */
	public String formatDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	private Date parse(String pattern, String text) {
		try {
			// A new formatter is made on each call because SimpleDateFormat keeps mutable state
			// and is not thread-safe.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
