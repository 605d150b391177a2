/*
 * Stores a float in the inherited value field. Setters convert through set(Number), and
 * comparisons use the other node's asFloat.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

public class JMFloat extends JMNumber {

    public JMFloat() { /* Empty */}

    public JMFloat(Float value) {
        super(value);
    }

    @Override
    public void set(Number val) {
        // floatValue rounds to float precision, so the int 16777217 is stored as 16777216.0.
        value = val.floatValue();
    }

    @Override
    public void set(JMValue val) {
        set(val.asFloat());
    }

    @Override
    public void set(String val) {
        set(Float.parseFloat(val));
    }

    @Override
    public void set(Boolean val) {
        set(val ? 1f : 0f);
    }

    @Override
    public int compareTo(JMValue o) {
        return asFloat().compareTo(o.asFloat());
    }

    @Override
    public String asText() {
        String s;
        if (this.value == null) {
            s = null;
        } else {
            Float f = asFloat();
            // NaN and the infinities are returned wrapped in double quotes, while finite values
            // use the inherited text.
            s = !f.isInfinite() && !f.isNaN() ? super.asText() : '"' + f.toString() + '"';
        }
        return s;
    }

    @Override
    public Type numType() {
        return Type.FLOAT;
    }
}
