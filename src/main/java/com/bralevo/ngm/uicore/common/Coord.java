/*
 * Names of coordinate axes, parsed from text by matching constant names regardless of case, with a
 * fallback default.
 */
package com.bralevo.ngm.uicore.common;

public enum Coord {

    X, Y, Z, U, V,;

    public static Coord parse(String str, Coord deflt) {
        String uc = str.toUpperCase();
        for (Coord coord : values()) {
            if (coord.name().equals(uc)) {
                return coord;
            }
        }
        return deflt;
    }

}
