/*
 * Stores an int in the inherited value field. Setters convert through set(Number), and comparisons
 * use the other node's asInt.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

public class JMInt extends JMNumber {

    public JMInt() { /* Empty */}

    public JMInt(Integer value) {
        super(value);
    }

    @Override
    public void set(Number val) {
        // intValue narrows: 3.9 becomes 3, and a long 4294967297 becomes 1.
        value = val.intValue();
    }

    @Override
    public void set(JMValue val) {
        set(val.asInt());
    }

    @Override
    public void set(String val) {
        set(Integer.parseInt(val));
    }

    @Override
    public void set(Boolean val) {
        set(val ? 1 : 0);
    }

    @Override
    public int compareTo(JMValue o) {
        return asInt().compareTo(o.asInt());
    }

    @Override
    public Type numType() {
        return Type.INT;
    }
}
