/*
 * Stores a long in the inherited value field. Setters convert through set(Number), and comparisons
 * use the other node's asLong.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

public class JMLong extends JMNumber {

    public JMLong() { /* Empty */}

    public JMLong(Long value) {
        super(value);
    }

    @Override
    public void set(Number val) {
        // longValue drops the fraction, so 3.9 becomes 3; a BigInteger wider than 64 bits keeps
        // only its low-order bits.
        value = val.longValue();
    }

    @Override
    public void set(JMValue val) {
        set(val.asLong());
    }

    @Override
    public void set(String val) {
        set(Long.parseLong(val));
    }

    @Override
    public void set(Boolean val) {
        set(val ? 1l : 0l);
    }

    @Override
    public int compareTo(JMValue o) {
        return asLong().compareTo(o.asLong());
    }

    @Override
    public Type numType() {
        return Type.LONG;
    }
}
