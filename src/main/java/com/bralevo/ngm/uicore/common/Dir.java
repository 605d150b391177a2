/*
 * Compass directions: four cardinal ones with UP/RIGHT/DOWN/LEFT aliases, plus four diagonals
 * built from a vertical and a horizontal component. The is* methods match a single cardinal
 * constant only, while the has* methods also accept a diagonal that contains that direction. parse
 * accepts either names or aliases.
 */
package com.bralevo.ngm.uicore.common;

public enum Dir {

    N("UP"), E("RIGHT"), S("DOWN"), W("LEFT"),

    NW(N, W), NE(N, E), SE(S, E), SW(S, W),;

    Dir vc; // Vertical component
    Dir hc;  // Horizontal component
    String alias;

    /**
     * Reads the alias of the cardinal components, so N, E, S and W must be declared before the
     * diagonals. NW gets the alias "UP-LEFT".
     */
    Dir(Dir vc, Dir hc) {
        this(vc.alias + "-" + hc.alias);
        this.vc = vc;
        this.hc = hc;
    }

    Dir(String alias) {
        this.alias = alias;
    }

    public boolean isHorizontal() {
        return this == E || this == W;
    }

    public boolean isVertical() {
        return this == N || this == S;
    }

    public boolean isUp() {
        return this == N;
    }

    public boolean isDown() {
        return this == S;
    }

    public boolean isLeft() {
        return this == W;
    }

    public boolean isRight() {
        return this == E;
    }


    public static Dir UP() {
        return N;
    }

    public static Dir DOWN() {
        return S;
    }

    public static Dir LEFT() {
        return W;
    }

    public static Dir RIGHT() {
        return E;
    }

    /**
     * True for N and for the diagonals whose vertical component is N (NW, NE). Cardinals leave vc
     * and hc null.
     */
    public boolean hasUp() {
        return isUp() || N == vc;
    }

    public boolean hasDown() {
        return isDown() || S == vc;
    }

    public boolean hasLeft() {
        return isLeft() || W == hc;
    }

    public boolean hasRight() {
        return isRight() || E == hc;
    }


    /**
     * Upper-cases with the root locale, so "nw" and "up-left" both return NW.
     */
    public static Dir parse(String str, Dir deflt) {
        String d = str.toUpperCase(java.util.Locale.ROOT);
        for (Dir dir : values()) {
            if (dir.name().equals(d) || (dir.alias != null && dir.alias.equals(d))) {
                return dir;
            }
        }
        return deflt;
    }

    public Dir opposite() {
        switch (this) {
            case N:
                return S;
            case E:
                return W;
            case S:
                return N;
            case W:
                return E;
            case NW:
                return SE;
            case NE:
                return SW;
            case SE:
                return NW;
            case SW:
                return NE;
        }
        return null;
    }

}
