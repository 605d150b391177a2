/*
 * An ObjectProperty that invalidates itself whenever an observable passed to track fires. Between
 * trackStop and trackStart such notifications are only recorded in needChange. trackStart then
 * issues one invalidate for all of them, so a batch of source changes made while stopped yields a
 * single invalidation.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class TrackedProperty<T> extends ObjectProperty<T> {
	boolean track = true;
	boolean needChange = false;
	
	public TrackedProperty() {
		super();
	}
	
	public TrackedProperty(T v) {
		super(v);
	}
	
	public TrackedProperty(Object bean, String name) {
		super(bean, name);
	}
	
	public TrackedProperty(Object bean, String name, T v) {
		super(bean, name, v);
	}
	
	InvalidationListener tracker = new InvalidationListener() {
		@Override
		public void invalidated(Observable observable) {
			if(track)
				invalidate();
			else
				needChange = true;
		}
	};
	
	protected void track(Observable...props) {
		for(Observable o : props)
			o.addListener(tracker);
	}
	
	protected void trackStop() {
		track = false;
	}
	
	protected void trackStart() {
		track = true;
		if(needChange) {
			invalidate();
			needChange = false;
		}
	}
}
