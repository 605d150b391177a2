/*
 * Stores an arbitrary-size integer in the inherited value field. Every setter funnels into
 * set(Number), which turns other number types into a BigInteger through their decimal string.
 * Comparisons against other node types go through asLong.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

import java.math.BigInteger;

public class JMBigInt extends JMNumber {

    public JMBigInt() { /* Empty */}

    public JMBigInt(BigInteger value) {
        super(value);
    }

    public BigInteger asBigInt() {
        return (BigInteger) value;
    }

    @Override
    public void set(Number val) {
        // The string route needs an integral form: a Long 5 becomes 5, but a Double 1.5 gives
        // "1.5" and BigInteger throws NumberFormatException.
        value = !(val instanceof BigInteger) ? new BigInteger(val.toString()) : val;
    }

    @Override
    public void set(JMValue val) {
        if (val instanceof JMBigInt) {
            set(((JMBigInt) val).asBigInt());
        } else {
            set(val.asLong());
        }
    }

    @Override
    public void set(String val) {
        set(new BigInteger(val));
    }

    @Override
    public void set(Boolean val) {
        set(val ? BigInteger.ONE : BigInteger.ZERO);
    }

    @Override
    public int compareTo(JMValue o) {
        BigInteger other;
        if (o instanceof JMBigInt) {
            other = ((JMBigInt) o).asBigInt();
        } else {
            // Other node types are compared through their long value, so values outside the long
            // range depend on that node's asLong.
            other = BigInteger.valueOf(o.asLong());
        }

        return asBigInt().compareTo(other);
    }

    @Override
    public Type numType() {
        return Type.BIGINT;
    }
}
