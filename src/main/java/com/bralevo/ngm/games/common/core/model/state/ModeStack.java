/*
 * Holds the active game modes as a stack with the most recently pushed on top. pop and peek return
 * null instead of throwing when empty, and this class's iterator walks from top to bottom. The
 * class-based lookups and removal go through the underlying Stack directly, so they scan from the
 * bottom and act on the oldest mode of an exactly matching class; subclasses never match.
 */
package com.bralevo.ngm.games.common.core.model.state;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

public class ModeStack implements Iterable<IGameMode> {
	
	private final Stack<IGameMode> modes = new Stack<>();

	public void push(IGameMode mode) {
		modes.push(mode);
	}

	public IGameMode pop() {
		return modes.isEmpty() ? null : modes.pop();
	}

	public IGameMode peek() {
		return modes.isEmpty() ? null : modes.peek();
	}
	
	public int size() {
		return modes.size();
	}

	public boolean remove(IGameMode mode) {
		return modes.remove(mode);
	}

	@Override
	public Iterator<IGameMode> iterator() {
		// Starts a list iterator past the last element and walks backwards, so the newest mode
		// comes first; remove deletes the mode last returned by next.
		return new Iterator<IGameMode>() {
			private ListIterator<IGameMode> iter = modes.listIterator(modes.size());

			@Override
			public boolean hasNext() {
				return iter.hasPrevious();
			}

			@Override
			public IGameMode next() {
				return iter.previous();
			}

			@Override
			public void remove() {
				iter.remove();
			}
		};
	}

	public boolean hasMode(Class<?> clazz) {
		for (IGameMode mode : modes) {
			if (mode.getClass().equals(clazz)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public <T> T getMode(Class<T> clazz) {
		for (IGameMode mode : modes) {
			if (mode.getClass().equals(clazz)) {
				return (T) mode;
			}
		}
		return null;
	}

	/**
	 * Scans from the bottom, so with two modes of the same class only the older one is removed.
	 */
	public boolean remove(Class<?> clazz) {
		for (int i = 0; i < modes.size(); i++) {
			IGameMode mode = modes.get(i);
			if (mode.getClass().equals(clazz)) {
				modes.remove(i);
				return true;
			}
		}
		return false;
	}

    public void clear(){
        modes.clear();
    }
	
}
