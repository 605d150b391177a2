/*
 * Read-only property whose value is convert applied to another observable's value. An inner
 * property is bound to the source; each value it receives is stored there and then converted into
 * this outer property, starting with the source's value at construction.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.ObservableValue;

public abstract class PropertyConverter<I, O> extends ObjectProperty<O> implements Converter<I, O> {

    private HandledObjectProperty input = new HandledObjectProperty();

    public PropertyConverter(ObservableValue<? extends I> bind) {
        input.bind(bind);
    }

    @Override
    public boolean isBound() {
        // Reports bound so outside code treats it as read-only; internal writes still pass
        // setValue's check because this property's own observable stays null, matching the null
        // source used below.
        return true;
    }

    @Override
    public void setValue(O v) {
        throw new IllegalStateException("Can't set value " + v + " to converting property " + this);
    }

    @Override
    public void unbind() {
        // Stops following the source by unbinding the inner property; the last converted value
        // stays.
        input.unbind();
    }

    private class HandledObjectProperty extends ObjectProperty<I> {
        @Override
        protected void setValue(I newValue, ObservableValue<? extends I> source) {
            super.setValue(newValue, source);
            PropertyConverter.this.setValue(PropertyConverter.this.convert(newValue), null);
        }
    }

}
