package com.bralevo.utils.i18n;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DateFormatter on java.text.SimpleDateFormat.
 */
public class JavaDateFormatter implements DateFormatter {

    private final SimpleDateFormat format;

    public JavaDateFormatter(String pattern) {
        format = new SimpleDateFormat(pattern);
    }

    /**
     * Synchronized because SimpleDateFormat keeps state while formatting and parsing and must not
     * be used by two threads at once.
     */
    @Override
    public synchronized String format(Date date) {
        return format.format(date);
    }

    @Override
    public synchronized Date parse(String text) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            // Turns the checked ParseException into the IllegalArgumentException that
            // DateFormatter declares.
            throw new IllegalArgumentException("Unparseable date: " + text, e);
        }
    }
}
