/*
 * Stores a double in the inherited value field. Every setter converts through set(Number), and
 * comparisons use the other node's asDouble.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

public class JMDouble extends JMNumber {

    public JMDouble() { /* Empty */}

    public JMDouble(Double value) {
        super(value);
    }

    @Override
    public void set(Number val) {
        value = val.doubleValue();
    }

    @Override
    public void set(JMValue val) {
        set(val.asDouble());
    }

    @Override
    public void set(String val) {
        set(Double.parseDouble(val));
    }

    @Override
    public void set(Boolean val) {
        set(val ? 1d : 0d);
    }

    @Override
    public int compareTo(JMValue o) {
        // Double.compareTo orders NaN above every other value and -0.0 below 0.0.
        return asDouble().compareTo(o.asDouble());
    }

    @Override
    public String asText() {
        // Finite values use the inherited text form. NaN and the infinities come back wrapped in
        // double quotes, so NaN yields "NaN" including the quote characters.
        return value == null ? null : !Double.isInfinite(asDouble()) && !Double.isNaN(asDouble()) ? super.asText() : '"' + value.toString() + '"';
    }

    @Override
    public Type numType() {
        return Type.DOUBLE;
    }
}
