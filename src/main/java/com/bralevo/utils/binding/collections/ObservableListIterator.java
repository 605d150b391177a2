/*
 * Wraps a list's own iterator so that add, remove and set through the iterator are reported to the
 * owning ObservableListWrapper. Reads and moves pass straight to the underlying iterator while a
 * cursor and a direction flag follow the position. Each mutation clears the shared change list,
 * applies the edit, records one change at the cursor and fires it through the wrapper.
 */
package com.bralevo.utils.binding.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Attention! May incorrectly notify about changes. One event for changes slice would be fired.
 */
public class ObservableListIterator<E> implements ListIterator<E> {

    /**
     * Reused for every mutation: cleared before the edit and passed to the wrapper after, so each
     * call fires exactly one recorded change.
     */
    private List<ListChangeListener.Change<? extends E>> changes;
    private Iterator<E> realIterator;
    private ObservableListWrapper<E> wrapper;
    private ListIterator<E> realListIterator;

    /**
     * Index just past the last element returned by next, starting at currentElementNumber plus
     * preprocessingElements.
     */
    int cursor;
    private E current;
    /**
     * Direction of the last move; after next the current element sits at cursor - 1, after
     * previous it sits at cursor.
     */
    boolean forward;

    public ObservableListIterator(ObservableListWrapper<E> wrapper, Iterator<E> realIterator, int currentElementNumber, int preprocessingElements) {
        this.wrapper = wrapper;
        this.realIterator = realIterator;
        cursor = currentElementNumber + preprocessingElements;
        forward = true;
        changes = new ArrayList<>();
    }

    /**
     * The ListIterator-only operations (add, set, hasPrevious, previous and the index queries) use
     * realListIterator, which is assigned only by this constructor.
     */
    public ObservableListIterator(ObservableListWrapper<E> wrapper, ListIterator<E> realListIterator, int currentElementNumber, int preprocessingElements) {
        this(wrapper, (Iterator)realListIterator, currentElementNumber, preprocessingElements);
        this.realListIterator = realListIterator;
    }

    @Override
    public void add(E e) {
        // With cursor 2, the new element lands at index 2 and cursor becomes 3, so the recorded
        // range is 2 to 3.
        beginChange();
        realListIterator.add(e);
        cursor++;
        changes.add(new AtomicChange.SimpleAddChange(cursor - 1, cursor, wrapper));
        endChange();
    }

    @Override
    public boolean hasNext() {
        return realIterator.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return realListIterator.hasPrevious();
    }

    @Override
    public E next() {
        current = realIterator.next();
        cursor++;
        forward = true;
        return current;
    }

    @Override
    public int nextIndex() {
        return realListIterator.nextIndex();
    }

    @Override
    public E previous() {
        current = realListIterator.previous();
        cursor--;
        forward = false;
        return current;
    }

    @Override
    public int previousIndex() {
        return realListIterator.previousIndex();
    }

    @Override
    public void remove() {
        beginChange();
        realIterator.remove();
        // After next returned index 2, cursor is 3 and drops to 2, the removed element's old
        // position; after previous, cursor already equals that index.
        if (forward) {
            cursor--;
        }
        changes.add(new AtomicChange.SimpleRemovedChange(cursor, cursor, current, wrapper));
        endChange();
    }

    @Override
    public void set(E e) {
        beginChange();
        realListIterator.set(e);
        // The replaced element is recorded with its old value over one slot: cursor - 1 to cursor
        // after next, cursor to cursor + 1 after previous.
        if (forward) {
            changes.add(new AtomicChange.SimpleRemovedChange(cursor - 1, cursor, current, wrapper));
        } else {
            changes.add(new AtomicChange.SimpleRemovedChange(cursor, cursor + 1, current, wrapper));
        }
        endChange();
    }

    private void beginChange() {
        changes.clear();
    }

    private void endChange() {
        wrapper.fireChanged(changes);
    }
}
