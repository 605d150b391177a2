package com.bralevo.utils.binding.collections;

import java.util.Collection;

/**
 * Told about each change of an ObservableSet.
 */
public interface SetChangeListener<E> extends GenericChangeListener<SetChangeListener.Change<? extends E>> {

    /**
     * One change of a set: elements added or removed.
     */
    abstract class Change<E> {

        private final ObservableSet<E> set;

        public Change(ObservableSet<E> set) {
            this.set = set;
        }

        public ObservableSet<E> getSet() {
            return set;
        }

        public abstract boolean wasAdded();

        public abstract boolean wasRemoved();

        public abstract Collection<? extends E> getElementAdded();

        public abstract Collection<? extends E> getElementRemoved();
    }
}
