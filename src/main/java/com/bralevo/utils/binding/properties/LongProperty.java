/*
 * Number property that stores values as Long, truncating fractions and using zero in place of
 * null.
 */
package com.bralevo.utils.binding.properties;

public class LongProperty extends NumberProperty {
    public LongProperty(Object bean, String name, Long v) {
        super(bean, name, v);
    }

    public LongProperty(Long v) {
        super(v);
    }

    public LongProperty(Object bean, String name) {
        super(bean, name, 0l);
    }

    protected void updateValue(long newValue) {
        super.updateValue(newValue);
    }

    @Override
    public Long getValue() {
        Number v = value();
        // A null stored value reads as 0.
        return v == null ? 0 : v.longValue();
    }

    @Override
    protected final void updateValue(Number newValue) {
        // longValue truncates, so 7.9 becomes 7; the NumberProperty constructor also calls this
        // override, so the initial value is converted too.
        updateValue(newValue == null ? 0 : newValue.longValue());
    }

    @Override
    protected boolean equalsVal(Number current, Number newVal) {
        boolean result = true;
        long currentValue = current == null ? 0 : current.longValue();
        long newValue = newVal == null ? 0 : newVal.longValue();
        // A null current value counts as equal only to zero.
        if (current == null) {
            if (newValue != 0)
                result = false;
        } else if (newValue != currentValue)
            result = false;
        return result;
    }
}
