/*
 * Presents a range of an ObservableListWrapper's backing list as a list whose edits are reported
 * to the wrapper's listeners. Each mutation empties atomicChangeList and edits the backing sublist
 * view. It then records a change whose indices are shifted by offset into the wrapper's positions
 * and passes the list to wrapper.fireChanged. The sz field tracks the range length across this
 * sublist's own edits.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.collections.ListProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ObservableSubList<E> extends ListProxy<E> {
	/**
	 * This buffer is separate from the wrapper's: records collect here and are handed over only at
	 * endChange.
	 */
	private List<ListChangeListener.Change<? extends E>> atomicChangeList = new ArrayList<ListChangeListener.Change<? extends E>>();
	
	private ObservableListWrapper<E> wrapper;
	/**
	 * Start of this range in the wrapper; it is added to every index placed in a change record.
	 */
	private int offset;
	private int sz;
	
	public ObservableSubList(ObservableListWrapper<E> wrapper, List<E> realSubList, int fromIndex, int toIndex) {
		this.wrapper = wrapper;
		// fromIndex below 0 or toIndex past the wrapper's size throws IndexOutOfBoundsException,
		// and from greater than to throws IllegalArgumentException; equal bounds give an empty
		// range.
		if (fromIndex < 0 || toIndex > wrapper.size()) {
			throw new IndexOutOfBoundsException();
		}
		if (fromIndex > toIndex) {
			throw new IllegalArgumentException();
		}
		offset = fromIndex;
		sz = toIndex - fromIndex;
		real = realSubList;
	}
	
	@Override
	public Iterator<E> iterator() {
		return new ObservableListIterator<E>(wrapper, real.iterator(), offset, 0);
	}
	
	@Override
	public boolean add(E e) {
		// sz is the range's length, so inserting at sz appends after its last element.
		add(sz, e);
		return true;
	}
	
	@Override
	public boolean remove(Object o) {
		boolean removed;
		// The search covers only this range, so an equal element outside it is left in place.
		int index = real.indexOf(o);
		if (index >= 0) {
			remove(index);
			removed = true;
		} else {
			removed = false;
		}
		return removed;
	}
	
	@Override
	public boolean addAll(Collection<? extends E> c) {
		return addAll(sz, c);
	}
	
	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		beginChange();
		boolean modified = real.addAll(index, c);
		if (modified) {
			sz += c.size();
			// Example: for a range starting at 2, inserting two elements at sublist index 1
			// records wrapper range 3..5.
			atomicChangeList.add(new AtomicChange.SimpleAddChange(offset+index, offset+index+c.size(), wrapper));
		}
		endChange();
		return modified;
	}
	
	@Override
	public boolean removeAll(Collection<?> c) {
		beginChange();
		boolean modified = removeFromList(real, offset, c, false);
		// After the removals, the size is re-read from the view rather than counted.
		sz = real.size();
		endChange();
		return modified;
	}
	
	@Override
	public boolean retainAll(Collection<?> c) {
		beginChange();
		boolean modified = removeFromList(real, offset, c, true);
		sz = real.size();
		endChange();
		return modified;
	}
	
	@Override
	public void clear() {
		beginChange();
		List<E> list = Collections.unmodifiableList(new ArrayList(real));
		real.clear();
		sz = 0;
		// The change is recorded at the range start in wrapper positions, with all prior contents
		// as the removed list.
		atomicChangeList.add(new AtomicChange.GenericAddRemoveChange(offset, offset, list, wrapper));
		endChange();
	}
	
	@Override
	public E set(int index, E element) {
		beginChange();
		E removed = real.set(index, element);
		// As in the wrapper, this records a change even when the replaced value was null.
		atomicChangeList.add(new AtomicChange.SimpleRemovedChange(offset+index, offset+index+1, removed, wrapper));
		endChange();
		return removed;
	}
	
	@Override
	public void add(int index, E element) {
		beginChange();
		real.add(index, element);
		sz++;
		atomicChangeList.add(new AtomicChange.SimpleAddChange(offset+index, offset+index+1, wrapper));
		endChange();
	}
	
	@Override
	public E remove(int index) {
		beginChange();
		E removed = real.remove(index);
		// real.remove throws for a bad index, so an element (null too) was removed.
		sz--;
		// Example: with offset 4, removing sublist index 1 reports wrapper index 5 together with
		// the removed value.
		atomicChangeList.add(new AtomicChange.SimpleRemovedChange(offset+index, offset+index, removed, wrapper));
		endChange();
		return removed;
	}
	
	@Override
	public ListIterator<E> listIterator() {
		return new ObservableListIterator<E>(wrapper, real.listIterator(), offset, 0);
	}
	
	@Override
	public ListIterator<E> listIterator(int index) {
		return new ObservableListIterator<E>(wrapper, real.listIterator(), offset, index);
	}
	
	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		// Nested sublists are created on the wrapper with both bounds shifted, so they report
		// straight to it: with offset 2, subList(1,3) becomes wrapper range 3..5.
		return wrapper.subList(offset + fromIndex, offset + toIndex);
	}
	
	protected void beginChange() {
		atomicChangeList.clear();
	}
	
	protected void endChange() {
		wrapper.fireChanged(atomicChangeList);
	}
	
	// Removes elements whose presence in c differs from include (include=true keeps only elements in c).
	protected boolean removeFromList(List<E> list, int offset, Collection<?> c, boolean include) {
		IterableChangeBuilder<E> builder = new IterableChangeBuilder<E>(wrapper);
		for(int i = 0; i < list.size(); i++) {
			E obj = list.get(i);
			if (c.contains(obj) ^ include) {
				// The offset parameter, which both callers pass as this range's offset, puts the
				// reported indices in wrapper positions.
				builder.nextRemove(offset + i, obj);
				list.remove(i);
				i--;
			}
		}
		boolean modified;
		if (builder.isEmpty()) {
			modified = false;
		} else {
			atomicChangeList.add(builder.buildAndReset());
			modified = true;
		}
		return modified;
	}
}
