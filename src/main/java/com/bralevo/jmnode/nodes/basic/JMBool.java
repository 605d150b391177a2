package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.common.JMAbstractValue;

/**
 * Boolean scalar. While value is null, every asX returns the given default.
 */
public class JMBool extends JMAbstractValue {

    private Boolean value;

    public JMBool() {
    }

    public JMBool(Boolean value) {
        this.value = value;
    }

    public static JMBool valueOf(boolean val) {
        return new JMBool(val);
    }

    @Override
    public JMBool copy() {
        return new JMBool(value);
    }

    @Override
    public JMValue.Type valueType() {
        return JMValue.Type.BOOL;
    }

    @Override
    public Boolean asBoolean(Boolean defVal) {
        return value == null ? defVal : value;
    }

    @Override
    public Short asShort(Short defVal) {
        // true reads as 1 and false as 0 in every numeric form.
        return value == null ? defVal : (short) (value ? 1 : 0);
    }

    @Override
    public Integer asInt(Integer defVal) {
        return value == null ? defVal : (value ? 1 : 0);
    }

    @Override
    public Float asFloat(Float defVal) {
        return value == null ? defVal : (value ? 1f : 0f);
    }

    @Override
    public Double asDouble(Double defVal) {
        return value == null ? defVal : (value ? 1d : 0d);
    }

    @Override
    public Long asLong(Long defVal) {
        return value == null ? defVal : (value ? 1L : 0L);
    }

    @Override
    public String asText(String defVal) {
        return value == null ? defVal : value.toString();
    }

    @Override
    public void set(JMValue val) {
        // A val that cannot be read as boolean leaves this null. A null val throws
        // NullPointerException.
        value = val.asBoolean();
    }

    @Override
    public void set(String val) {
        // Text is read with the same rule JMText uses.
        value = JMText.asBoolean(val);
    }

    @Override
    public void set(Number val) {
        // The number goes through its text, so it follows the text rule. A null Number becomes the
        // text "null".
        value = JMText.asBoolean(String.valueOf(val));
    }

    @Override
    public void set(Boolean val) {
        value = val;
    }

    @Override
    public int compareTo(JMValue o) {
        // Both sides must read as boolean, or a null is unboxed and NullPointerException is
        // thrown. false orders before true.
        return asBoolean().compareTo(o.asBoolean());
    }

    @Override
    public boolean equals(Object o) {
        // The class must match exactly, so JMBool(true) never equals a number node holding 1.
        return o == this || (o != null && o.getClass() == getClass()
                && (value == null ? ((JMBool) o).value == null : value.equals(((JMBool) o).value)));
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
