/*
 * Builds random strings from the 62 digits and ASCII letters in ABC using one shared Random. A
 * length below 1 returns null, not an empty string.
 */
package com.bralevo.ngm.games.common.core.utils;

import java.util.Random;

public class StringUtils {

    private static final String ABC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static Random random = new Random();

    public static String getRandomString(int length) {
        String s = null;
        if(length >= 1) {
            char[] buf = new char[length];
            for (int i = 0; i < length; i++) {
                buf[i] = ABC.charAt(random.nextInt(ABC.length()));
            }
            s = new String(buf);
        }
        return s;
    }
}
