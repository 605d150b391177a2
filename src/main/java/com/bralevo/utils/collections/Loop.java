/*
 * Walks an array or list circularly. It starts at a position that may be negative or past the end
 * and yields a given number of elements, wrapping to index 0 after the last, so a count larger
 * than the size repeats elements. realIndex maps any position into range, each Iterable creates a
 * fresh iterator per loop, and append copies such a walk into a collection.
 */
package com.bralevo.utils.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class Loop {
	public static Iterable<Integer> trackPosition(int from, int len, int realSize) {
		return new LoopPosIterable(from, len, realSize);
	}
	
	public static <T> Iterable<T> iterate(int from, int len, T[] holder) {
		return new LoopIterable<T>(from, len, holder);
	}
	
	public static <T> Iterable<T> iterate(int from, int len, List<T> holder) {
		return new LoopIterable<T>(from, len, holder);
	}	
	
	
	public static class LoopPosIterable implements Iterable<Integer> {
		private int from;
		private int len;
		private int realSize;

		public LoopPosIterable(int from, int len, int realSize) {
			this.from = from;
			this.len = len;
			this.realSize = realSize;
		}
		
		@Override
		public Iterator<Integer> iterator() {
			return new LoopPosIterator(from, len, realSize);
		}
	}
	
	public static class LoopIterable<T> implements Iterable<T> {
		private int from;
		private int len;
		private List<T> holder;

		public LoopIterable(int from, int len, List<T> holder) {
			this.from = from;
			this.len = len;
			this.holder = holder;
		}
		
		public LoopIterable(int from, int len, T[] holder) {
			this(from, len, Arrays.asList(holder));
		}
		
		@Override
		public Iterator<T> iterator() {
			return new LoopIterator<T>(from, len, holder);
		}
	}
	
	
	public static <T> T get(int idx, List<T> holder) {
		return holder.get(realIndex(idx, holder.size()));
	}
	
	
	public static <T> T get(int idx, T[] holder) {
		return get(idx, Arrays.asList(holder));
	}
	
	
	/**
	 * Maps a position onto 0..size-1 by modulo, counting negatives back from the end. Example with
	 * size 6: idx -11 gives 6 + (-5) = 1, and idx 25 gives 1. A negative multiple of size such as
	 * -6 first becomes 6, and the second step reduces it to 0. Size 0 throws ArithmeticException.
	 */
	public static int realIndex(int idx, int size) {		
		if(idx < 0) idx = size + (idx % size);
		return idx >= size ? (idx % size) : idx;
	}	
	
	public static class LoopPosIterator implements Iterator<Integer> {
		private int iter;
		private int pos;
		private int realSize;
		private int len;
		
		/**
		 * Leaves the fields unset so a subclass can call init later.
		 */
		protected LoopPosIterator() {}
		
		public LoopPosIterator(int from, int len, int realSize) {
			init(from, len, realSize);
		}
		
		protected void init(int from, int len, int realSize) {
			this.iter = 0;
			this.pos = Loop.realIndex(from, realSize);
			this.len = len;
			this.realSize = realSize;
		}
		
		@Override
		public boolean hasNext() {			
			// len counts steps rather than indices, so the walk ends after len elements however
			// often it wraps; zero or a negative len yields nothing.
			return iter < len;
		}

		@Override
		public Integer next() {
			if(!hasNext())
				throw new NoSuchElementException();
			
			int elm = pos;
			pos++;
			iter++;
			// The wrap happens after the step, so pos is already in range for the next call.
			if(pos >= realSize) pos = 0;
			return elm;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("Can't remove elements from loop");
		}
	}
	
	public static class LoopIterator<T> implements Iterator<T> {
		private int iter;
		private int pos;
		private List<T> holder;
		private int len;
		
		public LoopIterator(int from, int len, List<T> holder) {
			this.pos = Loop.realIndex(from, holder.size());
			this.holder = holder;
			this.len = len;
		}
		
		@Override
		public boolean hasNext() {			
			return iter < len;
		}

		@Override
		public T next() {
			if(!hasNext())
				throw new NoSuchElementException();
			T elm = holder.get(pos);
			pos++;
			iter++;
			// Reads holder.size() on each step, so the wrap point follows the list's current size.
			if(pos >= holder.size()) pos = 0;
			return elm;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("Can't remove elements from loop");
		}
	}		
	
	public static <C extends Collection<T>, T> C append(List<T> from, C to, int fromIndex, int toIndex) {
		// Copies toIndex - fromIndex elements starting at fromIndex, wrapping as needed; equal
		// indices copy nothing. Example with six elements: -11 to 25 starts at index 1 and copies
		// 36 elements, six full rounds.
		if(toIndex < fromIndex)
			throw new IllegalArgumentException("toIndex must be greater than fromIndex");		
		for(T o : iterate(fromIndex, toIndex - fromIndex, from)) {
			to.add(o);
		}		
		return to;
	}

	
	public static <C extends Collection<T>, T> C append(T[] from, C to, int fromIndex, int toIndex) {
		return append(Arrays.asList(from), to, fromIndex, toIndex);
	}
	
	public static void main(String[] args) {
		Integer[] vals = new Integer[]{1, 2, 3, 4, 5, 6};		
		List<Integer> res = new ArrayList<Integer>();
		res = append(vals, res, -11, 25);
		System.out.println(res);
		res = append(Arrays.asList(vals), res, -1, -1);
		System.out.println(res);
		System.out.println(res);
		for (Integer c : iterate(-100, 100, vals)) {
			System.out.print(c + " ");
		}		
	}
}
