package com.bralevo.utils;

/**
 * Visits the items of a structure; STOP ends the walk.
 */
public interface Visitor<T> {

    enum Result {
        CONTINUE, STOP;

        public boolean isStop() {
            return this == STOP;
        }
    }

    Result visit(T item);

    /**
     * Visitor that gathers a result; init is called before a walk.
     */
    interface Collector<T, R> extends Visitor<T> {
        void init();

        R getResult();
    }
}
