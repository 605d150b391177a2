/*
 * Presents several lists as one, in the order they were added, so each index falls in the first
 * list whose running size total exceeds it. Reads walk the inherited all array, while set, add,
 * remove and positional addAll go to the optional mutator and throw UnsupportedOperationException
 * while it is null. addComposited admits only List members because get, indexOf and lastIndexOf
 * cast each one to List.
 */
package com.bralevo.utils.collections;

import com.bralevo.utils.collections.apache.CompositeCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public class CompositeList<T> extends CompositeCollection<T> implements List<T>{
	ListMutator<T> mutator;
	
	/**
	 * Gets the composite, its current member array and the index in the combined numbering, and
	 * decides which member list to change.
	 */
	public interface ListMutator<T> extends CompositeCollection.CollectionMutator<T> {
        T set(CompositeCollection<T> composite, Collection<? extends T>[] all, T element, int index);
        void add(CompositeCollection<T> composite, Collection<? extends T>[] all, T element, int index);
        boolean addAll(CompositeCollection<T> composite, Collection<? extends T>[] all, Collection<? extends T> elements, int index);
        T remove(CompositeCollection<T> composite, Collection<? extends T>[] all, int index);
    }
    public CompositeList() {
        super();
    }

    public CompositeList(List<T> one) {
        super(one);
    }

    public CompositeList(List<T>... lists) {
        super(lists);
    }
    
    @Override
    public void addComposited(Collection<T>[] comps) {
        // All entries are checked before any is appended, so one non-list or null entry throws and
        // leaves the composite unchanged.
        for (int i = 0; i < comps.length; i++) {
        	if(!(comps[i] instanceof List)) throw new IllegalArgumentException("Can't add non-list collection");
        }    	
    	 // The field receives a new array holding the old members followed by the new ones.
    	 ArrayList list = new ArrayList(Arrays.asList(all));
    	 list.addAll(Arrays.asList(comps));
    	 all = (Collection<T>[]) list.toArray(new Collection[list.size()]);
    }
    
    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        if (mutator == null) {
            throw new UnsupportedOperationException("addAll() is not supported on CompositeList without a ListMutator strategy");
        } else {
            return mutator.addAll(this, all, c, index);
        }
    }

    @Override
    public T get(int index) {
        // j counts the elements in earlier lists. Example with sizes 2 and 3 and index 3: the
        // first list fails 3 < 2, j becomes 2, and 3 < 5 picks the second list at position 1. A
        // negative index reaches the first list's get.
        int j = 0;
        for (int i = 0; i < all.length; i++) {
            if (index < all[i].size() + j) {
                return ((List<T>) all[i]).get(index - j);
            }
            j += all[i].size();
        }
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.size());
    }


    @Override
    public T set(int index, T element) {
        if (mutator == null) {
            throw new UnsupportedOperationException("set() is not supported on CompositeList without a ListMutator strategy");
        } else {
            return mutator.set(this, all, element, index);
        }
    }


    @Override
    public void add(int index, T element) {
        if (mutator == null) {
            throw new UnsupportedOperationException("add() is not supported on CompositeList without a ListMutator strategy");
        } else {
            mutator.add(this, all, element, index);
        }
    }

    @Override
    public T remove(int index) {
        if (mutator == null) {
            throw new UnsupportedOperationException("remove() is not supported on CompositeList without a ListMutator strategy");
        } else {
            return mutator.remove(this, all, index);
        }
    }

    @Override
    public int indexOf(Object o) {
        // Returns the first match, offset by the sizes of earlier lists: with sizes 2 and 3, a hit
        // at 0 in the second list gives 2.
        int shift = 0;
        for (int k = 0; k < all.length; k++) {
            int result = ((List<T>) all[k]).indexOf(o);
            if (result >= 0) {
                return result + shift;
            }
            shift += all[k].size();
        }
        return -1;
    }


    @Override
    public int lastIndexOf(Object o) {
        // Scans every list and keeps the latest hit, so a match in a later list overrides earlier
        // ones.
        int result = -1, shift = 0;
        for (int i = 0; i < all.length; i++) {
            int temp = ((List<T>) all[i]).lastIndexOf(o);
            if (temp >= 0) {
                result = temp + shift;
            }
            shift += all[i].size();
        }
        return result;
    }

    @Override
    public ListIterator<T> listIterator() {
        throw new UnsupportedOperationException("not supported yet");
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        throw new UnsupportedOperationException("not supported yet");
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("not supported yet");
    }

}
