package com.bralevo.utils.collections.apache;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A live view of several collections as one (after Apache Commons Collections'
 * CompositeCollection). Reads and removals go to the composited collections; adding needs a
 * CollectionMutator that decides where new elements go.
 */
public class CompositeCollection<T> implements Collection<T> {

    /**
     * Decides how additions and removals are applied to the composited collections.
     */
    public interface CollectionMutator<T> {
        boolean add(CompositeCollection<T> composite, Collection<? extends T>[] all, T obj);

        boolean remove(CompositeCollection<T> composite, Collection<? extends T>[] all, Object obj);

        boolean addAll(CompositeCollection<T> composite, Collection<? extends T>[] all, Collection<? extends T> coll);
    }

    protected CollectionMutator<T> mutator;

    /**
     * Replaced as a whole, never changed in place, whenever a collection is added or removed.
     */
    protected Collection<T>[] all;

    public CompositeCollection() {
        // With no composited collections, size is 0, isEmpty is true and the iterator is empty.
        all = new Collection[0];
    }

    public CompositeCollection(Collection<T> coll) {
        this();
        addComposited(coll);
    }

    public CompositeCollection(Collection<T>... colls) {
        this();
        addComposited(colls);
    }

    public void setMutator(CollectionMutator<T> mutator) {
        this.mutator = mutator;
    }

    public void addComposited(Collection<T>[] comps) {
        // Appends after the existing collections; iteration follows this order.
        ArrayList<Collection<T>> list = new ArrayList<Collection<T>>(Arrays.asList(all));
        list.addAll(Arrays.asList(comps));
        all = list.toArray(new Collection[list.size()]);
    }

    public void addComposited(Collection<T> c) {
        addComposited(new Collection[]{c});
    }

    public void removeComposited(Collection<T> coll) {
        ArrayList<Collection<T>> list = new ArrayList<Collection<T>>(Arrays.asList(all));
        // Removes only the first composited collection equal to coll by equals(), not by identity.
        list.remove(coll);
        all = list.toArray(new Collection[list.size()]);
    }

    @Override
    public int size() {
        // Duplicates across collections are counted once per collection.
        int size = 0;
        for (Collection<T> c : all) {
            size += c.size();
        }
        return size;
    }

    @Override
    public boolean isEmpty() {
        for (Collection<T> c : all) {
            if (!c.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean contains(Object obj) {
        for (Collection<T> c : all) {
            if (c.contains(obj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Iterates the composited collections one after the other; remove() removes from the
     * collection the element came from.
     */
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int index;
            private Iterator<T> current;
            private Iterator<T> last;

            private Iterator<T> advance() {
                // Skips empty collections. Once all are used up, current stays on the last,
                // exhausted iterator.
                while ((current == null || !current.hasNext()) && index < all.length) {
                    current = all[index++].iterator();
                }
                return current;
            }

            @Override
            public boolean hasNext() {
                Iterator<T> it = advance();
                return it != null && it.hasNext();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Remembers which collection's iterator produced the element, so remove() goes to
                // that collection.
                last = current;
                return current.next();
            }

            @Override
            public void remove() {
                // remove() before any next() is rejected. A second remove() is passed on and left
                // to the underlying iterator's rules.
                if (last == null) {
                    throw new IllegalStateException();
                }
                last.remove();
            }
        };
    }

    @Override
    public Object[] toArray() {
        // Sized from size() before iterating, so the collections must not change during the copy.
        Object[] result = new Object[size()];
        int i = 0;
        for (T t : this) {
            result[i++] = t;
        }
        return result;
    }

    @Override
    public <E> E[] toArray(E[] array) {
        int size = size();
        // The given array is reused when big enough; otherwise a new one of the same component
        // type is made.
        E[] result = array.length >= size ? array
                : (E[]) Array.newInstance(array.getClass().getComponentType(), size);
        int i = 0;
        for (T t : this) {
            result[i++] = (E) t;
        }
        // As Collection.toArray requires, the slot after the last element is nulled when the array
        // is longer.
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    @Override
    public boolean add(T obj) {
        // Only the mutator knows which collection gets new elements.
        if (mutator == null) {
            throw new UnsupportedOperationException("add() is not supported on CompositeCollection without a CollectionMutator strategy");
        }
        return mutator.add(this, all, obj);
    }

    @Override
    public boolean remove(Object obj) {
        // Needs a mutator, although the iterator's remove() works without one.
        if (mutator == null) {
            throw new UnsupportedOperationException("remove() is not supported on CompositeCollection without a CollectionMutator strategy");
        }
        return mutator.remove(this, all, obj);
    }

    @Override
    public boolean containsAll(Collection<?> coll) {
        for (Object o : coll) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> coll) {
        if (mutator == null) {
            throw new UnsupportedOperationException("addAll() is not supported on CompositeCollection without a CollectionMutator strategy");
        }
        return mutator.addAll(this, all, coll);
    }

    @Override
    public boolean removeAll(Collection<?> coll) {
        boolean changed = false;
        for (Collection<T> c : all) {
            // |= rather than || so every collection is processed even after one has changed.
            changed |= c.removeAll(coll);
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> coll) {
        boolean changed = false;
        for (Collection<T> c : all) {
            // Applied to each collection directly, without the mutator.
            changed |= c.retainAll(coll);
        }
        return changed;
    }

    @Override
    public void clear() {
        for (Collection<T> c : all) {
            c.clear();
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
