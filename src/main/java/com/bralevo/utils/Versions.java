package com.bralevo.utils;

/**
 * Comparison of dotted version numbers such as "4.4.2".
 */
public final class Versions {

    private Versions() {
    }

    /**
     * Compares part by part as numbers; missing parts count as 0 and non-numeric parts are compared
     * as text. Returns a negative number, zero or a positive number as v1 is below, equal to or
     * above v2.
     */
    public static int compare(String v1, String v2) {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        int len = Math.max(p1.length, p2.length);
        for (int i = 0; i < len; i++) {
            String a = i < p1.length ? p1[i].trim() : "0";
            String b = i < p2.length ? p2[i].trim() : "0";
            int res;
            try {
                res = Long.compare(Long.parseLong(a), Long.parseLong(b));
            } catch (NumberFormatException e) {
                res = a.compareTo(b);
            }
            if (res != 0) {
                return res;
            }
        }
        return 0;
    }
}
