package com.bralevo.utils.binding;

/**
 * Observable number, readable as any primitive.
 */
public interface ObservableNumberValue extends ObservableValue<Number> {

    int intValue();

    long longValue();

    float floatValue();

    double doubleValue();
}
