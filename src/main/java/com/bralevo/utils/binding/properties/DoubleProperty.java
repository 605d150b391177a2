/*
 * Number property that stores every value as a Double, turning null into zero on write and read
 * and comparing values numerically.
 */
package com.bralevo.utils.binding.properties;

public class DoubleProperty extends NumberProperty {
    public DoubleProperty(Object bean, String name, Double v) {
        super(bean, name, v);
    }

    public DoubleProperty(Double v) {
        super(v);
    }

    public DoubleProperty(Object bean, String name) {
        super(bean, name, 0d);
    }

    @Override
    public Double getValue() {
        Number v = value();
        return v == null ? 0 : v.doubleValue();
    }

    protected void updateValue(double newValue) {
        super.updateValue(newValue);
    }

    @Override
    protected final void updateValue(Number newValue) {
        // Both the constructor and later writes pass through here, so a null input is stored as
        // 0.0 and an Integer 3 as 3.0.
        updateValue(newValue == null ? 0 : newValue.doubleValue());
    }

    @Override
    protected boolean equalsVal(Number current, Number newVal) {
        boolean result = true;
        double currentValue = current == null ? 0 : current.doubleValue();
        double newValue = newVal == null ? 0 : newVal.doubleValue();
        // A null current value equals only zero: going from null to 0 or to null counts as no
        // change, so no events fire.
        if (current == null) {
            if (newValue != 0)
                result = false;
        } else if (newValue != currentValue)
            result = false;
        return result;
    }
}
