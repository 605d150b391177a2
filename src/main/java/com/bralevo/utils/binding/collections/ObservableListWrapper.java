/*
 * Wraps a caller-supplied List so that each edit is recorded as a change, with positions and
 * removed values, and then reported to listeners. Each mutating method empties the shared changes
 * buffer with beginChange, edits the backing list, appends one change record, and calls endChange,
 * which passes the buffer to fireChanged. The listHelper field holds both the invalidation and the
 * list-change listeners. Sublists and iterators are given this wrapper, so their edits are
 * reported through the same fireChanged.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.collections.ListProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ObservableListWrapper<E> extends ListProxy<E> implements ObservableList<E> {
	// Starts null and is replaced by whatever CollectionHelper returns each time a listener is
	// added or removed.
	private CollectionHelper<ListChangeListener.Change<? extends E>> listHelper;
	
	// Scratch buffer shared by every mutation; beginChange empties it, so begin and end pairs must
	// not interleave.
	private List<ListChangeListener.Change<? extends E>> changes;
	
	public ObservableListWrapper(List<E> real) {
		this.real = real;
		changes = new ArrayList();
	}
	
	@Override
	public boolean add(E e) {
		// Appending is an insert at the current size, so it reports the same one-slot add change
		// as add(int, E).
		add(size(), e);
		return true;
	}
	
	@Override
	public E remove(int index) {
		E removed = real.remove(index);
		// real.remove throws for a bad index, so an element (null too) was removed and the event fires.
		beginChange();
		changes.add(new AtomicChange.SimpleRemovedChange(index, index, removed, this));
		endChange();
		return removed;
	}
	
	@Override
	public E set(int index, E element) {
		E removed = real.set(index, element);
		// The change covers one slot, index to index+1, with the old value (null too) as removed.
		beginChange();
		changes.add(new AtomicChange.SimpleRemovedChange(index, index+1, removed, this));
		endChange();
		return removed;
	}
	
	@Override
	public void add(int index, E element) {
		beginChange();
		real.add(index, element);
		changes.add(new AtomicChange.SimpleAddChange(index, index+1, this));
		endChange();
	}
	
	@Override
	public void clear() {
		if (!real.isEmpty()) {
			// The copy is taken before clearing so the change can still report the removed
			// elements; an empty list fires nothing.
			List<E> copy = Collections.unmodifiableList(new ArrayList(real));
			beginChange();
			real.clear();
			// Both bounds are 0 because no elements remain; all of the old content is carried as
			// the removed list.
			changes.add(new AtomicChange.GenericAddRemoveChange(0, 0, copy, this));
			endChange();
		}
	}
	
	@Override
	public void addListener(InvalidationListener listener) {
		listHelper = CollectionHelper.addListener(listHelper, listener);
	}
	
	@Override
	public void removeListener(InvalidationListener listener) {
		listHelper = CollectionHelper.removeListener(listHelper, listener);
	}
	
	@Override
	public void addListener(ListChangeListener<? super E> listener) {
		listHelper = CollectionHelper.addListener(listHelper, listener);
	}
	
	@Override
	public void removeListener(ListChangeListener<? super E> listener) {
		listHelper = CollectionHelper.removeListener(listHelper, listener);
	}
	
	// Each record goes to the change listeners and is then followed by one invalidation; every
	// shown mutation adds at most one record.
	protected void fireChanged(List<ListChangeListener.Change<? extends E>> changeList) {
		for(ListChangeListener.Change<? extends E> change : changeList) {
			CollectionHelper.fireChange(listHelper, change);
			CollectionHelper.invalidate(listHelper, this);
		}
	}
	
	protected void beginChange() {
		changes.clear();
	}
	
	protected void endChange() {
		fireChanged(changes);
	}
	
	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		return new ObservableSubList<E>(this, real.subList(fromIndex, toIndex), fromIndex, toIndex);
	}
	
	@Override
	public ListIterator<E> listIterator(int index) {
		if (index < 0 || index > real.size()) {
			throw new IndexOutOfBoundsException();
		}
		return new ObservableListIterator<E>(this, real.listIterator(), 0, index);
	}
	
	@Override
	public Iterator<E> iterator() {
		return new ObservableListIterator<E>(this, real.iterator(), 0, 0);
	}
	
	@Override
	public ListIterator<E> listIterator() {
		return new ObservableListIterator<E>(this, real.listIterator(), 0, 0);
	}
	
	@Override
	public boolean remove(Object o) {
		// Goes through remove(int), so only the first equal element is removed and the same
		// single-element change fires.
		int idx = indexOf(o);
		boolean removed;
		if (idx == -1) {
			removed = false;
		} else {
			remove(idx);
			removed = true;
		}
		return removed;
	}
	
	@Override
	public void remove(int fromIndex, int toIndex) {
		beginChange();
		// The range is copied before the view is cleared. Example: removing 1 to 3 from [a,b,c,d]
		// records [b,c] at index 1.
		List<E> list = Collections.unmodifiableList(new ArrayList(real.subList(fromIndex, toIndex)));
		real.subList(fromIndex, toIndex).clear();
		changes.add(new AtomicChange.GenericAddRemoveChange(fromIndex, fromIndex, list, this));
		endChange();
	}
	
	@Override
	public boolean removeAll(Collection<?> c) {
		beginChange();
		boolean modified = removeFromList(real, 0, c, false);
		endChange();
		return modified;
	}
	
	@Override
	public boolean removeAll(E... elements) {
		return removeAll(Arrays.asList(elements));
	}
	
	@Override
	public boolean retainAll(Collection<?> c) {
		beginChange();
		boolean modified = removeFromList(real, 0, c, true);
		endChange();
		return modified;
	}
	
	@Override
	public boolean retainAll(E... elements) {
		return retainAll(Arrays.asList(elements));
	}
	
	@Override
	public boolean setAll(Collection<? extends E> col) {
		beginChange();
		// Example: [a,b] replaced by [x] records range 0..1 for the new element and removed [a,b].
		List<E> list = Collections.unmodifiableList(new ArrayList(real));
		real.clear();
		real.addAll(col);
		changes.add(new AtomicChange.GenericAddRemoveChange(0, col.size(), list, this));
		endChange();
		return true;
	}
	
	@Override
	public boolean setAll(E... elements) {
		return setAll(Arrays.asList(elements));
	}
	
	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		beginChange();
		boolean modified = real.addAll(index, c);
		// Inserting two elements at index 3 records the range 3..5.
		changes.add(new AtomicChange.SimpleAddChange(index, c.size()+index, this));
		endChange();
		return modified;
	}
	
	@Override
	public boolean addAll(Collection<? extends E> c) {
		return addAll(size(), c);
	}
	
	@Override
	public boolean addAll(E... elements) {
		return addAll(Arrays.asList(elements));
	}
	
	// Removes elements whose presence in c differs from include (include=true keeps only elements in c).
	protected boolean removeFromList(List<E> list, int offset, Collection<?> c, boolean include) {
		IterableChangeBuilder<E> builder = new IterableChangeBuilder<E>(this);
		for(int i = 0; i < list.size(); i++) {
			E obj = list.get(i);
			// Example with include false and c = {a} on [a,b,a]: i=0 removes a, b shifts to 0 and
			// is kept, then the second a at 1 is removed. Each removal is reported at offset plus
			// its position after the earlier removals.
			if (c.contains(obj) ^ include) {
				builder.nextRemove(offset + i, obj);
				// Stepping i back makes the loop re-check the slot the next element shifted into;
				// otherwise that element would be skipped.
				list.remove(i);
				i--;
			}
		}
		boolean modified;
		if (builder.isEmpty()) {
			modified = false;
		} else {
			// All removals form one record; when nothing matched, no record is added.
			changes.add(builder.buildAndReset());
			modified = true;
		}
		return modified;
	}
}
