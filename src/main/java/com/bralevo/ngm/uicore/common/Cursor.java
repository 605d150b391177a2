/*
 * Mouse cursor abstraction in which a subclass reports its Type and may paint itself at a position
 * through G2D. Its only concrete form here, System, wraps a Type and is never paintable. The
 * static constants are built from it, one for each Type.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Cursor {

    // Window System Cursors Constants
    public static final Cursor DEFAULT = createSystem(Type.DEFAULT);
    public static final Cursor HAND = createSystem(Type.HAND);
    public static final Cursor WAIT = createSystem(Type.WAIT);
    public static final Cursor CROSSHAIR = createSystem(Type.CROSSHAIR);
    public static final Cursor MOVE = createSystem(Type.MOVE);
    public static final Cursor TEXT = createSystem(Type.TEXT);
    public static final Cursor HELP = createSystem(Type.HELP);

    public static final Cursor N_RESIZE = createSystem(Type.N_RESIZE);
    public static final Cursor NE_RESIZE = createSystem(Type.NE_RESIZE);
    public static final Cursor E_RESIZE = createSystem(Type.E_RESIZE);
    public static final Cursor SE_RESIZE = createSystem(Type.SE_RESIZE);
    public static final Cursor S_RESIZE = createSystem(Type.S_RESIZE);
    public static final Cursor SW_RESIZE = createSystem(Type.SW_RESIZE);
    public static final Cursor W_RESIZE = createSystem(Type.W_RESIZE);
    public static final Cursor NW_RESIZE = createSystem(Type.NW_RESIZE);

    public static final Cursor COL_RESIZE = createSystem(Type.COL_RESIZE);
    public static final Cursor ROW_RESIZE = createSystem(Type.ROW_RESIZE);

    public static final Cursor NONE = createSystem(Type.NONE); // special cursor

    public enum Type {

        NONE,
        DEFAULT,
        HAND,
        WAIT,
        CROSSHAIR,
        MOVE,
        TEXT,
        HELP,
        N_RESIZE,
        NE_RESIZE,
        E_RESIZE,
        SE_RESIZE,
        S_RESIZE,
        SW_RESIZE,
        W_RESIZE,
        NW_RESIZE,
        COL_RESIZE,
        ROW_RESIZE;

        /**
         * Derived from the constant name as lower case with hyphens, for example N_RESIZE gives
         * "n-resize".
         */
        private String id;

        public String getId() {
            return id;
        }

        private Type() {
            id = name().toLowerCase().replace("_", "-");
        }

        /**
         * Matches ids exactly and is case-sensitive, so "n-resize" matches but "N_RESIZE" does
         * not. Null or an unknown id gives dflt.
         */
        public static Type parse(String id, Type dflt) {
            if (id != null) {
                for (Type type : values()) {
                    if (type.getId().equals(id)) {
                        return type;
                    }
                }
            }
            return dflt;
        }
    }

    public abstract Type getType();

    /**
     * Empty hooks that subclasses can override; System leaves both empty.
     */
    public void activate() {

    }

    public void deactivate() {

    }

    public abstract boolean isPaintable();

    public abstract void paint(G2D g, float x, float y);

    private static Cursor createSystem(Type type) {
        return new System(type);
    }

    /**
     * Holds only a Type. paint does nothing, and isPaintable returns false.
     */
    public static class System extends Cursor {

        private Type type;

        public System(Type type) {
            this.type = type;
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public boolean isPaintable() {
            return false;
        }

        @Override
        public void paint(G2D g, float x, float y) {

        }

        @Override
        public String toString() {
            return "Cursor.System{" +
                    "type=" + type.getId() +
                    '}';
        }
    }

}
