package com.bralevo.ui;

/**
 * Defines how background image is repeated in component's background.
 * These constants are one to one similar to the CSS background repeat
 * properties.
 */
public enum Repeat {
    /**
     * The background image is not repeated, 
     * it is placed just one time on the background.  
     */
    NO("no-repeat"),
    /**
     * The background image is repeated only horizontally.  
     */    
    X("repeat-x"),
    /**
     * The background image is repeated only vertically.  
     */    
    Y("repeat-y"),
    /**
     * The background image is repeated vertically and horizontally.  
     */    
    XY("repeat"),
    /**
     * The background image is stretched to fill the container.  
     */    
    STRETCH("stretch");
    
    private String name;
    
    Repeat(final String name) {
        this.name = name;
    }
    
    /**
     * Returns a string representation of this constant, e.g. <code>no-repeat</code>
     * for the {@link #NO} constant, <code>repeat-x</code> for the {@link #X} constant etc.
     * 
     * @return a string representation of this constant.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Returns {@link #getName string} representation of this constant.
     * @return {@link #getName string} representation of this constant.
     */
    @Override
    public String toString() {
        return getName();
    }
    
    /**
     * Returns constant according to a string representation. The matching occurs either according to the {@link #getName() name}
     * or {@link #name() name}. In case the name is unknown, a default value is returned after parsing.
     *  
     * @param name the name of a constant to be matched. Can be <code>null</code>. 
     * @param defaultValue a default value to be returned in case no matching occurred 
     * @return parsed constant, or <code>defaultValue</code> if nothing matched.
     */
    public static Repeat parse(String name, Repeat defaultValue) {
        Repeat r = defaultValue;
        if (name != null) {
            try {
                // The first attempt matches the enum constant name, case-insensitively, so "xy"
                // maps to XY. valueOf throws when the name is unknown.
                r = valueOf(name.toUpperCase());
            } catch (Exception e) {
                // toUpperCase and toLowerCase use the default locale, so some locales can alter
                // letters such as i.
                name = name.toLowerCase();
                   for (Repeat i : values()) {
                    if (i.getName().equals(name)) {
                        r = i;
                        break;
                    }
                }
            }
        }
        return r;
    }
}
