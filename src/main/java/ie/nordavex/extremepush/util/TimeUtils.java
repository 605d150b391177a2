package ie.nordavex.extremepush.util;

import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {

    private TimeUtils() {}

    /**
     * The device's current offset from UTC, e.g. "UTC+01:00" or "UTC-05:30".
     */
    public static String getUtcTimeZone() {
        // getOffset includes daylight saving at this instant; e.g. -19800000 ms gives -330
        // minutes, printed as "UTC-05:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "UTC%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
