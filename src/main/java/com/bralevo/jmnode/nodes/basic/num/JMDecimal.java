/*
 * Stores a BigDecimal in the inherited value field and normalises every Number, string, boolean or
 * node through set(Number). Other node types are converted and compared through their double
 * value.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

import java.math.BigDecimal;
import java.math.BigInteger;

public class JMDecimal extends JMNumber {

    public JMDecimal() { /* Empty */}

    public JMDecimal(BigDecimal value) {
        super(value);
    }

    public BigDecimal asDecimal() {
        return (BigDecimal) value;
    }

    @Override
    public void set(Number val) {
        // Integral types are kept exact; float and double use their shortest string form, so 0.1f
        // becomes 0.1.
        if (val instanceof BigDecimal) {
            value = val;
        } else if (val instanceof BigInteger) {
            value = new BigDecimal((BigInteger) val);
        } else if (val instanceof Double || val instanceof Float) {
            value = new BigDecimal(val.toString());
        } else if (val instanceof Long || val instanceof Integer || val instanceof Short || val instanceof Byte) {
            value = BigDecimal.valueOf(val.longValue());
        } else {
            // Any other Number subclass goes through its double, and new BigDecimal(double) keeps
            // the exact binary expansion, so a value that is not exactly representable gains many
            // extra digits.
            value = new BigDecimal(val.doubleValue());
        }
    }

    @Override
    public void set(JMValue val) {
        if (val instanceof JMDecimal) {
            set(((JMDecimal) val).asDecimal());
        } else {
            set(val.asDouble());
        }
    }

    @Override
    public void set(String val) {
        set(new BigDecimal(val));
    }

    @Override
    public void set(Boolean val) {
        set(val ? BigDecimal.ONE : BigDecimal.ZERO);
    }

    @Override
    public int compareTo(JMValue o) {
        BigDecimal other;
        if (o instanceof JMDecimal) {
            other = ((JMDecimal) o).asDecimal();
        } else {
            // BigDecimal.valueOf uses the double's shortest string form, as set(Number) does for a
            // double.
            other = BigDecimal.valueOf(o.asDouble());
        }

        // BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare as equal.
        return asDecimal().compareTo(other);
    }

    @Override
    public Type numType() {
        return Type.DECIMAL;
    }
}
