/*
 * Holds an x and a y UnitValue, either of which may be null, built from "x y" text, from a single
 * value used for both axes, or from a config node with "x" and "y" keys. Constructors route text
 * through the instance parse, which fills the point via set. The static parse can first try a Pos
 * keyword and take the unit values of its horizontal and vertical parts. Equality compares x and y
 * by value, so the Immutable constants NULL and ZERO equal any point with the same axes.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

public class UnitPoint {

    public static final String SPLITTER = "\\s+";

    /**
     * Both axes are null; isNull compares against this constant by value.
     */
    public static final UnitPoint NULL = new Immutable(null, null);

    public static final UnitPoint ZERO = new Immutable(UnitValue.PX_ZERO, UnitValue.PX_ZERO);

    private UnitValue x;
    private UnitValue y;

    public UnitPoint(UnitValue x, UnitValue y) {
        this.x = x;
        this.y = y;
    }

    public UnitPoint(String s, String splitter) {
        parse(s, splitter);
    }

    public UnitPoint(String s) {
        this(s, SPLITTER);
    }

    public UnitPoint(JMNode conf) {
        setup(conf);
    }

    public UnitPoint set(UnitPoint proto) {
        return set(proto.x(), proto.y());
    }

    public UnitPoint set(UnitValue x, UnitValue y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public UnitValue x() {
        return x;
    }

    public UnitValue y() {
        return y;
    }

    public UnitPoint setX(UnitValue x) {
        this.x = x;
        return this;
    }

    public UnitPoint setY(UnitValue y) {
        this.y = y;
        return this;
    }

    public boolean isNull() {
        // True for any point whose x and y are both null, not only for this constant.
        return NULL.equals(this);
    }

    /**
     * Objects read "x" and "y"; arrays only log a warning and leave the point unchanged; a text
     * value goes through parse with the default splitter. A null node does nothing.
     */
    protected void setup(JMNode conf) {
        if (!JMHelper.isNull(conf)) {
            switch (conf.nodeType()) {
                case OBJECT:
                    JMObject<JMNode> obj = JMM.toObject(conf);
                    set(
                        UnitValue.parse(obj.getString("x")),
                        UnitValue.parse(obj.getString("y"))
                    );
                    break;
                case ARRAY:
                    Logger.warn("Unit point doesn't have an array notation");
                    break;
                case VALUE:
                    parse(((JMValue)conf).asText(""), SPLITTER);
                    break;
            }
        }
    }

    /**
     * With parsePos, text that Pos.parse recognises gives the unit values of its horizontal and
     * vertical parts. Otherwise, or without parsePos, the text is parsed as one or two unit
     * values.
     */
    public static UnitPoint parse(String s, boolean parsePos, String splitter) {
        if (parsePos) {
            Pos pf = Pos.parse(s, null);
            if (pf != null) {
                return new UnitPoint(pf.getHpos().asUnitValue(), pf.getVpos().asUnitValue());
            }
        }
        return new UnitPoint(s, splitter);
    }

    public static UnitPoint parse(String s, boolean parsePos) {
        return parse(s, parsePos, SPLITTER);
    }

    /**
     * One token sets both axes, e.g. "5px" gives x = y = 5px, and two tokens set x and y. Any
     * other count only logs a warning, so a freshly built point keeps null axes.
     */
    protected void parse(String s, String splitter) {
        String[] arr = s.trim().split(splitter);
        if (arr.length == 1) {
            set(UnitValue.parse(arr[0]), UnitValue.parse(arr[0]));
        } else if (arr.length == 2) {
            set(UnitValue.parse(arr[0]), UnitValue.parse(arr[1]));
        } else {
            Logger.warn("UnitPoint: Can't parse '" + s + "'");
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = true;
        if (this != o) {
            // There is no class check, so an Immutable point and a mutable point with equal axes
            // are equal both ways.
            if (o != null && o instanceof UnitPoint) {
                UnitPoint unitPoint = (UnitPoint) o;
                if (x != null ? !x.equals(unitPoint.x) : unitPoint.x != null) {
                    eq = false;
                } else if (y != null ? !y.equals(unitPoint.y) : unitPoint.y != null) {
                    eq = false;
                }
            } else {
                eq = false;
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        int result = x != null ? x.hashCode() : 0;
        result = 31 * result + (y != null ? y.hashCode() : 0);
        return result;
    }

    /**
     * Blocks set, setX and setY. The constructor assigns the fields directly, so it still works,
     * while set(UnitPoint) reaches set and throws.
     */
    public static class Immutable extends UnitPoint{

        public Immutable(UnitValue x, UnitValue y) {
            super(x, y);
        }

        @Override
        public UnitPoint setX(UnitValue x) {
            throw new UnsupportedOperationException("Try to modify immutable UnitPoint");
        }

        @Override
        public UnitPoint setY(UnitValue y) {
            throw new UnsupportedOperationException("Try to modify immutable UnitPoint");
        }

        @Override
        public UnitPoint set(UnitValue x, UnitValue y) { throw new UnsupportedOperationException("Try to modify immutable UnitPoint"); }
    }

}
