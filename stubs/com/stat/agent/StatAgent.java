// Stand-in for the StatAgent page-statistics SDK (com.stat.agent.StatAgent): records nothing.
package com.stat.agent;

import android.content.Context;

public class StatAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
