/*
 * A number with an optional unit, either of which may be null, parsed from text through one shared
 * ParserHelper and converted into a number in a requested unit. The value overloads form a chain:
 * the short forms choose a fallback source unit, and the four-argument form either converts
 * through Unit.convert or returns the default. Equality and hashing use the getters. The Immutable
 * wrapper forwards reads to the value it wraps and rejects setValue and setUnit, so it compares by
 * content.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;

public class UnitValue {


    /**
     * One static parser serves every parse and set(String) call: it is given the text, then asked
     * to fill a target UnitValue.
     */
    private static ParserHelper parser = new ParserHelper();

    public static final UnitValue NULL = new Immutable(new UnitValue(null, null));

    public static final UnitValue PX_ZERO = new Immutable(new UnitValue(0f, Unit.PX));

    public static final UnitValue PX_ONE = new Immutable(new UnitValue(1f, Unit.PX));

    public static final UnitValue PERCENT_50 = new UnitValue(50f, Unit.PERCENT);

    public static final UnitValue PERCENT_100 = new UnitValue(100f, Unit.PERCENT);


    public static UnitValue parse(String data) {
        return parse(data, null);
    }

    /**
     * Parses into a fresh target whose number is null and whose unit is defaultUnit, and returns
     * whatever the parser returns.
     */
    public static UnitValue parse(String data, Unit defaultUnit) {
        return parser.set(data).parseUnitValue(new UnitValue(null, defaultUnit));
    }


    private Float value;

    private Unit unit;

    protected UnitValue() { }

    public UnitValue(Float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public UnitValue(String data) {
        set(data);
    }

    public Float getValue() {
        return value;
    }

    public UnitValue setValue(Float value) {
        this.value = value;
        return this;
    }

    /**
     * Unboxes the number, or gives def when it is null.
     */
    public float getValue(float def) {
        return value != null ? value.floatValue() : def;
    }

    public Unit getUnit() {
        return unit;
    }

    public UnitValue setUnit(Unit unit) {
        this.unit = unit;
        return this;
    }

    /**
     * A null unit counts as not relative.
     */
    public boolean isRelative() {
        Unit unit = getUnit();
        return unit != null && unit.isRelative();
    }

    public UnitValue set(Float value, Unit unit) {
        return setValue(value).setUnit(unit);
    }

    public UnitValue set(UnitValue proto) {
        return set(proto.getValue(), proto.getUnit());
    }

    /**
     * Parses into this same instance rather than into a new one.
     */
    public UnitValue set(String s) {
        return parser.set(s).parseUnitValue(this);
    }

    /**
     * Returns def when there is no number or no target unit. Otherwise the source unit is this
     * value's own unit, or defUnit when that is null, and the number goes through Unit.convert
     * with the multiplier.
     */
    public float value(float def, float multiplier, Unit unit, Unit defUnit) {
        Float v = getValue();
        Unit u = getUnit();
        if (v != null && unit != null) {
            if (u == null) {
                u = defUnit;
            }
            return u.convert(unit, v, multiplier);
        }
        return def;
    }

    /**
     * The fallback source unit is the target unit, so a unitless number is treated as already in
     * the requested unit; e.g. a bare 10 asked for in PX is converted from PX to PX.
     */
    public float value(float def, float multiplier, Unit unit) {
        Unit fromUnit = getUnit();
        if (fromUnit == null) {
            fromUnit = unit;
        }
        return value(def, multiplier, unit, fromUnit);
    }

    public float value(float def, Unit unit) {
        return value(def, 1, unit);
    }

    public float pixels(float multiplier) {
        return value(multiplier);
    }

    /**
     * Unlike the overload above, a value missing either its number or its unit gives 0 here, so a
     * bare 10 yields 0 rather than a PX conversion.
     */
    public float value(float multiplier) {
        Unit unit = getUnit();
        if (value != null && unit != null) {
            return value(0, multiplier, Unit.PX);
        }
        return 0;
    }

    /**
     * Null-tolerant form: a null v gives def.
     */
    public static float valueOf(UnitValue v, float def, float multiplier, Unit unit) {
        return v != null ? v.value(def, multiplier, unit) : def;
    }

    public String toString() {
        // Without a unit, only the number prints, e.g. "10.0" or "null"; with one, the number and
        // unit are joined with no space.
        return unit == null ? String.valueOf(value) : ("" + value + unit);
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = true;
        if (this != o) {
            // Units are compared first, then numbers, and both comparisons handle null. There is
            // no class check, so a wrapper and the value it wraps compare equal.
            if (o != null && o instanceof UnitValue) {
                UnitValue that = (UnitValue) o;
                final Unit unit = getUnit();
                final Unit thatUnit = that.getUnit();
                if (unit != null ? !unit.equals(thatUnit) : thatUnit != null) {
                    eq = false;
                } else {
                    final Float value = getValue();
                    final Float thatValue = that.getValue();
                    if (value != null ? !value.equals(thatValue) : thatValue != null) {
                        eq = false;
                    }
                }
            } else {
                eq = false;
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        final Float value = getValue();
        final Unit unit = getUnit();
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        return result;
    }


    /**
     * Prints each equality result next to its expected TRUE or FALSE label, then prints parse
     * results for several sample texts.
     */
    public static void main(String[] args) {

        UnitValue.parse("23em");

        UnitValue v1 = new UnitValue(1f, Unit.PX);
        UnitValue v2 = new Immutable(new UnitValue(1f, Unit.PX));

        UnitValue v3 = new UnitValue(1.1f, Unit.PX);
        UnitValue v31 = new Immutable(v3);

        UnitValue v4 = new Immutable(new Immutable(new Immutable(parse("34frc"))));
        UnitValue v41 = new Immutable(v4);


        System.out.println("TRUE: " + v1.equals(v2) + " " + v2.equals(v1));
        System.out.println("FALSE: " + v1.equals(v3) + " " + v3.equals(v1));
        System.out.println("TRUE: " + v3.equals(v31) + " " + v31.equals(v3));
        System.out.println("FALSE: " + v2.equals(v31) + " " + v31.equals(v2));
        System.out.println("TRUE: " + v2.equals(v2) + " " + v31.equals(v31));

        System.out.println("TRUE: " + v4.equals(v41) + " " + v41.equals(v4));

        System.out.println(parse("-2.1e-3em"));
        System.out.println(parse("null"));

        System.out.println(parse("10"));
        System.out.println(parse("10%"));

        System.out.println(parse("1.01 px"));
        System.out.println(parse("-1..9 px"));
        System.out.println(parse(" -1.01E2px"));
        System.out.println(parse(" -1.01E-2px"));


        System.out.println(parse("nullpt"));

    }


    /**
     * Reads go to the wrapped value, and this object's own fields stay null. setValue and setUnit
     * throw, and so does set(Float, Unit), which calls setValue. Nested wrappers, as built in
     * main, still forward reads down to the innermost value.
     */
    public static class Immutable extends UnitValue {

        private UnitValue real;

        public Immutable(UnitValue real) {
            this.real = real;
        }

        @Override
        public UnitValue.Immutable setValue(Float value) {
            throw new UnsupportedOperationException("Try to modify immutable UnitValue");
        }

        @Override
        public UnitValue.Immutable setUnit(Unit unit) {
            throw new UnsupportedOperationException("Try to modify immutable UnitValue");
        }

        @Override
        public Float getValue() {
            return real.getValue();
        }

        @Override
        public Unit getUnit() {
            return real.getUnit();
        }

        @Override
        public float value(float def, float multiplier, Unit unit) {
            return real.value(def, multiplier, unit);
        }

        @Override
        public float value(float def, Unit unit) {
            return real.value(def, unit);
        }

        @Override
        public float value(float multiplier) {
            return real.value(multiplier);
        }

        @Override
        public float pixels(float multiplier) {
            return real.pixels(multiplier);
        }

        @Override
        public String toString() {
            return real.toString();
        }
    }

}
