/*
 * Generic contract for tracking which items are selected, including select-all and checking
 * selection against a full item list.
 */
package com.bralevo.unified.gamemanagement.manual;

import java.util.List;

public interface SelectionManager<T> {
    void select(T selectedItem);
    void selectAll(List<T> selectedItem);
    void deselect(T unselectedItem);
    List<T> getSelection();
    void clearSelection();
    void updateWithAllItems(final List<T> allItems);
    boolean isSelected(T item);
    boolean hasSelection();
    boolean allAreSelected(List<T> items);
}
