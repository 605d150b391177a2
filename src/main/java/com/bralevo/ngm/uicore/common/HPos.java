/*
 * Horizontal alignment that can be parsed from text, turned into a percentage position, or used to
 * compute how far content sits from the left edge of a box.
 */
package com.bralevo.ngm.uicore.common;

public enum HPos {
    LEFT,
    CENTER,
    RIGHT;

    /**
     * Input is trimmed and uppercased in the root locale, so " center " parses. An unknown name
     * makes valueOf throw, and dflt is returned instead.
     */
    public static HPos parse(String pos, HPos dflt) {
        if (pos != null) {
            try {
                dflt = HPos.valueOf(pos.trim().toUpperCase(java.util.Locale.ROOT));
            } catch (Exception ignored) { }
        }
        return dflt;
    }

    public UnitValue asUnitValue() {
        switch (this) {
            case CENTER:
                return new UnitValue(50f, Unit.PERCENT);
            case RIGHT:
                return new UnitValue(100f, Unit.PERCENT);
            default:
                return new UnitValue(0f, Unit.PERCENT);
        }
    }

    public float offset(float width) {
        return offset(width, 0);
    }

    /**
     * For width 100 and contentWidth 40, CENTER gives 30 and RIGHT gives 60, while LEFT always
     * gives 0.
     */
    public float offset(float width, float contentWidth) {
        final float result;
        switch (this) {
            case CENTER:
                result = (width - contentWidth) / 2;
                break;
            case RIGHT:
                result = width - contentWidth;
                break;
            case LEFT:
                result = 0;
                break;
            default:
                throw new AssertionError("Unhandled hPos");
        }
        return result;
    }
}
