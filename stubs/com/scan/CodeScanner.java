package com.scan;

import android.app.Activity;

/**
 * Stand-in for a camera code scanner (reading a card's bar or QR code with the camera). There is no
 * camera here: a scan hands back no code. Only a test's call to putCodeBeforeCamera(code) makes the
 * next scan read that code, once.
 */
public class CodeScanner {

	private static String codeBeforeCamera;

	/** Test hook: the next scan reads code. */
	public static void putCodeBeforeCamera(String code) {
		codeBeforeCamera = code;
	}

	/** The code read, or null when none was read. */
	public static String scan(Activity activity) {
		String code = codeBeforeCamera;
		codeBeforeCamera = null;
		return code;
	}
}
