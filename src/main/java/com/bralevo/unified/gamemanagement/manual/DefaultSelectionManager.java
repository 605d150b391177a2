/*
 * Keeps selected items in an ordered list, using equals for membership, so callers can select,
 * deselect, prune and query items.
 */
package com.bralevo.unified.gamemanagement.manual;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultSelectionManager<T> implements SelectionManager<T> {

    private final List<T> selected = new ArrayList<>();


    @Override
    public void select(T item) {
        // There is no duplicate check: selecting an item twice stores it twice, and one deselect
        // removes only one copy.
        selected.add(item);
    }

    @Override
    public void deselect(T item) {
        selected.remove(item);
    }

    @Override
    public boolean isSelected(T item) {
        return selected.contains(item);
    }

    @Override
    public void updateWithAllItems(List<T> items) {
        // Drops selected items that are no longer in the given list and keeps the rest in order.
        Iterator<T> iterator = selected.iterator();
        while (iterator.hasNext()) {
            T itemInSelection = iterator.next();
            if (!items.contains(itemInSelection)) {
                iterator.remove();
            }
        }
    }

    @Override
    public List<T> getSelection() {
        // Returns the live backing list, so changes to it alter the selection.
        return selected;
    }

    @Override
    public boolean hasSelection() {
        return !selected.isEmpty();
    }

    @Override
    public boolean allAreSelected(List<T> items) {
        // An empty list yields true.
        for (T item : items) {
            if (!selected.contains(item)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void selectAll(List<T> items) {
        selected.clear();
        selected.addAll(items);
    }

    @Override
    public void clearSelection() {
        selected.clear();
    }
}
