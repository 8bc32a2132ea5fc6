/*
 * Shows a short toast from a string resource on the calling thread, with no posting to the main
 * thread.
 */
package com.neusoft.dxhospital.patient.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
