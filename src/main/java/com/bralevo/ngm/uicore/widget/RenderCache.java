/*
 * Holds the enums that describe a widget's render cache: what it covers, whether it persists, and
 * how invalidation spreads through the tree; the two parse methods map a name, ignoring case, to a
 * constant and fall back to a given default.
 */
package com.bralevo.ngm.uicore.widget;

public class RenderCache {

    public enum Type {
        NO, ONE, BRANCH;

        public static Type parse(String name, Type defaultType) {
            // name must not be null; a name matching no constant, such as "all", returns
            // defaultType.
            String upper = name.toUpperCase();
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(upper)) {
                    return type;
                }
            }
            return defaultType;
        }
    }

    public enum Mode {
        PERSISTENT, TRANSIENT;

        public boolean isPersistent() {
            return this == PERSISTENT;
        }

        public boolean isTransient() {
            return this == TRANSIENT;
        }

        public static Mode parse(String name, Mode defaultMode) {
            String upper = name.toUpperCase();
            for (Mode mode : values()) {
                if (mode.name().equalsIgnoreCase(upper)) {
                    return mode;
                }
            }
            return defaultMode;
        }
    }

    /**
     * ALL clears a widget's own cache and its parent's, PARENT only the parent's, and TOP_DOWN the
     * widget's and its whole subtree's.
     */
    public enum InvalidateMode {
        ALL, PARENT, TOP_DOWN
    }

}
