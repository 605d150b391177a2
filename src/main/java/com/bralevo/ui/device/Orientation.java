/*
 * Models the two screen orientations, each matched by its constant name or short and long aliases,
 * with helpers to flip, query, infer from dimensions and parse from text.
 */
package com.bralevo.ui.device;

public enum Orientation {
    LANDSCAPE("hor", "horizontal"),
    PORTRAIT("ver", "vertical");

    private String[] aliases;

    Orientation(String... aliases) {
        // Slot 0 holds the constant name, so parse also accepts "landscape" or "PORTRAIT"; the
        // given aliases follow from slot 1.
        this.aliases = new String[aliases.length + 1];
        this.aliases[0] = name();
        System.arraycopy(aliases, 0, this.aliases, 1, aliases.length);
    }

    public Orientation rotate() {
        return this == LANDSCAPE ? PORTRAIT : LANDSCAPE;
    }

    public boolean isLandscape() {
        return this == LANDSCAPE;
    }

    public boolean isPortrait() {
        return this == PORTRAIT;
    }

    public boolean isHorizontal() {
        return isLandscape();
    }

    public boolean isVertical() {
        return isPortrait();
    }

    public static Orientation detect(float w, float h) {
        // Equal sides, e.g. 800 by 800, give PORTRAIT.
        return w > h ? LANDSCAPE : PORTRAIT;
    }

    /**
     * Matching ignores case; a null or unknown value returns deflt, since equalsIgnoreCase(null)
     * is false.
     */
    public static Orientation parse(String value, Orientation deflt) {
        for (Orientation orientation : Orientation.values()) {
            if (orientation.hasAlias(value)) {
                return orientation;
            }
        }
        return deflt;
    }

    private boolean hasAlias(String value) {
        boolean result = false;
        for (String alias : aliases) {
            if (alias.equalsIgnoreCase(value)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
