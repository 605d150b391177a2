package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.num.JMBigInt;
import com.bralevo.jmnode.nodes.basic.num.JMDecimal;
import com.bralevo.jmnode.nodes.basic.num.JMDouble;
import com.bralevo.jmnode.nodes.basic.num.JMFloat;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.jmnode.nodes.basic.num.JMLong;
import com.bralevo.jmnode.nodes.common.JMAbstractValue;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Numeric value; each subclass keeps its value in one Number type (numType).
 */
public abstract class JMNumber extends JMAbstractValue {

    /**
     * Names the Number class a subclass stores. copy() relies on it matching the class.
     */
    public enum Type {
        INT, LONG, FLOAT, DOUBLE, BIGINT, DECIMAL
    }

    protected Number value;

    protected JMNumber() {
    }

    protected JMNumber(Number value) {
        this.value = value;
    }

    /**
     * Node of the kind matching the number's class; Short and Byte are kept as int.
     */
    public static JMNumber valueOf(Number val) {
        // A null val throws NullPointerException at doubleValue(). Other Number classes, such as
        // AtomicLong, fall back to double, so whole numbers above 2^53 can lose precision.
        JMNumber res;
        if (val instanceof Double) {
            res = new JMDouble((Double) val);
        } else if (val instanceof Float) {
            res = new JMFloat((Float) val);
        } else if (val instanceof Long) {
            res = new JMLong((Long) val);
        } else if (val instanceof BigInteger) {
            res = new JMBigInt((BigInteger) val);
        } else if (val instanceof BigDecimal) {
            res = new JMDecimal((BigDecimal) val);
        } else if (val instanceof Integer || val instanceof Short || val instanceof Byte) {
            res = new JMInt(val.intValue());
        } else {
            res = new JMDouble(val.doubleValue());
        }
        return res;
    }

    public abstract Type numType();

    @Override
    public JMNumber copy() {
        JMNumber res;
        // Each subclass needs a no-arg constructor. DOUBLE is handled by the default branch.
        switch (numType()) {
            case INT:
                res = new JMInt();
                break;
            case LONG:
                res = new JMLong();
                break;
            case FLOAT:
                res = new JMFloat();
                break;
            case BIGINT:
                res = new JMBigInt();
                break;
            case DECIMAL:
                res = new JMDecimal();
                break;
            default:
                res = new JMDouble();
                break;
        }
        // The same Number object is reused, not copied.
        res.value = value;
        return res;
    }

    @Override
    public JMValue.Type valueType() {
        return JMValue.Type.NUMBER;
    }

    /**
     * Examples: 0.99 gives false, 1 gives true, -3 gives false.
     */
    @Override
    public Boolean asBoolean(Boolean defVal) {
        // same rule as for numeric text: at least 1 is true
        return value == null ? defVal : value.doubleValue() >= 1;
    }

    @Override
    public Short asShort(Short defVal) {
        // Narrowing keeps the low bits, e.g. 70000 gives 4464.
        return value == null ? defVal : value.shortValue();
    }

    @Override
    public Integer asInt(Integer defVal) {
        // Fractions are cut toward zero, e.g. 2.9 gives 2.
        return value == null ? defVal : value.intValue();
    }

    @Override
    public Float asFloat(Float defVal) {
        return value == null ? defVal : value.floatValue();
    }

    @Override
    public Double asDouble(Double defVal) {
        return value == null ? defVal : value.doubleValue();
    }

    @Override
    public Long asLong(Long defVal) {
        return value == null ? defVal : value.longValue();
    }

    @Override
    public String asText(String defVal) {
        return value == null ? defVal : value.toString();
    }

    @Override
    public String toString() {
        return asText();
    }

    @Override
    public boolean equals(Object o) {
        // The class must match, so JMInt(1) never equals JMLong(1L). BigDecimal compares scale
        // too, so 1.0 is not equal to 1.00.
        return o == this || (o != null && o.getClass() == getClass()
                && (value == null ? ((JMNumber) o).value == null : value.equals(((JMNumber) o).value)));
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
