package com.bralevo.utils.binding.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the removals made while iterating a list into one change, which reports them at the
 * index of the first one.
 */
public class IterableChangeBuilder<E> {

    private final ObservableList<E> list;
    private List<E> removed = new ArrayList<E>();
    private int from = -1;

    public IterableChangeBuilder(ObservableList<E> list) {
        this.list = list;
    }

    public void nextRemove(int index, E element) {
        if (from < 0 || index < from) {
            from = index;
        }
        removed.add(element);
    }

    public boolean isEmpty() {
        return removed.isEmpty();
    }

    public ListChangeListener.Change<E> buildAndReset() {
        ListChangeListener.Change<E> change = new AtomicChange.GenericAddRemoveChange<E>(from, from,
                Collections.unmodifiableList(removed), list);
        removed = new ArrayList<E>();
        from = -1;
        return change;
    }
}
