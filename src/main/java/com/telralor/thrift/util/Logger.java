/*
 * One shared instance that sends messages to Android's log at info, debug or error level; error
 * also logs the throwable's stack trace.
 */
package com.telralor.thrift.util;

import android.util.Log;

public class Logger {

    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
