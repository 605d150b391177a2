package com.pribelix.android.sdk.internal.log;

import android.util.Log;

/**
 * Static log of the SDK under the tag "PribeLix" (or the caller's tag). Messages below the minimum
 * level (Log.VERBOSE by default) are dropped.
 */
public final class Logger {

    private static final String TAG = "PribeLix";
    /**
     * volatile so a level set on one thread applies at once to logging on others; VERBOSE is the
     * lowest level, so by default nothing is dropped.
     */
    private static volatile int minLevel = Log.VERBOSE;

    private Logger() {
    }

    public static void setMinLevel(int level) {
        minLevel = level;
    }

    public static void v(String message) { log(Log.VERBOSE, TAG, message, null); }
    public static void v(String tag, String message) { log(Log.VERBOSE, tag, message, null); }
    public static void d(String message) { log(Log.DEBUG, TAG, message, null); }
    public static void d(String tag, String message) { log(Log.DEBUG, tag, message, null); }
    public static void w(String message) { log(Log.WARN, TAG, message, null); }
    public static void w(String tag, String message) { log(Log.WARN, tag, message, null); }
    public static void w(String message, Throwable t) { log(Log.WARN, TAG, message, t); }
    public static void e(String message) { log(Log.ERROR, TAG, message, null); }
    public static void e(String tag, String message) { log(Log.ERROR, tag, message, null); }
    public static void e(String message, Throwable t) { log(Log.ERROR, TAG, message, t); }
    public static void e(String tag, String message, Throwable t) { log(Log.ERROR, tag, message, t); }

    private static void log(int level, String tag, String message, Throwable t) {
        // Android levels rise from VERBOSE to ERROR, e.g. a minimum of Log.WARN drops every v and
        // d call.
        if (level < minLevel) {
            return;
        }
        // A null message prints as "null"; with a throwable its stack trace follows on a new line.
        Log.println(level, tag, t == null ? String.valueOf(message) : message + '\n' + Log.getStackTraceString(t));
    }
}
