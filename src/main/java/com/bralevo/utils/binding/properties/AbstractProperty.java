/*
 * Holds the naming, listener and binding logic shared by the properties here, while subclasses
 * store the value through the two-argument setValue. A one-way bind copies the source's value and
 * registers a listener that forwards each later value together with its source, so the subclass
 * can tell bound updates from outside writes. A two-way bind puts one shared listener on both
 * properties that copies whichever side changed onto the other.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableBase;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public abstract class AbstractProperty<T> extends ObservableBase implements Property<T> {
    private String name;
    private Object bean;
    /**
     * Created by the current one-way bind and kept so unbind can remove that same instance from
     * the source.
     */
    protected InvalidationListener<ObservableValue<? extends T>> listener;
    /**
     * Registered on both this property and its two-way partner. Only this side records the link,
     * so unbinding has to go through this property.
     */
    protected InvalidationListener<ObservableValue<? extends T>> listenerBidirectional;
    /**
     * Source of the one-way binding; non-null exactly when isBound is true.
     */
    protected ObservableValue<? extends T> observable;
    protected Property<T> property;

    protected AbstractProperty() {}

    protected AbstractProperty(Object bean) {
        setBean(bean);
    }

    protected AbstractProperty(Object bean, String name) {
        this(bean);
        setName(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getBean() {
        return bean;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    @Override
    public void addListener(ChangeListener<? super T> listener) {
        // PropertyHelper may return a different helper object, so the result has to be stored back
        // or the listener is lost.
        helper = PropertyHelper.addListener(helper, listener);
    }

    @Override
    public void removeListener(ChangeListener<? super T> listener) {
        helper = PropertyHelper.removeListener(helper, listener);
    }

    @Override
    public void bind(ObservableValue<? extends T> observable) {
        if (observable == null) {
            throw new NullPointerException("Cannot bind to null");
        }
        // Binding to the current source again does nothing. The old binding is dropped before the
        // copy so that isBound is false and the subclass accepts a write with no source;
        // observable is assigned last to keep it so.
        if (observable != this.observable) {
            unbind();
            setValue(observable.getValue());
            listener = createListener();
            observable.addListener(listener);
            this.observable = observable;
        }
    }

    @Override
    public void unbind() {
        if (isBound()) {
            observable.removeListener(listener);
            this.observable = null;
        }
    }

    @Override
    public boolean isBound() {
        return observable != null;
    }

    @Override
    public void bindBidirectional(Property<T> otherProperty) {
        if (otherProperty == null) {
            throw new NullPointerException("Cannot bind to null");
        }
        // Rebinding to the present partner does nothing. Otherwise any old link is dropped and the
        // partner's value is copied here before wiring, so both sides start with the partner's
        // value.
        if(!otherProperty.equals(property)) {
            unbindBidirectional(property);
            setValue(otherProperty.getValue());
            listenerBidirectional = createBidirectionalListener(this, otherProperty);
            addListener(listenerBidirectional);
            otherProperty.addListener(listenerBidirectional);
            property = otherProperty;
        }
    }

    @Override
    public void unbindBidirectional(Property<T> property) {
        // The argument must be the current partner, since the shared listener is removed from it;
        // with no link nothing happens.
        if (listenerBidirectional != null) {
            removeListener(listenerBidirectional);
            property.removeListener(listenerBidirectional);
            listenerBidirectional = null;
            this.property = null;
        }
    }

    protected InvalidationListener<ObservableValue<? extends T>> createListener() {
        return new InvalidationListener<ObservableValue<? extends T>>() {
            @Override
            public void invalidated(ObservableValue<? extends T> observable) {
                // Passing the bound observable as the source lets the subclass accept this write
                // while it rejects outside ones.
                setValue(observable.getValue(), observable);
            }
        };
    }

    protected InvalidationListener<ObservableValue<? extends T>> createBidirectionalListener(final Property<T> firstProperty, final Property<T> secondProperty) {
        return new InvalidationListener<ObservableValue<? extends T>>() {
            final Property<T> first = firstProperty;
            final Property<T> second = secondProperty;
            // Guards against echo: if first becomes 5, second is set to 5 with lock true, so a
            // callback from second returns at once.
            boolean lock = false;
            @Override
            public void invalidated(ObservableValue<? extends T> v) {
                if(!lock)
                try {
                    lock = true;
                    if (v == first) {
                        second.setValue(v.getValue());
                    } else {
                        first.setValue(v.getValue());
                    }
                } finally {
                    lock = false;
                }
            }
        };
    }

    protected void fireChange(T vOld, T vNew) {
        PropertyHelper.fireChange(helper, this, vOld, vNew);
    }

    @Override
    public void setValue(T v) {
        // Public writes carry no source, which ObjectProperty rejects while a one-way binding is
        // active.
        setValue(v, null);
    }

    protected abstract void setValue(T v, ObservableValue<? extends T> source);
}
