/*
 * Four ways of reducing a width and a height to one number. Each can be parsed case-insensitively
 * from the constant's name or from its extra aliases.
 */
package com.bralevo.ngm.uicore.common;

public enum Bias {
    
    LANDSCAPE("hor", "horizontal"),
    PORTRAIT("ver", "vertical"),
            
    FILLIN, 
    FILLOUT;
    
    private String[] aliases;
    
    /**
     * aliases[0] is the constant's own name followed by the given aliases, so "hor" and
     * "landscape" both match LANDSCAPE, while FILLIN matches only its name.
     */
    private Bias(String... aliases) {
        this.aliases = new String[aliases.length + 1];
        this.aliases[0] = name();
        System.arraycopy(aliases, 0, this.aliases, 1, aliases.length);
    }
    
    public boolean isHorizontal() {
        return this == LANDSCAPE;
    }
    
    public boolean isVertical() {
        return this == PORTRAIT;
    }

    /**
     * Returns the first constant with a matching alias, or deflt; a null value matches nothing,
     * because equalsIgnoreCase(null) is false.
     */
    public static Bias parse(String value, Bias deflt) {
        for (Bias bias : values()) {
            if (bias.hasAlias(value)) {
                return bias;
            }
        }
        return deflt;
    }
    
    public float compute(float width, float height) {
        switch (this) {
            case LANDSCAPE: return width;
            case PORTRAIT: return height;
            case FILLOUT: return Math.max(width, height);
        }
        // FILLIN falls through to here: 300 by 200 gives 200, where FILLOUT gives 300.
        return Math.min(width, height);
    }

    private boolean hasAlias(String value) {
        boolean found = false;
        for (String alias : aliases) {
            if (alias.equalsIgnoreCase(value)) {
                found = true;
                break;
            }
        }
        return found;
    }
}
