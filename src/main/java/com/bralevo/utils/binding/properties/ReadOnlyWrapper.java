/*
 * Exposes a Property through the ReadOnlyProperty interface. Every read and listener call goes
 * straight to the wrapped property, so listeners attach to that property itself and removal needs
 * the same listener object.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class ReadOnlyWrapper<T> implements ReadOnlyProperty<T> {

	Property<T> real;
	
	public ReadOnlyWrapper(Property<T> real) {
		// No null check is made here; a null property fails on the first delegated call.
		this.real = real;
	}

	@Override
	public Object getBean() {
		return real.getBean();
	}

	@Override
	public String getName() {
		return real.getName();
	}

	@Override
	public T getValue() {
		return real.getValue();
	}

	@Override
	public void addListener(ChangeListener<? super T> changeListener) {
		real.addListener(changeListener);
	}

	@Override
	public void removeListener(ChangeListener<? super T> changeListener) {
		real.removeListener(changeListener);
	}
	
	@Override
	public void addListener(InvalidationListener listener) {		
		real.addListener(listener);
	}

	@Override
	public void removeListener(InvalidationListener listener) {
		real.removeListener(listener);	
	}

}
