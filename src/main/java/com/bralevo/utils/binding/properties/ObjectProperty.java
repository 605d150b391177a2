/*
 * Stores one value and implements the write path: check the binding, store through updateValue,
 * then compare old and new and notify only when they differ. Subclasses override updateValue to
 * normalise values and equalsVal to decide what counts as a change.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.reflection.Reflection;

public class ObjectProperty<T> extends AbstractProperty<T> {

    private T val;

    public ObjectProperty() {
    }

    public ObjectProperty(Object bean, String name, T v) {
        super(bean, name);
        // Sets the initial value directly, bypassing setValue, so no events fire.
        updateValue(v);
    }

    public ObjectProperty(T v) {
        this(null, null, v);
    }

    public ObjectProperty(Object bean, String name) {
        super(bean, name);
    }

    @Override
    public T getValue() {
        return value();
    }

    protected final T value() {
        return val;
    }

    protected void updateValue(T newValue) {
        this.val = newValue;
    }

    @Override
    protected void setValue(T newValue, ObservableValue<? extends T> source) {
        // While bound, only writes whose source is the bound observable pass; setValue(T) sends
        // null and is rejected.
        if (isBound() && source != observable) {
            throw new IllegalStateException("Can't set value " + newValue + " to bounded property " + this);
        }
        T oldValue = value();
        updateValue(newValue);
        // Compares with value() after the update rather than newValue, so a subclass's conversion
        // is taken into account; invalidation is signalled before the change event.
        if (!equalsVal(oldValue, value())) {
            invalidate();
            fireChange(oldValue, value());
        }
    }

    protected boolean equalsVal(T current, T newVal) {
        return current == null ? newVal == null : current.equals(newVal);
    }

    @Override
    public String toString() {
        return Reflection.simpleName(this.getClass()) + " {name: " + getName() + ", bean:" + getBean() + ", value:" + value() + "}";
    }

}
