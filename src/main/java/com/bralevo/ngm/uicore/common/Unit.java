package com.bralevo.ngm.uicore.common;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public abstract class Unit {

    /**
     * CSS-style 96 px per inch; the other size constants follow from it. For example 1pt = 96 / 72
     * px.
     */
    public static final float PX_IN_INCH = 96;
    public static final float PX_IN_CM = 37.795277f; // PX_IN_INCH / 2.54
    public static final float PX_IN_MM = 3.7795277f; // PX_IN_CM / 10
    public static final float PX_IN_PT = 1.3333334f; // PX_IN_INCH / 72
    public static final float PX_IN_PICA = 16f; // PX_IN_PT * 12

    public static final float RAD_IN_DEG = 0.017453292f; // PI / 180
    public static final float RAD_IN_TURN = 6.2831855f; // 2 * PI
    public static final float RAD_IN_GRAD = 0.015707964f; // PI / 200

    public static final float MS_IN_SEC = 1000;
    public static final float MS_IN_MIN = MS_IN_SEC * 60;
    public static final float MS_IN_HOUR = MS_IN_MIN * 60;

    /**
     * Registry of all predefined units
     */
    private static Map<String, Unit> registered = new HashMap<>();

    /**
     * Relations
     */
    public static final Relation EM = register(new Relation("em") {
        @Override
        public float convert(Unit unit, float value, float fontSize) {
            // base size for separate item is font size
            return value * fontSize;
        }
    });
    public static final Relation REM = register(new Relation("rem") {
        @Override
        public float convert(Unit unit, float value, float fontSize) {
            // same as em
            return value * fontSize;
        }
    });
    /**
     * Adds the value to the offset instead of scaling it.
     */
    public static final Relation OFFSET = register(new Relation("ofs") {
        @Override
        public float convert(Unit unit, float value, float offset) {
            return offset + value;
        }
    });
    public static final Relation FRACTION = register(new Relation("frc") {
        @Override
        public float convert(Unit unit, float value, float multiplier) {
            return value * multiplier;
        }
    });
    /**
     * 50% with multiplier 200 gives 100.
     */
    public static final Relation PERCENT = register(new Relation("%") {
        @Override
        public float convert(Unit unit, float value, float multiplier) {
            return value / 100.0f * multiplier;
        }
    });

    /**
     * Size units
     */
    public static final Size PX = register(new Size("px"));
    public static final Size PT = register(new Size("pt", PX_IN_PT));
    public static final Size IN = register(new Size("in", PX_IN_INCH));
    public static final Size CM = register(new Size("cm", PX_IN_CM));
    public static final Size MM = register(new Size("mm", PX_IN_MM));
    public static final Size PC = register(new Size("pc", PX_IN_PICA));

    /**
     * Angle units
     */
    public static final Angle RAD = register(new Angle("rad"));
    public static final Angle DEG = register(new Angle("deg", RAD_IN_DEG));
    public static final Angle TURN = register(new Angle("turn", RAD_IN_TURN));
    public static final Angle GRAD = register(new Angle("grad", RAD_IN_GRAD));

    public static final Time MS = register(new Time("ms"));
    public static final Time SEC = register(new Time("sec", MS_IN_SEC));
    public static final Time MIN = register(new Time("min", MS_IN_MIN));
    public static final Time HOUR = register(new Time("hour", MS_IN_HOUR));

    /**
     * Utility method to register unit
     */
    protected static <T extends Unit> T register(T unit) {
        registered.put(unit.title(), unit);
        return unit;
    }

    public static Map<String, Unit> getRegistered() {
        return registered;
    }

    /**
     * Matching ignores case and surrounding whitespace; an unknown title returns deflt. Data must
     * not be null.
     */
    public static Unit parse(String data, Unit deflt) {
        String unit = data.trim();
        for (String title : registered.keySet()) {
            if (title.equalsIgnoreCase(unit)) {
                return registered.get(title);
            }
        }
        return deflt;
    }

    private final String title;

    private float baseMult;

    /**
     * Constructor
     *
     * @param title title of units
     */
    protected Unit(String title) {
        this(title, 1);
    }

    /**
     * Constructor
     *
     * @param title    title of units
     * @param baseMult multiplier to convert to base units
     */
    protected Unit(String title, float baseMult) {
        this.title = title;
        this.baseMult = baseMult;
    }

    public boolean isRelative() {
        return getType() == Type.RELATION;
    }

    public String title() {
        return title;
    }

    @Override
    public String toString() {
        return title();
    }

    /**
     * A null unit gives deflt. Otherwise the value is turned into pixels, with the multiplier used
     * by relative units.
     */
    public static float pixels(Unit unit, float value, float multiplier, float deflt) {
        return unit != null
                ? unit.convert(PX, value, multiplier)
                : deflt;
    }

    /**
     * Convert value in this units to base units
     *
     * @param value    value in this units
     * @return base value
     */
    protected float toBase(float value) {
        return baseMultiplier() * value;
    }

    /**
     * Convert base value to this units
     *
     * @param value    base value
     * @return value in this units
     */
    protected float fromBase(float value) {
        return value / baseMultiplier();
    }

    /**
     * Multiplier to convert to base units
     *
     * @return multiplier
     */
    protected float baseMultiplier() {
        return baseMult;
    }

    public boolean isConvertible(Unit to) {
        return getType() == to.getType();
    }

    /**
     * Convert value from one unit to another
     *
     * @param unit    target units
     * @param value   value to convert
     * @param related related base value
     * @return converted value in target unit
     */
    public float convert(Unit unit, float value, float related) {
        if (unit != this) {
            if (isConvertible(unit)) {
                return unit.fromBase(toBase(value));
            } else {
                throw new IllegalArgumentException("Unit " + this + " can't be converted to " + unit);
            }
        }
        return value;
    }

    public abstract Type getType();

    /**
     * Enumeration of possible types
     */
    public enum Type {
        RELATION, SIZE, ANGLE, TIME
    }

    /**
     * Relational (cannot be converted to base units)
     */
    public static abstract class Relation extends Unit {

        public Relation(String title) {
            super(title);
        }

        @Override
        public Type getType() {
            return Type.RELATION;
        }

        @Override
        public boolean isConvertible(Unit to) {
            return true;
        }

    }

    /**
     * Size (pixels, points, inches...)
     */
    public static class Size extends Unit {

        public Size(String title) {
            super(title);
        }

        public Size(String title, float baseMult) {
            super(title, baseMult);
        }

        @Override
        public Type getType() {
            return Type.SIZE;
        }

    }

    /**
     * Angle (degrees, radians, gradus, turns)
     */
    public static class Angle extends Unit {

        public Angle(String title) {
            super(title);
        }

        public Angle(String title, float baseMult) {
            super(title, baseMult);
        }

        @Override
        public Type getType() {
            return Type.ANGLE;
        }

    }

    /**
     * Time (milliseconds, seconds, minutes, hours)
     */
    public static class Time extends Unit {

        public Time(String title) {
            super(title);
        }

        public Time(String title, float baseMult) {
            super(title, baseMult);
        }

        @Override
        public Type getType() {
            return Type.TIME;
        }

    }

}
