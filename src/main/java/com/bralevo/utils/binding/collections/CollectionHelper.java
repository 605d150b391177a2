/*
 * Keeps the invalidation and change listeners of an observable collection in an immutable-looking
 * helper that callers swap out on every add or remove. The static methods take a possibly null
 * helper and return the one to store next, so an owner with no listeners keeps null and pays
 * nothing. A first listener yields a single-listener form, and a second one upgrades it to
 * Multiple, which holds both kinds in growable arrays. Multiple counts nested dispatches in a lock
 * and defers listener edits made during a dispatch until the outermost dispatch ends.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;

public abstract class CollectionHelper<T> {

    /**
     * Returns the helper the caller must store in place of the one passed in; a null listener is
     * rejected here, so no helper below ever holds null.
     */
    public static <E> CollectionHelper<E> addListener(CollectionHelper<E> helper, InvalidationListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        // With no helper yet, the first invalidation listener becomes a SingleInvalidation;
        // otherwise the current helper decides whether to upgrade or append.
        return helper == null ? new SingleInvalidation<E>(listener) : helper.addListener(listener);
    }

    public static <E> CollectionHelper<E> removeListener(CollectionHelper<E> helper, InvalidationListener listener) {
        // A null helper has nothing to remove, so it stays null; a single-listener helper may
        // return null when its only listener is removed.
        return helper != null ? helper.removeListener(listener) : null;
    }

    /**
     * Same contract as the invalidation overload, but a first change listener becomes a
     * SingleChange.
     */
    public static <E> CollectionHelper<E> addListener(CollectionHelper<E> helper, GenericChangeListener<? super E> listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        return helper == null ? new SingleChange<E>(listener) : helper.addListener(listener);
    }

    public static <E> CollectionHelper<E> removeListener(CollectionHelper<E> helper, GenericChangeListener<? super E> listener) {
        return helper != null ? helper.removeListener(listener) : null;
    }

    /**
     * Both dispatch methods are no-ops on a null helper, so owners can call them without checking
     * for listeners.
     */
    public static <T> void invalidate(CollectionHelper<T> helper, Observable collection) {
        if (helper != null) {
            helper.invalidate(collection);
        }
    }

    public static <T> void fireChange(CollectionHelper<T> helper, T change) {
        if (helper != null) {
            helper.fireChange(change);
        }
    }

    /**
     * Used once two listeners exist, of either kind; it never shrinks back to a single form, and
     * removing every listener leaves an empty Multiple rather than null.
     */
    static private class Multiple<T> extends CollectionHelper<T> {

        static private final int DEFAULT_CAPACITY = 4;
        static private final int RESIZE_FACTOR = 2;

        /**
         * Depth of dispatches currently running on this helper; above zero, listener edits are
         * queued in actions instead of changing the arrays being iterated.
         */
        private int lock;
        private GenericChangeListener<? super T>[] changeListeners;
        private int changeSize;
        private InvalidationListener[] invalidationListeners;
        private int invalidationSize;
        private ArrayList<Handler<Void>> actions;

        /**
         * Two change listeners: only the change array is created, so invalidationListeners stays
         * null with a size of zero until an invalidation listener is added.
         */
        private Multiple(GenericChangeListener<? super T> listener0, GenericChangeListener<? super T> listener1) {
            initChangeListeners();
            add(listener0);
            add(listener1);
        }

        private Multiple(InvalidationListener listener0, InvalidationListener listener1) {
            initInvalidationListeners();
            add(listener0);
            add(listener1);
        }

        /**
         * One listener of each kind, so both arrays are created here.
         */
        private Multiple(InvalidationListener listener0, GenericChangeListener<? super T> listener1) {
            initInvalidationListeners();
            add(listener0);
            initChangeListeners();
            add(listener1);
        }

        @Override
        CollectionHelper<T> addListener(final InvalidationListener listener) {
            // While a dispatch is running, the edit is queued so the loop over invalidationSize
            // sees a stable array; the array is created lazily when this helper started with
            // change listeners only.
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        if (invalidationListeners == null) {
                            initInvalidationListeners();
                        }
                        add(listener);
                    }
                });
            } else {
                if (invalidationListeners == null) initInvalidationListeners();
                add(listener);
            }
            return this;
        }

        @Override
        CollectionHelper<T> removeListener(final InvalidationListener listener) {
            // Removal is deferred the same way; a queued removal runs after any earlier queued
            // add, in the order the calls were made.
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        remove(listener);
                    }
                });
            } else {
                remove(listener);
            }
            return this;
        }

        @Override
        CollectionHelper<T> addListener(final GenericChangeListener<? super T> listener) {
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        if (changeListeners == null) {
                            initChangeListeners();
                        }
                        add(listener);
                    }
                });
            } else {
                if (changeListeners == null) initChangeListeners();
                add(listener);
            }
            return this;
        }

        @Override
        CollectionHelper<T> removeListener(final GenericChangeListener<? super T> listener) {
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        remove(listener);
                    }
                });
            } else {
                remove(listener);
            }
            return this;
        }

        @Override
        void invalidate(Observable collection) {
            // The lock is raised before the loop and lowered in finally, so a throwing listener
            // still releases it and queued edits still run.
            try {
                lock++;
                for (int i = 0; i < invalidationSize; i++) {
                    invalidationListeners[i].invalidated(collection);
                }
            } finally {
                lock--;
                performDeferred();
            }
        }

        @Override
        void fireChange(T change) {
            try {
                lock++;
                for (int i = 0; i < changeSize; i++) {
                    changeListeners[i].onChanged(change);
                }
            } finally {
                lock--;
                performDeferred();
            }
        }

        private void add(GenericChangeListener<? super T> listener) {
            // Growth happens before storing, so the slot at index changeSize is always free when
            // written.
            changeListeners = resizeIfNeedChange(changeListeners, changeSize);
            changeListeners[changeSize++] = listener;
        }

        private void add(InvalidationListener listener) {
            invalidationListeners = resizeIfNeedInvalidation(invalidationListeners, invalidationSize);
            invalidationListeners[invalidationSize++] = listener;
        }

        /**
         * The array is grown only when full: with length 4 and 3 listeners, 3 > 3 is false and the
         * fourth goes to index 3; the fifth add sees 4 > 3 and gets a copy of length 8.
         */
        private GenericChangeListener[] resizeIfNeedChange(GenericChangeListener[] array, int numberOfElements) {
            int size = array.length;
            GenericChangeListener[] list = array;
            if (numberOfElements > size - 1) {
                list = new GenericChangeListener[size * RESIZE_FACTOR];
                System.arraycopy(array, 0, list, 0, numberOfElements);
            }
            return list;
        }

        private InvalidationListener[] resizeIfNeedInvalidation(InvalidationListener[] array, int numberOfElements) {
            int size = array.length;
            InvalidationListener[] list = array;
            if (numberOfElements > size - 1) {
                list = new InvalidationListener[size * RESIZE_FACTOR];
                System.arraycopy(array, 0, list, 0, numberOfElements);
            }
            return list;
        }

        /**
         * The size drops only when a match was found, so removing an unknown listener leaves the
         * count unchanged.
         */
        private void remove(GenericChangeListener listener) {
            if (remove(changeListeners, listener, changeSize)) changeSize--;
        }

        private void remove(InvalidationListener listener) {
            if (remove(invalidationListeners, listener, invalidationSize)) invalidationSize--;
        }

        /**
         * Matches by equals and removes only the first occurrence, so a listener added twice must
         * be removed twice; the slot past the new end is left as is and ignored through the size.
         */
        private boolean remove(Object[] array, Object listener, int size) {
            boolean found = false;
            for (int i = 0; i < size; i++) {
                if (listener.equals(array[i])) {
                    // shift the following listeners left over the removed one
                    System.arraycopy(array, i + 1, array, i, size - i - 1);
                    found = true;
                    break;
                }
            }
            return found;
        }

        /**
         * Queued edits run only when the outermost dispatch has finished; a nested dispatch leaves
         * them queued for its caller.
         */
        private void performDeferred() {
            if (lock == 0) {
                if (actions != null) {
                    // The queued handlers call add and remove directly, not addListener, so they
                    // cannot queue new actions while this loop runs.
                    int size = actions.size();
                    for (int i = 0; i < size; i++) {
                        actions.get(i).handle(null);
                    }
                    actions.clear();
                }
            }
        }

        private void initInvalidationListeners() {
            invalidationListeners = new InvalidationListener[Multiple.DEFAULT_CAPACITY];
            invalidationSize = 0;
        }

        private void initChangeListeners() {
            changeListeners = new GenericChangeListener[Multiple.DEFAULT_CAPACITY];
            changeSize = 0;
        }

        private void initActions() {
            if (actions == null) actions = new ArrayList<>();
        }
    }

    /**
     * The helper that will store only one invalidation listener
     */
    static private class SingleInvalidation<T> extends CollectionHelper<T> {
        private final InvalidationListener listener;

        private SingleInvalidation(InvalidationListener listener) {
            this.listener = listener;
        }

        @Override
        CollectionHelper<T> addListener(InvalidationListener listener) {
            // Adding a second listener of either kind turns this into a Multiple that keeps the
            // existing listener first.
            return new Multiple<>(this.listener, listener);
        }

        @Override
        CollectionHelper<T> removeListener(InvalidationListener listener) {
            // Returns null when the stored listener is removed, so the owner goes back to having
            // no helper; a null or different listener leaves this helper unchanged.
            return (listener == null || !listener.equals(this.listener)) ? this : null;
        }

        @Override
        CollectionHelper<T> addListener(GenericChangeListener<? super T> listener) {
            return new Multiple<>(this.listener, listener);
        }

        @Override
        CollectionHelper<T> removeListener(GenericChangeListener<? super T> listener) {
            // This form holds no change listener, so there is nothing to remove.
            return this;
        }

        @Override
        void invalidate(Observable collection) {
            listener.invalidated(collection);
        }

        /**
         * No change listener is held, so change events have no one to reach.
         */
        @Override
        void fireChange(T change) {
            // do nothing
        }
    }

    /**
     * The helper that will store only one generic changed listener
     */
    static private class SingleChange<T> extends CollectionHelper<T> {
        private final GenericChangeListener<? super T> listener;

        private SingleChange(GenericChangeListener<? super T> listener) {
            this.listener = listener;
        }

        @Override
        CollectionHelper<T> addListener(InvalidationListener listener) {
            // The new invalidation listener goes first because Multiple only has an (invalidation,
            // change) constructor for mixed kinds.
            return new Multiple<>(listener, this.listener);
        }

        @Override
        CollectionHelper<T> removeListener(InvalidationListener listener) {
            return this;
        }

        @Override
        CollectionHelper<T> addListener(GenericChangeListener<? super T> listener) {
            return new Multiple<>(this.listener, listener);
        }

        @Override
        CollectionHelper<T> removeListener(GenericChangeListener<? super T> listener) {
            return (listener == null || !listener.equals(this.listener)) ? this : null;
        }

        @Override
        void invalidate(Observable collection) {
            // do nothing
        }

        @Override
        void fireChange(T change) {
            listener.onChanged(change);
        }
    }

    /**
     * The private constructor means only the nested forms can extend this class.
     */
    private CollectionHelper() {
    }

    /**
     * Each mutator returns the helper that replaces this one, which may be this, a new Multiple or
     * null.
     */
    abstract CollectionHelper<T> addListener(InvalidationListener listener);

    abstract CollectionHelper<T> removeListener(InvalidationListener listener);

    abstract CollectionHelper<T> addListener(GenericChangeListener<? super T> listener);

    abstract CollectionHelper<T> removeListener(GenericChangeListener<? super T> listener);

    abstract void invalidate(Observable collection);

    abstract void fireChange(T change);
}
