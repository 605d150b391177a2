/*
 * Adds a list of options and a currently selected entry on top of the base limits. Selection is
 * made by index, and clear drops both the server data and the selection.
 */
package com.bralevo.ngm.games.common.core.model.user;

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
     * The list must already be filled in, and index must be within its bounds; otherwise list.get
     * throws.
     */
    public void setSelectedIndex(int index) {
        this.selected = list.get(index);
    }

    public boolean isSelected() {
        return (selected != null);
    }

    /**
     * Resets the selection along with the base data but keeps the list itself.
     */
    @Override
    public void clear() {
        super.clear();
        selected = null;
    }
}
