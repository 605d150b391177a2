package com.bralevo.utils;

/**
 * Converts a value of one type into another.
 */
public interface Converter<I, O> {

    Converter TOSTRING = new ToString();

    O convert(I data);

    /**
     * Converts with String.valueOf.
     */
    class ToString<T> implements Converter<T, String> {
        @Override
        public String convert(T data) {
            return String.valueOf(data);
        }
    }
}
