package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;

/**
 * Keeps one observable's invalidation and change listeners in the smallest fitting shape: no
 * helper (null), a single listener, or a pair of growable arrays. Callers hold the helper in a
 * field and replace it with whatever the static methods return, since adding to a single-listener
 * helper yields a new Multiple and removing its only listener yields null. Multiple never shrinks
 * back and always returns itself. Its notify loops count nesting in lock and queue any add or
 * remove made meanwhile, applying them once the outermost notification ends.
 */
public abstract class PropertyHelper<T> {

    abstract PropertyHelper<T> addListener(ChangeListener<? super T> listener);

    abstract PropertyHelper<T> addListener(InvalidationListener listener);

    abstract void fireChange(ObservableValue<? extends T> observable, T oldValue, T newValue);

    abstract void invalidate(Observable observable);

    abstract PropertyHelper<T> removeListener(ChangeListener<? super T> listener);

    abstract PropertyHelper<T> removeListener(InvalidationListener listener);

    /**
     * The private constructor limits subclasses to the nested classes below.
     */
    private PropertyHelper() {
    }

    public static <E> PropertyHelper<E> addListener(PropertyHelper<E> helper, InvalidationListener listener) {
        if (listener == null)
            throw new NullPointerException();
        // The first listener gets a single-listener helper; later ones are delegated, which may
        // return a replacement.
        return helper == null ? new SingleInvalidation<E>(listener) : helper.addListener(listener);
    }

    public static <E> PropertyHelper<E> addListener(PropertyHelper<E> helper, ChangeListener<? super E> listener) {
        if (listener == null)
            throw new NullPointerException();
        return helper == null ? new SingleChange<E>(listener) : helper.addListener(listener);
    }

    public static <E> PropertyHelper<E> removeListener(PropertyHelper<E> helper, InvalidationListener listener) {
        // Removing from no helper leaves it null.
        return helper != null ? helper.removeListener(listener) : helper;
    }

    public static <E> PropertyHelper<E> removeListener(PropertyHelper<E> helper, ChangeListener<? super E> listener) {
        return helper != null ? helper.removeListener(listener) : helper;
    }

    public static <E> void invalidate(PropertyHelper<E> helper, Observable observable) {
        if (helper != null)
            helper.invalidate(observable);
    }

    public static <E> void fireChange(PropertyHelper<E> helper, ObservableValue<E> observable, E oldVal, E newVal) {
        if (helper != null)
            helper.fireChange(observable, oldVal, newVal);
    }

    private static class SingleInvalidation<T> extends PropertyHelper<T> {

        private final InvalidationListener listener;

        private SingleInvalidation(InvalidationListener listener) {
            this.listener = listener;
        }

        @Override
        PropertyHelper<T> addListener(ChangeListener<? super T> listener) {
            return new Multiple<T>(this.listener, listener);
        }

        @Override
        PropertyHelper<T> addListener(InvalidationListener listener) {
            return new Multiple<T>(this.listener, listener);
        }

        @Override
        PropertyHelper<T> removeListener(InvalidationListener listener) {
            // Returning null drops back to the empty state; an unknown listener leaves this helper
            // in place.
            return listener != null && listener.equals(this.listener) ? null : this;
        }

        @Override
        PropertyHelper<T> removeListener(ChangeListener<? super T> listener) {
            // This shape holds no change listener, so there is nothing to remove and nothing to
            // fire.
            return this;
        }

        @Override
        void invalidate(Observable observable) {
            listener.invalidated(observable);
        }

        @Override
        void fireChange(ObservableValue<? extends T> observable, T oldValue, T newValue) {
        }
    }

    private static class SingleChange<T> extends PropertyHelper<T> {

        private final ChangeListener<? super T> listener;

        private SingleChange(ChangeListener<? super T> listener) {
            this.listener = listener;
        }

        @Override
        PropertyHelper<T> addListener(ChangeListener<? super T> listener) {
            return new Multiple<T>(this.listener, listener);
        }

        @Override
        PropertyHelper<T> addListener(InvalidationListener listener) {
            // Arguments are swapped to fit the Multiple constructor that takes the invalidation
            // listener first.
            return new Multiple<T>(listener, this.listener);
        }

        @Override
        PropertyHelper<T> removeListener(InvalidationListener listener) {
            return this;
        }

        @Override
        PropertyHelper<T> removeListener(ChangeListener<? super T> listener) {
            return listener != null && listener.equals(this.listener) ? null : this;
        }

        /**
         * Holds no invalidation listener, so there is nothing to notify.
         */
        @Override
        void invalidate(Observable observable) {

        }

        @Override
        void fireChange(ObservableValue<? extends T> observable, T oldValue, T newValue) {
            listener.changed(observable, oldValue, newValue);
        }
    }

    private static class Multiple<T> extends PropertyHelper<T> {

        /**
         * Arrays start with 4 slots and double when full: adding a fifth listener copies 4 entries
         * into 8 slots.
         */
        private static final int RESIZE_FACTOR = 2;
        private static final int DEFAULT_CAPACITY = 4;

        private InvalidationListener[] invalidationListeners;
        /**
         * Created lazily, so either array may be null; its size is then 0, which keeps the notify
         * and remove loops from touching it.
         */
        private ChangeListener<? super T>[] changeListeners;

        /**
         * Count of occupied slots; entries from this index on are null.
         */
        private int invalidationSize;
        private int changeSize;

        // While listeners are being notified, adding and removing is deferred until notification ends
        private int lock;
        /**
         * Created on the first deferred edit and cleared after each flush.
         */
        private ArrayList<Handler<Void>> actions;

