package com.c.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page tracking (session pause/resume and page start/end). It
 * records nothing.
 */
public class c {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(String page) {
	}

	public static void b(String page) {
	}
}
