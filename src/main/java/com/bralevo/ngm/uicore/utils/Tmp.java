/*
 * Keeps reusable one-int holders in a static PlayN TinyPool. Callers take an instance, use its
 * single array slot as a mutable int, and hand it back with release or getValueAndRelease. Once
 * released, an instance may be given to another caller, so it must not be touched again.
 */
package com.bralevo.ngm.uicore.utils;

import playn.core.TinyPool;

public interface Tmp {

    class OneIntArray {
        /**
         * One pool is shared by all callers; createBuffer and createNew are the hooks TinyPool
         * calls to size its storage and make fresh instances.
         */
        private static final TinyPool<OneIntArray> pool = new TinyPool<OneIntArray>() {
            @Override
            protected OneIntArray[] createBuffer(int size) {
                return new OneIntArray[size];
            }

            @Override
            protected OneIntArray createNew() {
                return new OneIntArray();
            }
        };

        public static OneIntArray take() {
            return pool.take();
        }

        public static OneIntArray take(int initVal) {
            // A pooled instance can still hold an earlier caller's value, so this overload
            // overwrites it first.
            return take().setValue(initVal);
        }

        public int[] array = new int[1];

        public OneIntArray() {
        }

        public void release() {
            pool.release(this);
        }

        public int[] getArray() {
            return array;
        }

        public int getValue() {
            return array[0];
        }

        public int getValueAndRelease() {
            // The value is read before release, because afterwards the pool may hand this object
            // out and its slot may be rewritten.
            int val = getValue();
            release();
            return val;
        }

        public OneIntArray setValue(int val) {
            array[0] = val;
            return this;
        }
    }

}
