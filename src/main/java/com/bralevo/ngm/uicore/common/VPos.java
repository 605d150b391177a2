/*
 * Vertical alignment positions: each can be parsed from its name or an alias, turned into a
 * percentage UnitValue, or used to compute where content of a given height starts within a larger
 * height.
 */
package com.bralevo.ngm.uicore.common;

public enum VPos {

    BASELINE,

    TOP, // starting coordinate

    CENTER ("MIDDLE"),

    BOTTOM; // ending coordinate


    /**
     * Matching ignores case and surrounding spaces, e.g. " middle " gives CENTER; null or unknown
     * text gives dflt.
     */
    public static VPos parse(String pos, VPos dflt) {
        if (pos != null) {
            String key = pos.trim().toUpperCase(java.util.Locale.ROOT);
            for (VPos vp : VPos.values()) {
                if (vp.name().equals(key)) {
                    return vp;
                } else if (vp.aliases != null) {
                    for (String alias : vp.aliases) {
                        if (alias.equals(key)) {
                            return vp;
                        }
                    }
                }
            }
            return dflt;
        }
        return dflt;
    }

    String[] aliases;

    VPos(String... aliases) {
        this.aliases = aliases;
    }

    /**
     * BASELINE and TOP both map to 0 percent, CENTER to 50 percent and BOTTOM to 100 percent.
     */
    public UnitValue asUnitValue() {
        UnitValue value;
        switch (this) {
            case CENTER:
                value = new UnitValue(50f, Unit.PERCENT);
                break;
            case BOTTOM:
                value = new UnitValue(100f, Unit.PERCENT);
                break;
            default:
                value = new UnitValue(0f, Unit.PERCENT);
        }
        return value;
    }
    
    /**
     * Treats the content as zero height, so CENTER gives half the height.
     */
    public float offset(float height) {
        return offset(height, 0f);    
    }

    /**
     * Offset measured from the top; e.g. height 100 and content 20 give 40 for CENTER, 80 for
     * BOTTOM, and 0 for TOP or BASELINE.
     */
    public float offset(float height, float contentHeight) {
        float result; 
        switch (this) {
            case CENTER:
                result = (height - contentHeight) / 2; 
                break;
            case BOTTOM:
                result = height - contentHeight; 
                break;
            case BASELINE:
            case TOP:
                result = 0;
                break;
            default:
                throw new AssertionError("Unhandled vPos");
        }  
        return result;      
    }

}
