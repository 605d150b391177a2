package com.weldevex.dyutils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps of the SDK's logs, in the device's time zone.
 */
public final class DYTime {

    private DYTime() {
    }

    /** "yyyy-MM-dd HH:mm:ss.SSS " - prefix of a log row. */
    public static String getCurrentDateAndTime() {
        // A new formatter per call, since a SimpleDateFormat must not be shared across threads.
        // Locale.US keeps ASCII digits under any device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US).format(new Date());
    }

    /** "HH:mm:ss dd/MM/yyyy". */
    public static String getCurrentTimeAndDate() {
        return new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.US).format(new Date());
    }
}
