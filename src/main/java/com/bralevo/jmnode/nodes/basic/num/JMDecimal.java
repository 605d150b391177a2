package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

import java.math.BigDecimal;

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
        // Going through doubleValue keeps the binary expansion, e.g. 0.1f becomes a long decimal,
        // not 0.1.
        value = !(val instanceof BigDecimal) ? new BigDecimal(val.doubleValue()) : val;
    }

    @Override
    public void set(JMValue val) {
        // Other node kinds are read as double, which limits precision to about 15-17 significant
        // digits.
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
            // BigDecimal.valueOf uses the double's shortest string form, unlike the constructor
            // used in set(Number).
            other = BigDecimal.valueOf(o.asDouble());
        }

        return asDecimal().compareTo(other);
    }

    @Override
    public Type numType() {
        return Type.DECIMAL;
    }
}
