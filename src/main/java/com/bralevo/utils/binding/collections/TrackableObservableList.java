/*
 * Abstract list that, at construction, registers a list-change listener forwarding every change to
 * the subclass's onChanged; the no-argument constructor wraps a new ArrayList.
 */
package com.bralevo.utils.binding.collections;

import java.util.ArrayList;
import java.util.List;

public abstract class TrackableObservableList<T> extends ObservableListWrapper<T> {
	public TrackableObservableList(List<T> list) {
		super(list);
		addListener(new ListChangeListener<T>() {
			@Override
			public void onChanged(ListChangeListener.Change<? extends T> c) {
				TrackableObservableList.this.onChanged((ListChangeListener.Change<T>)c);
			}
		});
	}
		
	public TrackableObservableList() {
		this(new ArrayList<T>());
	}

	abstract protected void onChanged(ListChangeListener.Change<T> c);
}
