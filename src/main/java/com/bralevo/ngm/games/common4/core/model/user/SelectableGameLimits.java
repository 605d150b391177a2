/*
 * Adds an option list and a selected entry to GameLimits; clear drops the wrapped limits and the
 * selection but keeps the list.
 */
package com.bralevo.ngm.games.common4.core.model.user;

import java.util.Comparator;
import java.util.List;

public abstract class SelectableGameLimits<T> extends GameLimits {

	protected List<T> list;
	protected T selected;
	protected Comparator<T> comparator;

	public SelectableGameLimits() {
	}

	public SelectableGameLimits(Comparator<T> comparator) {
		this.comparator = comparator;
	}

	public List<T> getList() {
		return list;
	}

	public T getSelected() {
		return selected;
	}

	/**
	 * Requires list to be set and index to be in range, otherwise List.get throws.
	 */
	public void setSelectedIndex(int index) {
		selected = list.get(index);
	}

	public boolean isSelected() {
		return selected != null;
	}

	@Override
	public void clear() {
		super.clear();
		selected = null;
	}
}
