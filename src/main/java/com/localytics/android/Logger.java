package com.localytics.android;

import android.util.Log;

/**
 * Log of the Localytics SDK; it writes only while logging is enabled (Localytics.setLoggingEnabled).
 */
class Logger
{
    enum LogLevel
    {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        LogLevel(int priority)
        {
            this.priority = priority;
        }
    }

    private static final String TAG = "Localytics";

    /**
     * Starts false, so nothing is logged until enabled. volatile because setEnabled and log run on
     * different threads, such as the uploader.
     */
    private volatile boolean enabled;

    void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    boolean isEnabled()
    {
        return enabled;
    }

    void log(LogLevel level, String message)
    {
        if (enabled)
        {
            // The level's priority is Android's, for example WARN is 5, so it matches logcat
            // filtering.
            Log.println(level.priority, TAG, message);
        }
    }

    void log(LogLevel level, String message, Throwable throwable)
    {
        if (enabled)
        {
            Log.println(level.priority, TAG, message + '\n' + Log.getStackTraceString(throwable));
        }
    }
}
