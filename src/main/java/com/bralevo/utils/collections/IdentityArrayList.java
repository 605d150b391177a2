package com.bralevo.utils.collections;

import java.util.ArrayList;

/**
 * ArrayList that finds and removes elements by identity (==) instead of equals.
 */
public class IdentityArrayList<E> extends ArrayList<E> {

    public IdentityArrayList() {
    }

    public IdentityArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public int indexOf(Object o) {
        for (int i = 0; i < size(); i++) {
            if (get(i) == o) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i) == o) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public boolean remove(Object o) {
        int idx = indexOf(o);
        if (idx < 0) {
            return false;
        }
        remove(idx);
        return true;
    }
}
