package com.bralevo.utils.i18n;

import java.util.Date;

/**
 * Formats and parses dates with one fixed pattern.
 */
public interface DateFormatter {

    /**
     * JavaDateFormatter serializes calls, so one instance can be shared by threads.
     */
    String format(Date date);

    /**
     * @throws IllegalArgumentException when text does not match the pattern
     */
    Date parse(String text);
}
