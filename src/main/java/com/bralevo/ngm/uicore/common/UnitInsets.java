/*
 * Holds four optional side values (top, right, bottom, left), each a UnitValue that may be null,
 * and builds them from text, from configuration nodes, from plain Insets or one side at a time.
 * Text is split on a delimiter, and one to four tokens are spread over the sides in CSS shorthand
 * order; a node is read as an object with named sides, as a text value, or as an array. Every
 * parse and set path ends in setTop, setRight, setBottom, setLeft or the set overloads, so
 * blocking those methods, as Immutable does, rejects every write. toInsets turns the sides into
 * numbers in chosen units and uses a default for each null side.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.project.JMM;

public class UnitInsets {

    /**
     * Default token delimiter is one or more whitespace characters, so "10   5" yields two tokens.
     */
    public static final String DELIMITER = "\\s+";

    /**
     * Read-only wrapper around an instance with all four sides null.
     */
    public static final UnitInsets EMPTY = new Immutable(new UnitInsets());


    /**
     * Splits the trimmed text and maps the tokens like CSS: one token goes to all sides, two go to
     * top/bottom and right/left, and four go to top, right, bottom, left in that order. With
     * insets null a new instance is returned; otherwise insets itself is filled and returned. Any
     * other token count returns rv untouched, so "1 2 3 4 5" gives rv. Blank text still splits
     * into one empty token and takes the one-token case.
     */
    public static UnitInsets parse(String cfg, UnitInsets rv, UnitInsets insets, String delimiter) {
        final String[] values = cfg.trim().split(delimiter);
        switch (values.length) {
            case 1: {
                UnitValue tbrl = UnitValue.parse(values[0]);
                return insets == null ? new UnitInsets(tbrl) : insets.set(tbrl);
            }
            case 2: {
                UnitValue tb = UnitValue.parse(values[0]);
                UnitValue rl = UnitValue.parse(values[1]);
                return insets == null ? new UnitInsets(tb, rl) : insets.set(tb, rl);
            }
            case 3: {
                UnitValue t = UnitValue.parse(values[0]);
                UnitValue rl = UnitValue.parse(values[1]);
                UnitValue b = UnitValue.parse(values[2]);
                // Three tokens reuse the middle one for both right and left, e.g. "1 2 3" gives
                // top 1, right 2, bottom 3, left 2.
                return insets == null ? new UnitInsets(t, rl, b, rl) : insets.set(t, rl, b, rl);
            }
            case 4: {
                UnitValue t = UnitValue.parse(values[0]);
                UnitValue r = UnitValue.parse(values[1]);
                UnitValue b = UnitValue.parse(values[2]);
                UnitValue l = UnitValue.parse(values[3]);
                return insets == null ? new UnitInsets(t, r, b, l) : insets.set(t, r, b, l);
            }
        }
        return rv;
    }

    public static UnitInsets parse(String cfg, UnitInsets rv, String delimiter) { return parse(cfg, rv, null, delimiter); }

    public static UnitInsets parse(String cfg, UnitInsets rv) { return parse(cfg, rv, DELIMITER); }

    /**
     * Returns null when the token count is not 1 to 4, since the fallback here is null.
     */
    public static UnitInsets parse(String cfg) { return parse(cfg, null); }


    /**
     * A null node, as judged by JMHelper.isNull, returns rv and creates nothing. Otherwise a
     * target is created when insets is null, before the node type is known. A text value goes
     * through the string parser with that same target and delimiter. If the token count is bad, rv
     * is returned and the fresh target is dropped. Objects and arrays always return the target.
     */
    public static UnitInsets parse(JMNode cfg, UnitInsets rv, UnitInsets insets, String delimiter) {
        if (!JMHelper.isNull(cfg)) {
            if (insets == null) {
                insets = new UnitInsets();
            }
            switch (cfg.nodeType()) {
                case OBJECT: {
                    JMObject<JMNode> obj = JMM.toObject(cfg);
                    // All four sides are overwritten even when a key is absent; each side gets
                    // UnitValue.parse of whatever getString returns for that key.
                    insets.setTop(UnitValue.parse(obj.getString("top")))
                            .setRight(UnitValue.parse(obj.getString("right")))
                            .setBottom(UnitValue.parse(obj.getString("bottom")))
                            .setLeft(UnitValue.parse(obj.getString("left")));
                    rv = insets;
                    break;
                }
                case VALUE: {
                    rv = parse(((JMValue) cfg).asText(""), rv, insets, delimiter);
                    break;
                }
                case ARRAY: {
                    JMArray<JMValue> ar = JMM.toArray(cfg);
                    // Sizes 1, 2 and 4 follow the string shorthand, and each element is read with
                    // "0" as its fallback text. Other sizes, including 3, change no side, yet the
                    // target is still returned below.
                    switch (ar.size()) {
                        case 1: {
                            insets.set(UnitValue.parse(ar.getString(0, "0")));
                            break;
                        }
                        case 2: {
                            insets.set(UnitValue.parse(ar.getString(0, "0")), UnitValue.parse(ar.getString(1, "0")));
                            break;
                        }
                        case 4: {
                            insets.set(UnitValue.parse(ar.getString(0, "0")), UnitValue.parse(ar.getString(1, "0")),
                                        UnitValue.parse(ar.getString(2, "0")), UnitValue.parse(ar.getString(3, "0")));
                            break;
                        }
                    }
                    rv = insets;
                    break;
                }
            }
        }
        return rv;
    }

    public static UnitInsets parse(JMNode cfg, UnitInsets rv, String delimiter) {
        return parse(cfg, rv, null, delimiter);
    }

    public static UnitInsets parse(JMNode cfg, UnitInsets rv) {
        return parse(cfg, rv, DELIMITER);
    }

    public static UnitInsets parse(JMNode cfg) {
        return parse(cfg, null);
    }


    /**
     * A null side means "not set": toInsets replaces it with the default, and isEmpty counts it as
     * empty.
     */
    private UnitValue top;
    private UnitValue right;
    private UnitValue bottom;
    private UnitValue left;

    public UnitInsets() { }

    /**
     * Parses into this instance itself; text with a token count outside 1 to 4 leaves all sides
     * null.
     */
    public UnitInsets(String s) {
        parse(s, this, this, DELIMITER);
    }

    /**
     * Parses the node into this instance; a null node or an unhandled array size leaves all sides
     * null.
     */
    public UnitInsets(JMNode cfg) {
        parse(cfg, this, this, DELIMITER);
    }

    public UnitInsets(UnitValue tbrl) {
        this(tbrl, tbrl);
    }

    public UnitInsets(UnitValue tb, UnitValue rl) {
        this(tb, rl, tb, rl);
    }

    public UnitInsets(UnitValue t, UnitValue r, UnitValue b, UnitValue l) {
        set(t, r, b, l);
    }

    /**
     * Pairs each number with its own unit: t with ut, r with ur, and so on.
     */
    public UnitInsets(Float t, Float r, Float b, Float l, Unit ut, Unit ur, Unit ub, Unit ul) {
        set(new UnitValue(t, ut), new UnitValue(r, ur), new UnitValue(b, ub), new UnitValue(l, ul));
    }

    /**
     * Overlays the node onto the current sides. A null node, a text value with a bad token count,
     * or an array of another size leaves them as they are.
     */
    protected UnitInsets setup(JMNode value) {
        parse(value, this, this, DELIMITER);
        return this;
    }

    /**
     * Copies each side of the plain Insets into a UnitValue, all in one unit; the one-argument
     * form below uses PX.
     */
    public UnitInsets set(Insets proto, Unit unit) {
        return set(
            new UnitValue(proto.top(), unit),
            new UnitValue(proto.right(), unit),
            new UnitValue(proto.bottom(), unit),
            new UnitValue(proto.left(), unit)
        );
    }

    public UnitInsets set(Insets proto) {
        return set(proto, Unit.PX);
    }

    public UnitInsets setTop(UnitValue v) {
        top = v;
        return this;
    }

    public UnitInsets setRight(UnitValue v) {
        right = v;
        return this;
    }

    public UnitInsets setBottom(UnitValue v) {
        bottom = v;
        return this;
    }

    public UnitInsets setLeft(UnitValue v) {
        left = v;
        return this;
    }

    public UnitInsets set(UnitValue tbrl) {
        return set(tbrl, tbrl);
    }

    public UnitInsets set(UnitValue tb, UnitValue rl) {
        return set(tb, rl, tb, rl);
    }

    public UnitInsets set(UnitValue t, UnitValue r, UnitValue b, UnitValue l) {
        return setTop(t).setRight(r).setBottom(b).setLeft(l);
    }

    /**
     * Routes to the matching single-side setter, so Immutable rejects this too.
     */
    public UnitInsets setSide(Side s, UnitValue value) {
        switch (s) {
            case TOP:
                setTop(value);
                break;
            case RIGHT:
                setRight(value);
                break;
            case BOTTOM:
                setBottom(value);
                break;
            case LEFT:
                setLeft(value);
                break;
        }
        return this;
    }

    public UnitValue top() {
        return top;
    }

    public UnitValue right() {
        return right;
    }

    public UnitValue bottom() {
        return bottom;
    }

    public UnitValue left() {
        return left;
    }

    /**
     * Empty means all four sides are null.
     */
    public boolean isEmpty() { return top() == null && right() == null && bottom() == null && left() == null; }

    public Insets toInsets(float defVal, Unit uTop, Unit uRight, Unit uBottom, Unit uLeft,
                            float mulTop, float mulRight, float mulBottom, float mulLeft) {
        // A null side takes defVal directly. A present side is converted by UnitValue.value into
        // its requested unit with its own multiplier, and that call also returns defVal when the
        // side has no number or the requested unit is null.
        float t = top() == null ? defVal : top().value(defVal, mulTop, uTop);
        float r = right() == null ? defVal : right().value(defVal, mulRight, uRight);
        float b = bottom() == null ? defVal : bottom().value(defVal, mulBottom, uBottom);
        float l = left() == null ? defVal : left().value(defVal, mulLeft, uLeft);
        return new Insets(t, r, b, l);
    }

    public Insets toInsets(float defVal, Unit unit,
                           float mulTop, float mulRight, float mulBottom, float mulLeft) {
        // Uses one target unit for all four sides, with a separate multiplier for each.
        return toInsets(defVal, unit, unit, unit, unit, mulTop, mulRight, mulBottom, mulLeft);
    }

    /**
     * Returns true if this UnitInsets has at least one relative unit
     *
     * @return
     */
    public boolean hasRelative() {
        // A side counts only when both it and its unit are non-null. Reads go through the getters,
        // so an Immutable wrapper checks the sides it wraps.
        return top() != null && top().getUnit() != null && top().getUnit().isRelative()
            || right() != null && right().getUnit() != null && right().getUnit().isRelative()
            || bottom() != null && bottom().getUnit() != null && bottom().getUnit().isRelative()
            || left() != null && left().getUnit() != null && left().getUnit().isRelative();
    }

    /**
     * Returns true if this UnitInsets has provided unit
     *
     * @return
     */
    public boolean hasUnit(Unit unit) {
        // Compares units by identity. With unit null, this is true when any present side has no
        // unit.
        return top() != null && unit == top().getUnit()
            || right() != null && unit == right().getUnit()
            || bottom() != null && unit == bottom().getUnit()
            || left() != null && unit == left().getUnit();
    }

    @Override
    public String toString() {
        // Reads the fields directly and prints top, right, bottom, left separated by spaces; a
        // null side prints as null.
        return top + " " + right + " " + bottom + " " + left;
    }

    /**
     * Runs the four-token case once, filling top 10, right 10, bottom 20% and left 5pt, and
     * discards the result.
     */
    public static void main(String[] args) {
        parse("10 10 20% 5pt", null);
    }

    /**
     * Read-only view. Getters, isEmpty and toString go to the wrapped instance, so later changes
     * to it show through, while this object's own fields stay null. Every setter and set overload
     * throws UnsupportedOperationException. setSide and set(Insets) reach one of those and throw
     * too, and setup throws as soon as the node would set a side.
     */
    public static class Immutable extends UnitInsets {

        final UnitInsets real;

        public Immutable(UnitInsets real) {
            this.real = real;
        }

        @Override
        public UnitInsets setTop(UnitValue v) { throw new UnsupportedOperationException("Try to modify immutable UnitInsets"); }

        @Override
        public UnitInsets setRight(UnitValue v) { throw new UnsupportedOperationException("Try to modify immutable UnitInsets"); }

        @Override
        public UnitInsets setBottom(UnitValue v) { throw new UnsupportedOperationException("Try to modify immutable UnitInsets"); }

        @Override
        public UnitInsets setLeft(UnitValue v) { throw new UnsupportedOperationException("Try to modify immutable UnitInsets"); }

        @Override
        public UnitInsets set(UnitValue tbrl) { throw new UnsupportedOperationException("Try to modify immutable UnitInsets"); }

        @Override
        public UnitInsets set(UnitValue tb, UnitValue rl) { throw new UnsupportedOperationException("Try to modify immutable UnitInsets"); }

        @Override
        public UnitInsets set(UnitValue t, UnitValue r, UnitValue b, UnitValue l) { throw new UnsupportedOperationException("Try to modify immutable UnitInsets"); }

        @Override
        public UnitValue top() { return real.top(); }

        @Override
        public UnitValue right() { return real.right(); }

        @Override
        public UnitValue bottom() { return real.bottom(); }

        @Override
        public UnitValue left() { return real.left(); }

        @Override
        public boolean isEmpty() {
            return real.isEmpty();
        }

        @Override
        public String toString() {
            return "Immutable("+real.toString()+")";
        }
    }

}
