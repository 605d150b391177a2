/*
 * Number property that stores values as Integer, truncating other numbers and replacing null by
 * zero.
 */
package com.bralevo.utils.binding.properties;

public class IntegerProperty extends NumberProperty {

    public IntegerProperty() {
        this(ZERO_INT);
    }

    public IntegerProperty(Integer v) {
        super(v);
    }

    public IntegerProperty(Object bean, String name) {
        super(bean, name, ZERO_INT);
    }

    public IntegerProperty(Object bean, String name, Integer v) {
        super(bean, name, v);
    }

    @Override
    public Integer getValue() {
        return asInt(value());
    }

    protected void updateValue(int newValue) {
        super.updateValue(newValue);
    }

    @Override
    protected final void updateValue(Number newValue) {
        // intValue truncates toward zero, so 2.9 is stored as 2 and -2.9 as -2; null becomes 0.
        updateValue(newValue == null ? 0 : newValue.intValue());
    }

    @Override
    protected boolean equalsVal(Number current, Number newVal) {
        boolean result = true;
        // Comparison happens after truncation, so writing 2.5 over a stored 2 is no change and
        // fires nothing.
        int currentValue = current == null ? 0 : current.intValue();
        int newValue = newVal == null ? 0 : newVal.intValue();
        // A null current value counts as equal only to zero.
        if (current == null) {
            if (newValue != 0)
                result = false;
        } else if (currentValue != newValue)
            result = false;
        return result;
    }
}
