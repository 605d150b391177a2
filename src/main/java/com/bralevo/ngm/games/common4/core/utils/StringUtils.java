package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StringUtils {

    /**
     * Character pool for getRandomString, 62 symbols, so each position is drawn uniformly from 62
     * values.
     */
    private static final String ABC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static Random random = new Random();
    /**
     * Shared builder reused by listToCSV, arrayToCSV and monospace; each call clears it first, so
     * these methods must not run concurrently or nest.
     */
    private static StringBuilder sb = new StringBuilder();

    /**
     * Returns null rather than an empty string for any length below 1, so callers must null-check
     * for length 0.
     */
    public static String getRandomString(int length){

        if (length < 1) {
            return null;
        }
        char[] buf = new char[length];
        // build our array
        for (int i = 0; i < length; i++) {
            buf[i] = ABC.charAt(random.nextInt(ABC.length()));
        }
        return new String(buf);
    }

    /**
     * Concatenate arguments using comma as an delimiter
     * @param params
     * @return
     */
    public static String listToCSV(Iterable<?> params) {
        if (params == null) {
            return "";
        }
        sb.setLength(0);
        for (Object param : params) {
            // Delimiter is decided from the builder length, so a first element that prints as an
            // empty string gets no comma after it: ["", "a"] gives "a".
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(param);
        }
        return sb.toString();
    }
    /**
     * Concatenate arguments using comma as an delimiter
     * @param params
     * @return
     */
    public static String arrayToCSV(Object... params) {
        if (params == null) {
            return "";
        }
        sb.setLength(0);
        for (Object param : params) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(param);
        }
        return sb.toString();
    }

    /**
     * Create list of converted objects from cvs-packed string
     * @param csv - String containing data items delimited with ","
     * @param converter - Converter for each deserialized object
     * @param <T>
     * @return
     */
    public static <T> List<T> csvToList(String csv, Converter<String, T> converter) {
        // Any failure, including a null csv or a converter exception, yields null instead of a
        // partial list.
        List<T> res;
        try {
            res = new ArrayList<>();
            // The split drops trailing empty fields, so "1,2,," gives two items, while "" gives
            // one empty item passed to the converter.
            for(String s : csv.split("[,]")) {
                res.add(converter.convert(s.trim()));
            }
        } catch (Exception e) {
            res = null;
        }
        return res;
    }

    /**
     * Create array of converted objects from cvs-packed string
     * @param csv - String containing data items delimited with ","
     * @param converter - Converter for each deserialized object
     * @param <T>
     * @return
     */
    public static <T> T[] csvToArray(String csv, Converter<String, T> converter) {
        T[] res = null;
        try {
            String[] splitted = csv.split("[,]");
            // The backing array is Object[], so assigning the result to a concrete array type such
            // as Integer[] throws ClassCastException at the caller.
            T[] result = (T[]) new Object[splitted.length];
            for(int i = 0; i < splitted.length; i++) {
                result[i] = converter.convert(splitted[i].trim());
            }
            res = result;
        } catch (Exception e) {
            // any conversion error yields null
        }
        return res;
    }

    public static String monospace(String source) {
        if (source == null || source.isEmpty()) {
            return source;
        }
        sb.setLength(0); // clear first
        for (int i = 0; i < source.length(); ) {
            int c = source.codePointAt(i);
            sb.appendCodePoint(c).append('\u200a');
            i += Character.charCount(c);
        }
        // Drops the separator appended after the last code point; safe because empty input
        // returned earlier.
        sb.setLength(sb.length()-1);
        return sb.toString();
    }

    public interface StringConverter<T> extends Converter<String, T> {
        StringConverter<Integer> TO_INT = new StringConverter<Integer>() {
            @Override
            public Integer convert(String source) {
                return Integer.valueOf(source);
            }
        };

        StringConverter<Float> TO_FLOAT = new StringConverter<Float>() {
            @Override
            public Float convert(String source) {
                return Float.valueOf(source);
            }
        };

        StringConverter<Double> TO_DOUBLE = new StringConverter<Double>() {
            @Override
            public Double convert(String source) {
                return Double.valueOf(source);
            }
        };
    }
}