        /**
         * Only the arrays for the listener kinds given are created.
         */
        private Multiple(ChangeListener<? super T> listener1, ChangeListener<? super T> listener2) {
            initChangeListeners();
            add(listener1);
            add(listener2);
        }

        private Multiple(InvalidationListener listener1, InvalidationListener listener2) {
            initInvalidationListeners();
            add(listener1);
            add(listener2);
        }

        private Multiple(InvalidationListener invalidationListener, ChangeListener<? super T> changeListener) {
            initInvalidationListeners();
            add(invalidationListener);
            initChangeListeners();
            add(changeListener);
        }

        @Override
        PropertyHelper<T> addListener(final ChangeListener<? super T> listener) {
            // During a notification the edit is queued, so the running loop keeps a stable size;
            // it runs once the outermost loop finishes.
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        // The array may still be null if this helper has held only invalidation
                        // listeners so far.
                        if (changeListeners == null)
                            initChangeListeners();
                        add(listener);
                    }
                });
            } else {
                if (changeListeners == null)
                    initChangeListeners();
                add(listener);
            }
            return this;
        }

        @Override
        PropertyHelper<T> addListener(final InvalidationListener listener) {
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        if (invalidationListeners == null)
                            initInvalidationListeners();
                        add(listener);
                    }
                });
            } else {
                if (invalidationListeners == null)
                    initInvalidationListeners();
                add(listener);
            }
            return this;
        }

        @Override
        PropertyHelper<T> removeListener(final InvalidationListener listener) {
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        remove(listener);
                    }
                });
            } else {
                remove(listener);
            }
            return this;
        }

        @Override
        PropertyHelper<T> removeListener(final ChangeListener<? super T> listener) {
            if (lock > 0) {
                initActions();
                actions.add(new Handler<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        remove(listener);
                    }
                });
            } else {
                remove(listener);
            }
            return this;
        }

        @Override
        void invalidate(Observable observable) {
            try {
                // lock counts depth, so a listener that triggers another notification on the same
                // helper does not flush the queue early.
                lock++;
                for (int i = 0; i < invalidationSize; i++)
                    invalidationListeners[i].invalidated(observable);
            } finally {
                // Runs even if a listener throws, which ends the loop early but still restores the
                // count and applies queued edits.
                lock--;
                performDeferred();
            }
        }

        @Override
        void fireChange(ObservableValue<? extends T> observable, T oldValue, T newValue) {
            try {
                lock++;
                for (int i = 0; i < changeSize; i++)
                    changeListeners[i].changed(observable, oldValue, newValue);
            } finally {
                lock--;
                performDeferred();
            }
        }

        private void add(ChangeListener<? super T> listener) {
            changeListeners = resizeIfNeedChange(changeListeners, changeSize);
            changeListeners[changeSize++] = listener;
        }

        private void add(InvalidationListener listener) {
            invalidationListeners = resizeIfNeedInvalidation(invalidationListeners, invalidationSize);
            invalidationListeners[invalidationSize++] = listener;
        }

        private ChangeListener[] resizeIfNeedChange(final ChangeListener[] array, final int numberOfElements) {
            final int size = array.length;
            final ChangeListener[] listeners;
            // Grows only when the array is full, i.e. the count equals the length.
            if (numberOfElements > size - 1) {
                listeners = new ChangeListener[size * RESIZE_FACTOR];
                System.arraycopy(array, 0, listeners, 0, numberOfElements);
            } else {
                listeners = array;
            }
            return listeners;
        }

        private InvalidationListener[] resizeIfNeedInvalidation(final InvalidationListener[] array, final int numberOfElements) {
            final int size = array.length;
            final InvalidationListener[] listeners;
            if (numberOfElements > size - 1) {
                listeners = new InvalidationListener[size * RESIZE_FACTOR];
                System.arraycopy(array, 0, listeners, 0, numberOfElements);
            } else {
                listeners = array;
            }
            return listeners;
        }

        private void remove(ChangeListener listener) {
            // Only the first matching entry goes; a listener added twice must be removed twice.
            if (remove((Object[]) changeListeners, listener, changeSize)) changeSize--;
        }

        private void remove(InvalidationListener listener) {
            if (remove(invalidationListeners, listener, invalidationSize))
                invalidationSize--;
        }

        private boolean remove(Object[] array, Object listener, int size) {
            boolean result;
            for (int i = 0; i < size; i++)
                if (listener.equals(array[i])) {
                    // Shifts the tail left by one and clears the freed slot. Example: size 3
                    // holding a, b, c, removing b copies c into slot 1 and nulls slot 2, leaving
                    // a, c.
                    System.arraycopy(array, i + 1, array, i, size - i - 1);
                    array[size - 1] = null;
                    result = true;
                    return result;
                }
            result = false;
            return result;
        }

        private void performDeferred() {
            if (lock == 0 && actions != null) {
                // Queued handlers call add and remove directly, not addListener, so nothing new is
                // queued while the list runs.
                int size = actions.size();
                for (int i = 0; i < size; i++)
                    actions.get(i).handle(null);
                actions.clear();
            }
        }

        private void initInvalidationListeners() {
            invalidationListeners = new InvalidationListener[DEFAULT_CAPACITY];
            invalidationSize = 0;
        }

        private void initChangeListeners() {
            changeListeners = new ChangeListener[DEFAULT_CAPACITY];
            changeSize = 0;
        }

        private void initActions() {
            if (actions == null)
                actions = new ArrayList<>();
        }

    }
}
