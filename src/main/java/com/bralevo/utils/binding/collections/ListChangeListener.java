package com.bralevo.utils.binding.collections;

import java.util.Collections;
import java.util.List;

/**
 * Told about each change of an ObservableList.
 */
public interface ListChangeListener<E> extends GenericChangeListener<ListChangeListener.Change<? extends E>> {

    /**
     * One change of a list: the elements now at [getFrom(), getTo()) were added, and the elements
     * of getRemoved() were removed at getFrom().
     */
    abstract class Change<E> {

        private final ObservableList<E> list;

        public Change(ObservableList<E> list) {
            this.list = list;
        }

        public ObservableList<E> getList() {
            return list;
        }

        public abstract int getFrom();

        public abstract int getTo();

        public abstract List<E> getRemoved();

        public boolean wasAdded() {
            return getTo() > getFrom();
        }

        public boolean wasRemoved() {
            return !getRemoved().isEmpty();
        }

        public boolean wasReplaced() {
            return wasAdded() && wasRemoved();
        }

        public List<E> getAddedSubList() {
            return wasAdded() ? list.subList(getFrom(), getTo()) : Collections.<E>emptyList();
        }

        @Override
        public String toString() {
            return "Change [from=" + getFrom() + ", to=" + getTo() + ", removed=" + getRemoved() + "]";
        }
    }
}
