/*
 * Like TrackedProperty, invalidates itself when a tracked property fires and folds notifications
 * between trackStop and trackStart into one invalidate. It also keeps each tracked property under
 * a key, so subclasses can fetch it with getTracked when computing the value. The factory variants
 * create one property per key, each given this group's bean and name.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class TrackedPropertyGroup<T> extends ObjectProperty<T> {
	private Map<Object, Property> propertyMap = new HashMap<Object, Property>();
	
	private boolean track = true;
	private boolean needChange = false;
	
	public TrackedPropertyGroup() {
		super();
	}
	
	public TrackedPropertyGroup(Object o, String s) {
		super(o, s);
	}
	
	private InvalidationListener tracker = new InvalidationListener() {
		@Override
		public void invalidated(Observable observable) {
			if(track)
				invalidate();
			else
				needChange = true;
		}
	};
	
	protected TrackedPropertyGroup<T> track(PropertyFactory factory, Iterable<Object> keys) {
		for(Object key : keys) {
			track(factory.create(getBean(), getName()), key);
		}
		return this;
	}

	protected TrackedPropertyGroup<T> track(PropertyFactory factory, Object...keys) {
		return track(factory, Arrays.asList(keys));
	}
	
	protected TrackedPropertyGroup<T> track(Property...props) {
		for(Property p : props)
			track(p, p.getName());
		return this;
	}
	
	protected TrackedPropertyGroup<T> track(Property p, Object key) {
		p.addListener(tracker);
		// A null key stores the property under itself, so unnamed properties passed to
		// track(Property...) stay retrievable by the property object. A repeated key replaces the
		// earlier map entry, but the earlier property keeps its listener.
		propertyMap.put(key == null ? p : key, p);
		return this;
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
	
	protected Property getTracked(Object key) {
		return propertyMap.get(key);
	}
}
