package com.bralevo.utils.binding.collections;

import java.util.Collections;
import java.util.List;

/**
 * A single list change (one added range and/or one removed run), as fired by
 * ObservableListWrapper.
 */
public abstract class AtomicChange<E> extends ListChangeListener.Change<E> {

    protected final int from;
    protected final int to;

    protected AtomicChange(int from, int to, ObservableList<E> list) {
        super(list);
        this.from = from;
        this.to = to;
    }

    @Override
    public int getFrom() {
        return from;
    }

    @Override
    public int getTo() {
        return to;
    }

    /**
     * Elements added at [from, to), nothing removed.
     */
    public static class SimpleAddChange<E> extends AtomicChange<E> {

        public SimpleAddChange(int from, int to, ObservableList<E> list) {
            super(from, to, list);
        }

        @Override
        public List<E> getRemoved() {
            return Collections.emptyList();
        }
    }

    /**
     * One element removed at from; the elements at [from, to) (if any) replace it.
     */
    public static class SimpleRemovedChange<E> extends AtomicChange<E> {

        private final List<E> removed;

        public SimpleRemovedChange(int from, int to, E removed, ObservableList<E> list) {
            super(from, to, list);
            this.removed = Collections.singletonList(removed);
        }

        @Override
        public List<E> getRemoved() {
            return removed;
        }
    }

    /**
     * The given elements removed at from; the elements at [from, to) (if any) replace them.
     */
    public static class GenericAddRemoveChange<E> extends AtomicChange<E> {

        private final List<E> removed;

        public GenericAddRemoveChange(int from, int to, List<E> removed, ObservableList<E> list) {
            super(from, to, list);
            this.removed = removed;
        }

        @Override
        public List<E> getRemoved() {
            return removed;
        }
    }
}
