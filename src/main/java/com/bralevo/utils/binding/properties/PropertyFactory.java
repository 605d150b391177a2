/*
 * Creates numeric properties through a common interface, with INTEGER and FLOAT as built-in
 * choices, both typed as Property<Number> so callers can pick a numeric kind without knowing the
 * concrete class.
 */
package com.bralevo.utils.binding.properties;

public interface PropertyFactory<T> {

    PropertyFactory<Number> INTEGER = new PropertyFactory<Number>() {
        @Override
        public Property<Number> create() {
            return new IntegerProperty(0);
        }

        @Override
        public Property<Number> create(Object bean, String name) {
            return new IntegerProperty(bean, name);
        }

        @Override
        public Property<Number> create(Object bean, String name, Number val) {
            // The value is converted with intValue first, so it must be non-null and fractions are
            // truncated, e.g. 4.7 gives 4.
            return new IntegerProperty(bean, name, val.intValue());
        }
    };

    PropertyFactory<Number> FLOAT = new PropertyFactory<Number>() {
        @Override
        public Property<Number> create() {
            return new FloatProperty(0f);
        }

        @Override
        public Property<Number> create(Object bean, String name) {
            return new FloatProperty(bean, name);
        }

        @Override
        public Property<Number> create(Object bean, String name, Number val) {
            // Converted with floatValue first, so the value must be non-null and a double loses
            // precision to float.
            return new FloatProperty(bean, name, val.floatValue());
        }
    };

    Property<T> create();

    Property<T> create(Object bean, String name);

    Property<T> create(Object bean, String name, T value);
}
