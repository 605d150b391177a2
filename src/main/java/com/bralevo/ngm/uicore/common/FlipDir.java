/*
 * Flip axes, horizontal (X, "H"), vertical (Y, "V") or both, parsed from either the name or the
 * title regardless of case. swap exchanges X and Y and leaves XY as it is, while x() and y()
 * report whether each axis is flipped.
 */
package com.bralevo.ngm.uicore.common;

public enum FlipDir {
    X("H"), Y("V"), XY("HV");

    private String title;

    FlipDir(String title) {
        this.title = title;
    }

    public static FlipDir parse(String value, FlipDir deflt) {
        String uc = value.toUpperCase();
        for (FlipDir dir : values()) {
            if (dir.name().equals(uc) || dir.title.equals(uc)) {
                return dir;
            }
        }
        return deflt;
    }

    public FlipDir swap() {
        switch (this) {
            case X: return Y;
            case Y: return X;
        }
        return this;
    }

    public boolean x() {
        return this == X || this == XY;
    }

    public boolean y() {
        return this == Y || this == XY;
    }

}
