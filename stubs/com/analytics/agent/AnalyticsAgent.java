package com.analytics.agent;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page-event agent: the app only reports page visits to it, so
 * every call does nothing here.
 */
public class AnalyticsAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}
}
