/*
 * View over the real list: reads go to it, iteration comes from AbstractList, and add, set and
 * remove throw UnsupportedOperationException. The no-argument constructor leaves real null for a
 * subclass to assign.
 */
package com.bralevo.utils.collections;

import java.util.AbstractList;
import java.util.List;

public abstract class ListProxy<E> extends AbstractList<E>
{
	protected List<E> real;

	protected ListProxy()
	{
	}
	
	protected ListProxy(List<E> real)
	{
		this.real = real;
	}
	
	protected List<E> getReal() { return real; }
	
	public int lastIndexOf(Object o) { return real.lastIndexOf(o); }
	public E get(int index) { return real.get(index); }
	public int indexOf(Object o) { return real.indexOf(o); }
	public int size() { return real.size(); }
}
