package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.Observable;

import java.util.Collection;
import java.util.List;

/**
 * List that tells its listeners about every change.
 */
public interface ObservableList<E> extends List<E>, Observable {

    void addListener(ListChangeListener<? super E> listener);

    void removeListener(ListChangeListener<? super E> listener);

    boolean addAll(E... elements);

    boolean setAll(Collection<? extends E> col);

    boolean setAll(E... elements);

    boolean removeAll(E... elements);

    boolean retainAll(E... elements);

    /**
     * Removes the elements from fromIndex (inclusive) to toIndex (exclusive).
     */
    void remove(int fromIndex, int toIndex);
}
