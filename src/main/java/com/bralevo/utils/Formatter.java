package com.bralevo.utils;

/**
 * Formats values with a printf-style pattern.
 */
public class Formatter {

    private static final Formatter instance = new Formatter();

    protected Formatter() {
    }

    public static Formatter getInstance() {
        return instance;
    }

    public String format(String format, Object... args) {
        return String.format(format, args);
    }
}
