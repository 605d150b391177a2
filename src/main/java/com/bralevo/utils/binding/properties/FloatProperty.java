/*
 * Number property that stores values as Float, with zero replacing null on construction, write and
 * read.
 */
package com.bralevo.utils.binding.properties;

public class FloatProperty extends NumberProperty {

    public FloatProperty() {
        this(ZERO_FLOAT);
    }

    public FloatProperty(Float v) {
        super(v);
    }

    public FloatProperty(Object bean, String name) {
        super(bean, name, ZERO_FLOAT);
    }

    public FloatProperty(Object bean, String name, Float v) {
        super(bean, name, v);
    }

    @Override
    public Float getValue() {
        // asFloat returns a stored Float as is, converts any other Number, and gives ZERO_FLOAT
        // for null.
        return asFloat(value());
    }

    protected void updateValue(float newValue) {
        super.updateValue(newValue);
    }

    @Override
    protected final void updateValue(Number newValue) {
        // Narrowing happens here: a Double 0.1 is stored as the nearest float, so later
        // comparisons use float precision.
        updateValue(newValue == null ? 0f : newValue.floatValue());
    }

    @Override
    protected boolean equalsVal(Number current, Number newVal) {
        boolean result = true;
        float currentValue = current == null ? 0f : current.floatValue();
        float newValue = newVal == null ? 0 : newVal.floatValue();
        // A null current value counts as equal only to a new value of zero.
        if (current == null) {
            if (newValue != 0)
                result = false;
        } else if (currentValue != newValue)
            result = false;
        return result;
    }
}
