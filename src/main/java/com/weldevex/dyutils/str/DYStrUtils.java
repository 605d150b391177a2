package com.weldevex.dyutils.str;

import java.io.File;

/**
 * String helpers of the SDK.
 */
public final class DYStrUtils {

    private DYStrUtils() {
    }

    /**
     * Concatenates the string forms of the parts ("null" for null).
     */
    public static String buildStr(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Example: buildStr("a", 1, null) gives "a1null".
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Joins path parts with the file separator, without doubling separators between them.
     */
    public static String buildPath(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            // Example with '/': ("a", "b") gives "a/b", and ("a/", "/b") gives "a/b". Only one
            // leading separator is dropped, so ("a/", "//b") gives "a//b".
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != File.separatorChar && part.charAt(0) != File.separatorChar) {
                sb.append(File.separatorChar);
            } else if (sb.length() > 0 && sb.charAt(sb.length() - 1) == File.separatorChar && part.charAt(0) == File.separatorChar) {
                part = part.substring(1);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String getLineSeparator() {
        // Falls back to "\n" when the property is unset.
        return System.getProperty("line.separator", "\n");
    }
}
