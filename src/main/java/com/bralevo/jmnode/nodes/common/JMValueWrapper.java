/*
 * Adapts any JMValue to the JMAbstractValue base by forwarding every conversion, setter, type
 * query and comparison to the instance held in real, which wrap can replace at any time.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.nodes.JMValue;

public class JMValueWrapper extends JMAbstractValue {

    protected JMValue real;

    /**
     * Leaves real null, so wrap must be called before any delegating method is used.
     */
    public JMValueWrapper() {

    }

    public JMValueWrapper(JMValue real) {
        wrap(real);
    }

    public void wrap(JMValue real) {
        this.real = real;
    }

    @Override
    public JMValueWrapper copy() {
        return new JMValueWrapper(real.copy());
    }

    @Override
    public Boolean asBoolean(Boolean defVal) {
        return real.asBoolean(defVal);
    }

    @Override
    public Short asShort(Short defVal) {
        return real.asShort(defVal);
    }

    @Override
    public Integer asInt(Integer defVal) {
        return real.asInt(defVal);
    }

    @Override
    public Float asFloat(Float defVal) {
        return real.asFloat(defVal);
    }

    @Override
    public Double asDouble(Double defVal) {
        return real.asDouble(defVal);
    }

    @Override
    public Long asLong(Long defVal) {
        return real.asLong(defVal);
    }

    @Override
    public String asText(String defVal) {
        return real.asText(defVal);
    }

    @Override
    public Type valueType() {
        return real.valueType();
    }

    @Override
    public int compareTo(JMValue o) {
        // The argument is passed through as is, not unwrapped, so the wrapped value compares
        // itself against the given object.
        return real.compareTo(o);
    }

    @Override
    public void set(JMValue val) {
        real.set(val);
    }

    @Override
    public void set(String val) {
        real.set(val);
    }

    @Override
    public void set(Number val) {
        real.set(val);
    }

    @Override
    public void set(Boolean val) {
        real.set(val);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an object of exactly this class can be equal; then the wrapped values decide, and
        // two wrappers that both hold null are equal.
        if (o == null || getClass() != o.getClass()) return false;

        JMValueWrapper that = (JMValueWrapper) o;

        return !(real != null ? !real.equals(that.real) : that.real != null);

    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
