/*
 * Base for numeric properties: the constructor sends the initial value through the subclass's
 * updateValue, so each subclass stores its own boxed type from the start, and the primitive
 * accessors read through getValue. asString builds a derived read-only observable that follows
 * this property and renders each value as text.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.Formatter;
import com.bralevo.utils.binding.ObservableNumberValue;
import com.bralevo.utils.binding.ObservableValue;

abstract public class NumberProperty extends ObjectProperty<Number> implements ObservableNumberValue{
    protected final static Integer ZERO_INT = Integer.valueOf(0);
    protected final static Float ZERO_FLOAT = Float.valueOf(0f);

    public NumberProperty(Object bean, String name, Number v) {
        super(bean, name);
        // Dispatches to the subclass override, which converts the value before it is stored; no
        // events fire during construction.
        updateValue(v);
    }

    public NumberProperty(Number v) {
        this(null, null, v);
    }

    public NumberProperty(Object bean, String name) {
        super(bean, name);
    }

    @Override
    public int intValue() {
        // Relies on getValue being non-null; the four numeric subclasses shown return zero instead
        // of null.
        return getValue().intValue();
    }

    @Override
    public long longValue() {
        return getValue().longValue();
    }

    @Override
    public float floatValue() {
        return getValue().floatValue();
    }

    @Override
    public double doubleValue() {
        return getValue().doubleValue();
    }

    protected static Float asFloat(Number v)
    {
        // Reuses the instance when it already is a Float, otherwise boxes the converted value.
        return v == null ? ZERO_FLOAT : (v instanceof Float ? (Float) v : Float.valueOf(v.floatValue()));
    }

    protected static Integer asInt(Number v)
    {
        return v == null ? ZERO_INT : (v instanceof Integer ? (Integer) v : Integer.valueOf(v.intValue()));
    }

    public ObservableValue<String> asString() {
        // Each call makes a new converter bound to this property, so it holds the current value as
        // text at once, e.g. "3" for an IntegerProperty holding 3.
        return new PropertyConverter<Number, String>(this) {
            @Override
            public String convert(Number data) {
                return String.valueOf(data);
            }
        };
    }

    public ObservableValue<String> asString(final String format) {
        return new PropertyConverter<Number, String>(this) {
            @Override
            public String convert(Number data) {
                return Formatter.getInstance().format(format,data);
            }
        };
    }
}
