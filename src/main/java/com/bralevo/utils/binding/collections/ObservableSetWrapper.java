/*
 * Wraps a Set so that adds and removals that actually change it are reported to set-change and
 * invalidation listeners. Bulk operations first call getDiff, before the set is mutated, to work
 * out which elements will be added or removed. They then delegate to the backing set and fire one
 * change only when it reports a modification. Change records are inner classes that copy the
 * elements they carry into their own lists, so a record stays the same after later edits.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.collections.CollectionProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ObservableSetWrapper<E> extends CollectionProxy<E> implements ObservableSet<E> {
	private CollectionHelper<SetChangeListener.Change<? extends E>> setHelper;
	
	private Set<E> real;
	
	public ObservableSetWrapper(Set<E> set) {
		real = set;
	}
	
	@Override
	public boolean add(E e) {
		// The backing set's result gates the event, so adding an element already present fires
		// nothing.
		boolean res = getReal().add(e);
		if (res == true) {
			fireChanged(new SimpleAddChange(e));
		}
		return res;
	}
	
	@Override
	public boolean addAll(Collection<? extends E> c) {
		// This is computed before the add, while membership still reflects the old set: with set
		// {a} and c [a,b], it yields [b].
		Collection<E> shouldAdd = getDiff(getReal(), c, true);
		boolean res = getReal().addAll(c);
		if (res == true) {
			fireChanged(new SimpleAddChange(shouldAdd));
		}
		return res;
	}
	
	@Override
	public void clear() {
		if (!getReal().isEmpty()) {
			// The change is built before clear because its constructor copies the current elements
			// into its own list.
			SimpleRemoveChange change = new SimpleRemoveChange(getReal());
			getReal().clear();
			fireChanged(change);
		}
	}
	
	@Override
	public Iterator<E> iterator() {
		return new Iterator<E>() {
			private final Iterator<E> backingIt = getReal().iterator();
			private E lastElement;
			
			@Override
			public boolean hasNext() {
				return backingIt.hasNext();
			}
			
			@Override
			public E next() {
				lastElement = backingIt.next();
				return lastElement;
			}
			
			@Override
			public void remove() {
				// The backing removal runs first, so if it throws, no event fires. lastElement is
				// the value last returned by next.
				backingIt.remove();
				fireChanged(new SimpleRemoveChange(lastElement));
			}
		};
	}
	
	@Override
	public boolean remove(Object o) {
		boolean res = getReal().remove(o);
		if (res == true) {
			fireChanged(new SimpleRemoveChange((E) o));
		}
		return res;
	}
	
	@Override
	public boolean removeAll(Collection<?> c) {
		// This lists the elements of c now in the set: with set {a,b} and c [b,z], it gives [b].
		Collection<E> shouldRemove = getDiff(getReal(), c, false);
		boolean res = getReal().removeAll(c);
		if (res == true) {
			fireChanged(new SimpleRemoveChange(shouldRemove));
		}		
		return res;
	}
	
	@Override
	public boolean retainAll(Collection<?> c) {
		// The arguments are swapped, so this lists the set elements absent from c, which are what
		// retainAll drops: with set {a,b} and c [b], it gives [a].
		Collection<E> shouldRemove = getDiff((Collection<E>) c, getReal(), true);
		boolean res = getReal().retainAll(c);
		if (res == true) {
			fireChanged(new SimpleRemoveChange(shouldRemove));
		}	
		return res;
	}
	
	@Override
	public void addListener(InvalidationListener listener) {
		setHelper = CollectionHelper.addListener(setHelper, listener);
	}
	
	@Override
	public void removeListener(InvalidationListener listener) {
		setHelper = CollectionHelper.removeListener(setHelper, listener);
	}
	
	@Override
	public void addListener(SetChangeListener<? super E> listener) {
		setHelper = CollectionHelper.addListener(setHelper, listener);
	}
	
	@Override
	public void removeListener(SetChangeListener<? super E> listener) {
		setHelper = CollectionHelper.removeListener(setHelper, listener);
	}
	
	@Override
	protected Collection<E> getReal() {
		return real;
	}
	
	/**
	 * Returns the elements of tow for which one.contains XOR include holds. With include true
	 * these are the elements missing from one; with false, those present. Order and duplicates
	 * follow tow.
	 */
	public static <E> Collection<E> getDiff(Collection<E> one, Collection<?> tow, boolean include) {
		Collection<E> res = new ArrayList<E>();
		for (Object objTwo : tow) {
			if ( one.contains(objTwo) ^ include ) {
				res.add((E)objTwo);
			}
		}
		return res;
	}
	
	protected void fireChanged(SetChangeListener.Change<E> change) {
		CollectionHelper.fireChange(setHelper, change);
		CollectionHelper.invalidate(setHelper, this);
	}
	
	/**
	 * Change carrying only added elements. getElementRemoved returns null, so listeners should
	 * check wasAdded or wasRemoved before reading.
	 */
	public class SimpleAddChange extends SetChangeListener.Change<E> {
		private final Collection<? extends E> added;
		public SimpleAddChange(E added) {
			super(ObservableSetWrapper.this);
			List<E> simple = new ArrayList<E>();
			simple.add(added);
			this.added = simple;
		}
		public SimpleAddChange(Collection<? extends E> added) {
			super(ObservableSetWrapper.this);
			this.added = new ArrayList<E>(added);
		}
		@Override
		public boolean wasAdded() {
			return true;
		}
		@Override
		public boolean wasRemoved() {
			return false;
		}
		@Override
		public Collection<? extends E> getElementAdded() {
			return added;
		}
		@Override
		public Collection<? extends E> getElementRemoved() {
			return null;
		}
		@Override
		public String toString() {
			return "added " + this.added;
		}
	}
	
	/**
	 * Change carrying only removed elements. getElementAdded returns null.
	 */
	public class SimpleRemoveChange extends SetChangeListener.Change<E> {
		private final Collection<? extends E> removed;
		public SimpleRemoveChange(E removed) {
			super(ObservableSetWrapper.this);
			List<E> simple = new ArrayList<E>();
			simple.add(removed);
			this.removed = simple;
		}
		public SimpleRemoveChange(Collection<? extends E> removed) {
			super(ObservableSetWrapper.this);
			this.removed = new ArrayList<E>(removed);
		}
		@Override
		public boolean wasAdded() {
			return false;
		}
		@Override
		public boolean wasRemoved() {
			return true;
		}
		@Override
		public Collection<E> getElementAdded() {
			return null;
		}
		@Override
		public Collection<? extends E> getElementRemoved() {
			return removed;
		}
		@Override
		public String toString() {
			return "removed " + this.removed;
		}
	}
}
