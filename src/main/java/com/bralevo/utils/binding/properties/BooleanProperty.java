/*
 * Object property for Boolean values whose constructors use false, not null, when no value is
 * given.
 */
package com.bralevo.utils.binding.properties;

public class BooleanProperty extends ObjectProperty<Boolean> {

    public BooleanProperty() {
        this(false);
    }

    public BooleanProperty(Boolean v) {
        super(v);
    }

    public BooleanProperty(Object bean, String name) {
        super(bean, name, false);
    }

    public BooleanProperty(Object bean, String name, Boolean v) {
        super(bean, name, v);
    }
}
