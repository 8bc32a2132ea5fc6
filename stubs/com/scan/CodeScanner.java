package com.scan;

import android.app.Activity;

/**
 * Stand-in for a camera code scanner (reading a card's bar or QR code with the camera). There is no
 * camera here: a scan hands back no code.
 */
public class CodeScanner {

	/** The code read, or null when none was read. */
	public static String scan(Activity activity) {
		return null;
	}
}
