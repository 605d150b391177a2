/*
 * Base for views over the collection returned by getReal. Size, lookups and toArray go straight to
 * it, while the iterator is left to subclasses and add keeps AbstractCollection's throwing
 * default.
 */
package com.bralevo.utils.collections;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class CollectionProxy<E> extends AbstractCollection<E> implements Collection<E> {
	@Override public int size() { return getReal().size(); }
	@Override public boolean contains(Object o) { return getReal().contains(o); }	
	@Override public boolean isEmpty() { return getReal().isEmpty(); }
	
	@Override public boolean containsAll(Collection<?> c) { return getReal().containsAll(c); }
	
	@Override public Object []toArray() { return getReal().toArray(); }
	@Override public <T> T []toArray(T[] a) { return getReal().toArray(a); }			
	
	protected abstract Collection<E> getReal();
}
